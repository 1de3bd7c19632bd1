/*
 * Stand-in for the ad network's start-up (outside service, not rebuilt): it reports itself ready
 * at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back synchronously; the library reports completion later.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
