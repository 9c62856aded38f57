/*
 * Runs the libgdx game TunnelFly in a full-screen Android activity and adds AdMob ads around it.
 * onCreate builds a RelativeLayout and adds the game view to it. AddAdMob then creates a banner
 * and an interstitial from one ad request. The banner joins the layout once it first loads, and
 * the interstitial is shown as soon as it loads. showAds only posts a message to handler, which
 * changes the banner's visibility on the thread that owns handler. The pause, resume and destroy
 * overrides pass each lifecycle step on to the banner.
 */
package com.welratro.tunnelrush;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AndroidApplication implements View.OnClickListener, IActivityRequestHandler
{
	/**
	 * These are the message codes read by handleMessage; SHOW_HEYZAP matches a case that does
	 * nothing.
	 */
	private final int HIDE_ADS = 0, SHOW_ADS = 1, SHOW_HEYZAP = 2;
	
	AdView adMob;
	int W, H;
	RelativeLayout layout;
	
	@Override
	public void onClick(View arg0)
	{
	}
	/**
	 * handler is built while the activity is constructed on the main thread, so the no-argument
	 * Handler binds to that thread's looper and handleMessage runs there.
	 */
	protected Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{

				switch(msg.what)
				{
					case HIDE_ADS:
						adMob.setVisibility(View.GONE);
					break;
					case SHOW_ADS:
						adMob.setVisibility(View.VISIBLE);						
					break;
					case SHOW_HEYZAP:
					break;
				}

		}
	};
	private InterstitialAd inter;
	
	
	/**
	 * The URL is opened by whatever app handles ACTION_VIEW for it; startActivity throws
	 * ActivityNotFoundException if no app can.
	 */
	public void openURL(String URL)
	{
		
		Uri marketUri = Uri.parse(URL);
		Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		startActivity(myIntent);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        layout = new RelativeLayout(this);
        
        // requestWindowFeature has to run before setContentView, which is called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);       
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						 WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);      

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = false;
		
		 // Create the libgdx View
        View gameView = initializeForView(new TunnelFly(this), cfg);
        
        // Add the libgdx view
        layout.addView(gameView);
		
		// AddAdMob must run here, because onPause, onResume and onDestroy call adMob without
		// checking for null.
		AddAdMob();
		AddLeadBolt();
        
        // Hook it all up
        setContentView(layout);
    }  
	
	public void AddAdMob()
	{
		final RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);       
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	
		
		// The banner and the interstitial share this one request.
		AdRequest adRequest = new AdRequest.Builder().build();
		        
        adMob = new AdView(this);
    	adMob.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
    	adMob.setAdSize(AdSize.BANNER);
    	adMob.loadAd(adRequest);  
    	adMob.setAdListener(new AdListener() 
		{
    		public void onAdLoaded() 
    			{
    				// Added after the game view, so the RelativeLayout draws the banner on top of
    				// it, bottom-centred; once, as each refresh of the banner loads again.
    				if (adMob.getParent() == null)
    				{
    					layout.addView(adMob, adParams);
    				}
    			}
    		public void onAdFailedToLoad(int errorCode) 
			{
			}
		});

    	inter = new InterstitialAd(this);
        inter.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        inter.loadAd(adRequest);
        inter.setAdListener(new AdListener() 
        {
					
					@Override
					public void onAdLoaded()
					{
						// The interstitial is loaded once in AddAdMob and shown as soon as it
						// loads.
						if (inter.isLoaded())     
						{
							inter.show();
						}
					}
		});
	}
	
	public void AddLeadBolt()
	{
	}
	

	
	@Override
	public void onPause() 
	{
	adMob.pause();
	super.onPause();
	}
	
	@Override
	public void onResume()
	{
	super.onResume();
	adMob.resume();
	}
	@Override
	public void onDestroy()
	{
	adMob.destroy();
	super.onDestroy();
	}
	@Override
	public void showAds(boolean show) 
	{
		// The boolean becomes SHOW_ADS or HIDE_ADS; the view itself changes later, in
		// handleMessage.
		handler.sendEmptyMessage((show? SHOW_ADS:HIDE_ADS));		
	}
	public void showHeyZap(boolean show)
	{
		// show is ignored; the same message is sent whatever its value.
		handler.sendEmptyMessage(SHOW_HEYZAP);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
