/*
 * Stand-in for the ad network's start-up status (outside service, not rebuilt).
 */
package com.google.android.gms.ads.initialization;

/**
 * A class here; the library's is an interface with getAdapterStatusMap.
 */
public class InitializationStatus {
}
