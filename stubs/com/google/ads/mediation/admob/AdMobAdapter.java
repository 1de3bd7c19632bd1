/*
 * Stand-in for the ad network's mediation adapter (outside service, not rebuilt): only its class
 * names the network extras.
 */
package com.google.ads.mediation.admob;

/**
 * Empty here, unlike the library's adapter class.
 */
public class AdMobAdapter {
}
