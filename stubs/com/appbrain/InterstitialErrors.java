package com.appbrain;

/**
 * Stands in for the SDK's interstitial error codes given to InterstitialListener.onFailedToLoad.
 */
public final class InterstitialErrors {
    public static final int NOT_ALLOWED = 1;
    public static final int NO_FILL = 2;
}
