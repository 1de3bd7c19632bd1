/*
 * Stand-in for the ad network's banner view (outside service, not rebuilt). It shows nothing and
 * reports every load as a loaded blank ad through the listener's onAdLoaded().
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The result arrives on the main thread after the caller has set its listener. */
    public void loadAd(AdRequest request) {
        // Ignores the request, unit id and size; the library's loadAd throws IllegalStateException
        // when the unit id or size is unset.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
