/*
 * Stand-in for the ad network's request (outside service, not rebuilt): it only carries the
 * network extras it was built with.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    /**
     * Never read here; the library returns it through getNetworkExtrasBundle.
     */
    private final Bundle extras;

    private AdRequest(Bundle extras) {
        this.extras = extras;
    }

    public static class Builder {

        private final Bundle extras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle networkExtras) {
            extras.putBundle(adapter.getName(), networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new Bundle(extras));
        }
    }
}
