/*
 * Stand-in for the ad network's banner listener (outside service, not rebuilt). The callback
 * names are the ones the project overrides: R() clicked, f() closed, h() impression, l() loaded,
 * p() opened.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void R() {
    }

    public void f() {
    }

    public void h() {
    }

    public void l() {
    }

    public void p() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
