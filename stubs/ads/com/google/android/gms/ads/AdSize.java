// Stand-in for the ad service (no registry serves it): only what MainActivity calls.
package com.google.android.gms.ads;

public class AdSize
{
	/** The banner's size in dp. */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height;

	AdSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
