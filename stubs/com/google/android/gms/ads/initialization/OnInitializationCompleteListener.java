/*
 * Stand-in for the ad network's start-up listener (outside service, not rebuilt).
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
