package com.appbrain.mediationflow;

/**
 * Stands in for the SDK's listener of its own interstitial loader for one request. That loader
 * loads nothing here, so nothing calls it.
 */
public final class AdLoaderListener {
    final InterstitialAd ad;

    AdLoaderListener(InterstitialAd ad) {
        this.ad = ad;
    }
}
