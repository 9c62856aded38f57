// Stand-in for the ad service (no registry serves it): only what MainActivity calls.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded()
	{
	}
}
