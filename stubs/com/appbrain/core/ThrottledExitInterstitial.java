package com.appbrain.core;

import android.app.Activity;

/**
 * Stands in for the SDK's exit-interstitial facade that GLGame calls: it shows an interstitial
 * through an InterstitialManager without preloading, throttled as an offer.
 */
public final class ThrottledExitInterstitial extends ExitInterstitial {
    private static final ThrottledExitInterstitial instance = new ThrottledExitInterstitial();

    public static ThrottledExitInterstitial getInstance() {
        return instance;
    }

    @Override
    public void show(Activity activity) {
        new InterstitialManager(new AdSource(activity), ShowThrottle.intLoadParams(), null, null, false)
                .show(activity, ShowThrottle.offerWallParams(), 0.0, null);
    }
}
