/*
 * Loads one adaptive banner into a container view of the activity and tells a ProgressView when to
 * hide its progress indicator. The constructor runs init, which starts the Mobile Ads SDK, reads
 * settings, finds the container and banner row, sizes the row and shows progress. requestAd then
 * either loads or, when a banner is already loaded, just hides progress. Every ad listener
 * callback hides progress, and a background timer also hides it after a configured delay, so
 * progress goes away even without a callback.
 */
package app.util;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ids.ResourceIds;
import app.promo.ui.ProgressView;
import app.promo.ui.SettingsPreferences;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.io.Serializable;

public class BannerAdManager implements Serializable
{
	
	private com.google.android.gms.ads.AdView adView;
	private Activity activity;
	private ProgressView listener;

	private SettingsPreferences adConfig;
	private boolean adsDisabled;
	private FrameLayout container;
	private LinearLayout bannerRow;
	private int mode, previousMode;
	
	/**
	 * These public, non-final ints are the two values adState takes, and init starts adState at
	 * stateFailed.
	 */
	public static int stateLoaded=1,stateFailed=0;
	private int adState;
	
	public BannerAdManager(Activity activity, ProgressView listener)
	{
		this.activity=activity;
		this.listener=listener;
		this.init();		
	}

	/**
	 * Converts the display width to dp for the adaptive banner, so 1080 px at density 2.75 gives
	 * 392 dp. It then asks the SDK for the anchored size for the current orientation.
	 */
	private com.google.android.gms.ads.AdSize createAdSize()
	{
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);		
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		int adWidth = (int) (widthPixels / density);
		return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
	}
	
	/**
	 * isLoaded turns true only in onAdLoaded, so until then every call goes to loadBanner, where
	 * the adView check keeps banners from stacking.
	 */
	public void requestAd()
	{	
		if(!this.isLoaded())
		{
			loadBanner();
		}else{
			this.listener.hideProgress();
		}		
	}
	
	public void loadBanner()
	{		
		// Only mode 1 loads anything. Mode comes from the ad settings read in init, and for any
		// other value nothing is added and progress is not hidden here.
		if(this.mode==1)
		{
			
			String bannerUnit=adConfig.getAdmobBannerUnit();
						
			// The adView null check stops a second banner while one exists. A load failure removes
			// the failed view and resets adView to null, so a later call can retry. Without the
			// container nothing is loaded.
			if(!bannerUnit.equals("") && adView==null && container!=null)
			{
				adView=new com.google.android.gms.ads.AdView(activity);
				adView.setAdUnitId(bannerUnit);				
				
				com.google.android.gms.ads.AdSize adSize=createAdSize();
				adView.setAdSize(adSize);
				
				com.google.android.gms.ads.AdRequest.Builder builder=new com.google.android.gms.ads.AdRequest.Builder();
				
				// Family extras are added only when both the config flag and
				// ResourceHelper.isChildDirected are true; they go onto the builder that the next
				// build() call uses.
				if(this.adConfig.isDesignedForFamilies() && ResourceHelper.isChildDirected(activity))
				{
					Bundle args=new Bundle();
					args.putBoolean("is_designed_for_families", true);				
					builder.addNetworkExtrasBundle(AdMobAdapter.class, args).build();
				}
								
				com.google.android.gms.ads.AdRequest adRequest=builder.build();
				adView.loadAd(adRequest);				
				adView.setAdListener(new com.google.android.gms.ads.AdListener(){

					@Override
					public void onAdClicked() {
						System.out.println("onAdClicked");
						listener.hideProgress();				
					}

					@Override
					public void onAdClosed() {
						System.out.println("onAdClosed");
						listener.hideProgress();						
					}

					@Override
					public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
						System.out.println("onAdFailedToLoad: "+error);
						adState=stateFailed;
						container.removeView(adView);
						adView=null;
						listener.hideProgress();
					}

					@Override
					public void onAdImpression() {
						System.out.println("onAdImpression");
						listener.hideProgress();						
					}

					@Override
					public void onAdLoaded() {
						System.out.println("onAdLoaded");
						adState=stateLoaded;
						listener.hideProgress();				
					}

					@Override
					public void onAdOpened() {
						System.out.println("onAdOpened");
						listener.hideProgress();						
					}
					
				});
				
				// The view is added and the container made visible right away, before the ad has
				// loaded.
				container.addView(adView);
				container.setVisibility(View.VISIBLE);
				
				this.startTimeout();
			}
			
			// An empty unit id means no ad is requested, so progress is hidden at once.
			if(bannerUnit.equals(""))
			{				
				listener.hideProgress();
			}
						
		}		
		
	}
	
	public boolean isLoaded()
	{
		return adState==stateLoaded;
	}
	
	public void init()
	{
		
		// Initialization runs asynchronously with an empty completion callback, and loading does
		// not wait for it.
		com.google.android.gms.ads.MobileAds.initialize(this.activity, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
		    @Override
		    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
		});
		adConfig=new SettingsPreferences(activity);
					
		// A null container stops any loading and skips showing progress, but resizeBannerRow needs
		// bannerRow to be found.
		container=activity.findViewById(ResourceIds.banner_id);
		bannerRow=activity.findViewById(ResourceIds.banner_row);
		this.resizeBannerRow();
	
		this.adsDisabled=false;
		this.adState=stateFailed;
				
		// mode and previousMode both start as the configured ad type.
		this.mode=previousMode=adConfig.getAdType();
		
		if(container!=null)
		{
			listener.showProgress();
		}
		
	}
	
	/**
	 * Waits on the thread object itself for the configured frame delay, then posts hideProgress to
	 * the UI thread, because views may only be touched there. Nothing in this class calls notify
	 * on that object. An interrupt prints the trace and skips the hiding.
	 */
	public void startTimeout()
	{
        
		Thread thread = new Thread(){

            @Override
            public void run() {
                try {
                    synchronized(this){
                        wait(new SettingsPreferences(activity).getFrameDelayMillis()); 
                        activity.runOnUiThread(new Runnable() {                           

                            @Override
                            public void run() {
                            	listener.hideProgress();
                                
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        thread.start();

    }
	
	/**
	 * Gives the banner row 15 percent of the listener's screen height using integer math, so 1920
	 * gives 288.
	 */
	public void resizeBannerRow() {
		
		int totalHeight=this.listener.getScreenHeight();
		int bannerHeight=totalHeight*15/100;
		
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)this.bannerRow.getLayoutParams();
		params.height=bannerHeight;
		this.bannerRow.setLayoutParams(params);
	}

	
}
