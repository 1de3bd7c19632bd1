/*
 * Loads one full-screen interstitial ad for the activity and keeps it in the public interstitialAd
 * field. initAds first runs the parent dialog-activity setup, reads the ad unit id from
 * SettingsPreferences, starts the Mobile Ads SDK and then requests an interstitial. It adds a
 * families extra to the request only when both the preferences and ResourceHelper agree. The load
 * listener stores the ad on success. The show callback attached to it clears the field once the ad
 * is shown, fails to show or is dismissed, and on dismissal it calls the Reloadable passed to
 * initAds.
 */
package app.game.ui;

import android.os.Bundle;

import app.promo.ui.BaseDialogActivity;
import app.promo.ui.SettingsPreferences;
import app.util.Callback;
import app.util.ResourceHelper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class BaseAdActivity extends BaseDialogActivity {

    /**
     * Non-static inner class, so both it and its nested show callback write the enclosing
     * activity's interstitialAd field.
     */
    class AdLoadListener extends InterstitialAdLoadCallback {

        final Reloadable reloadable;

        AdLoadListener(Reloadable reloadable) {
            super();
            this.reloadable = reloadable;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            // A failed load leaves the field null, and callers that test it for null then skip
            // showing an ad.
            interstitialAd = null;
        }

        @Override
        public void onAdLoaded(InterstitialAd result) {
            interstitialAd = result;
            // The show callback is attached only to a loaded ad. It keeps this listener so that
            // after dismissal it can reach the Reloadable given to initAds.
            result.setFullScreenContentCallback(new AdShowCallback(this));
        }

        class AdShowCallback extends FullScreenContentCallback {

            final AdLoadListener loadCallback;

            AdShowCallback(AdLoadListener loadCallback) {
                this.loadCallback = loadCallback;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // The spent ad is cleared before control passes to the Reloadable, so the next
                // refresh will not try to show it again.
                interstitialAd = null;
                loadCallback.reloadable.reload();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                interstitialAd = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                // An interstitial is cleared as soon as it appears. Only dismissal, and not
                // showing or failing to show, triggers the reload.
                interstitialAd = null;
            }
        }
    }



    public InterstitialAd interstitialAd;

    protected SettingsPreferences adPreferences;

    private boolean adLoaded;

    public void initAds(Bundle savedInstanceState, Callback callback, Reloadable reloadable) {

        super.initActivity(savedInstanceState, callback);
        adLoaded = false;

        adPreferences = new SettingsPreferences(this, callback);
        // Surrounding spaces are trimmed from the stored unit id before it is passed to the load
        // request.
        String id = adPreferences.getAdmobInterUnit("").trim();
        
        // The completion listener is empty, so the load below is started without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        
        AdRequest.Builder builder = new AdRequest.Builder();
        
        // The extras bundle goes onto the same builder that the load below builds from, so the
        // request carries the families flag only when both checks pass.
        if (adPreferences.isDesignedForFamilies() && ResourceHelper.isChildDirected(this)) {
            Bundle extras = new Bundle();
            extras.putBoolean("is_designed_for_families", true);
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        
        InterstitialAd.load(this, id, builder.build(), new AdLoadListener(reloadable));
    }

}
