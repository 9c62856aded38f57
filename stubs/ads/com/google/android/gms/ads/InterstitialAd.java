// Stand-in for the ad service (no registry serves it): only what MainActivity calls. Every request
// is filled with a blank ad, reported to the listener later on the main looper; show() only marks
// it shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
	AdListener listener;
	boolean loaded;
	public boolean shown;

	public InterstitialAd(Context context)
	{
	}

	/**
	 * The unit id is ignored in this stub.
	 */
	public void setAdUnitId(String id)
	{
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = true;
			listener.onAdLoaded();
		});
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		shown = true;
	}
}
