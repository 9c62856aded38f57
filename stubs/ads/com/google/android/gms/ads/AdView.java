// Stand-in for the ad service (no registry serves it): only what MainActivity calls. Every request
// is filled with a blank ad, a plain solid block of the ad's size, reported to the listener later
// on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View
{
	AdSize size;
	AdListener listener;

	public AdView(Context context)
	{
		super(context);
		setBackgroundColor(Color.DKGRAY);
	}

	/**
	 * The unit id is ignored in this stub.
	 */
	public void setAdUnitId(String id)
	{
	}

	public void setAdSize(AdSize size)
	{
		this.size = size;
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded());
	}

	// A blank ad keeps no refresh timer or web view: nothing to pause, resume or release.
	public void pause()
	{
	}

	public void resume()
	{
	}

	public void destroy()
	{
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec)
	{
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
	}
}
