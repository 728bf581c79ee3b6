package com.appbrain.core;

import android.app.Activity;

/**
 * Stands in for the SDK's exit-interstitial facade that GLGame calls: it shows an interstitial
 * through an InterstitialManager without preloading, throttled as an offer.
 */
public final class gd extends ds {
    private static final gd instance = new gd();

    public static gd a() {
        return instance;
    }

    @Override
    public void a(Activity activity) {
        new InterstitialManager(new AdSource(activity), ShowThrottle.intLoadParams(), null, null, false)
                .show(activity, ShowThrottle.offerWallParams(), 0.0, null);
    }
}
