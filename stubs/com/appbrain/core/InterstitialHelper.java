package com.appbrain.core;

import android.app.Activity;
import android.util.Log;

import com.appbrain.InterstitialListener;
import com.appbrain.mediationflow.InterstitialAd;

/**
 * Stands in for the SDK's interstitial display, the ad service itself: showing logs the show and
 * tells the listener the interstitial was presented and then dismissed.
 */
final class InterstitialHelper {
    static boolean isInForeground(Activity activity) {
        return activity.hasWindowFocus();
    }

    /** Every app is supported by the stand-in. */
    static boolean isSupported() {
        return true;
    }

    static void show(Activity activity, boolean hasThrottling, AdSource adSource, InterstitialListener listener,
                     InterstitialAd loader, double skipChance, com.appbrain.proto.OfferWallSource offerWallSource) {
        Log.println(Log.INFO, "AppBrain", "Interstitial shown");
        listener.onPresented();
        listener.onDismissed(false);
    }
}
