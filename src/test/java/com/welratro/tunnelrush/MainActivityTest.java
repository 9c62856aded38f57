/*
 * Checks MainActivity on its own: its window and layout, the banner and interstitial ads, and
 * showing or hiding ads from another thread. It also checks openURL and that the boot receiver is
 * declared but has no effect on the game.
 */
package com.welratro.tunnelrush;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The activity, its ads, openURL and the boot receiver. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	Phone phone;
	MainActivity activity;

	@Before
	public void start()
	{
		phone = new Phone(800, 480);
		activity = phone.activity;
	}

	@Test
	public void startsFullScreenWithTheGameViewThenBothAds()
	{
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The activity's own RelativeLayout is the content view, with the game view first and the
		// banner second, so the banner draws over the game.
		assertSame(activity.layout, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(activity.layout.getChildAt(0) instanceof GLSurfaceView);
		assertSame(activity.adMob, activity.layout.getChildAt(1));
		int[] rules = ((RelativeLayout.LayoutParams) activity.adMob.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// By the end of setup, the banner is in the layout and the interstitial has been shown.
		assertTrue(phone.screen().endsWith("banner: in layout, visible\ninterstitial: shown"));
		// The loaded ad is reported on the main looper, so it is idled. Loading again must not add
		// the banner to the layout twice.
		activity.adMob.loadAd(new AdRequest.Builder().build());
		shadowOf(getMainLooper()).idle();
		assertEquals(2, activity.layout.getChildCount());
	}

	@Test
	public void showAdsFromTheGameThreadActsOnTheUiThread() throws InterruptedException
	{
		// showAds called off the UI thread hands its work on: visibility stays the same until the
		// main looper runs.
		Thread game = new Thread(() -> activity.showAds(false));
		game.start();
		game.join();
		assertEquals(View.VISIBLE, activity.adMob.getVisibility());
		shadowOf(getMainLooper()).idle();
		assertEquals(View.GONE, activity.adMob.getVisibility());
		// showHeyZap(true) does not bring the banner back.
		activity.showHeyZap(true);
		shadowOf(getMainLooper()).idle();
		assertEquals(View.GONE, activity.adMob.getVisibility());
		activity.showAds(true);
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.adMob.getVisibility());
	}

	@Test
	public void openURLViewsTheAddress()
	{
		// The address goes out unchanged as the data of an ACTION_VIEW intent.
		activity.openURL("market://details?id=com.welratro.tunnelrush");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("market://details?id=com.welratro.tunnelrush"), started.getData());
	}

	@Test
	public void bootReceiverIsDeclaredAndChangesNothing()
	{
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// The receiver is found by asking the package manager who listens for BOOT_COMPLETED.
		assertEquals(BootReceiver.class.getName(),
				activity.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);
		String screen = phone.screen();
		activity.sendBroadcast(boot);
		phone.frames(1);
		assertEquals(screen, phone.screen());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
