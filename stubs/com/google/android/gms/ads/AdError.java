/*
 * Stand-in for the ad network's error (outside service, not rebuilt).
 */
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /**
     * Gives only the message; the library's toString also shows the code and domain.
     */
    @Override
    public String toString() {
        return message;
    }
}
