/*
 * Stand-in for the ad network's load error (outside service, not rebuilt).
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    /**
     * Message only; the library error also carries a code and response info.
     */
    public LoadAdError(String message) {
        super(message);
    }
}
