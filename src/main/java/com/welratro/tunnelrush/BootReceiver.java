/*
 * Ignores every broadcast it receives, because onReceive has an empty body.
 */
package com.welratro.tunnelrush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
	}


}
