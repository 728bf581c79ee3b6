/*
 * Snapshot of the arguments taken by InterstitialManager.show; when Scheduler runs it, it passes
 * them unchanged to InterstitialHelper.show.
 */
package com.appbrain.core;

import android.app.Activity;

import com.appbrain.InterstitialListener;
import com.appbrain.mediationflow.InterstitialAd;

/**
 * Shows the interstitial with the captured arguments.
 */
final class ShowTask implements Runnable {

    final Activity activity;
    /**
     * True when show was given throttling params; it does not record whether the offer throttle
     * allowed the show.
     */
    final boolean hasThrottling;
    final AdSource adSource;
    final InterstitialListener wrappedListener;
    /**
     * Null when the interstitial was not loaded through mediation.
     */
    final InterstitialAd loader;
    final double skipChance;
    final com.appbrain.proto.OfferWallSource forcedOfferWallSource;

    ShowTask(Activity activity, boolean hasThrottling, AdSource adSource, InterstitialListener wrappedListener,
             InterstitialAd loader, double skipChance, com.appbrain.proto.OfferWallSource forcedOfferWallSource) {
        this.activity = activity;
        this.hasThrottling = hasThrottling;
        this.adSource = adSource;
        this.wrappedListener = wrappedListener;
        this.loader = loader;
        this.skipChance = skipChance;
        this.forcedOfferWallSource = forcedOfferWallSource;
    }

    @Override
    public final void run() {
        InterstitialHelper.show(activity, hasThrottling, adSource, wrappedListener, loader, skipChance, forcedOfferWallSource);
    }
}
