package com.appbrain.mediationflow;

import com.appbrain.model.AdType;

/**
 * Runs on the background executor; the config result goes to ConfigResponseHandler.
 */
final class InterstitialRequestTask implements Runnable {
    final InterstitialAd ad;

    InterstitialRequestTask(InterstitialAd interstitialAd) {
        this.ad = interstitialAd;
    }

    @Override
    public final void run() {
        new StringBuilder("Interstitial request for: ").append(this.ad.placement);
        MediationConfigLoader.getInstance().load(this.ad.placement, AdType.INTERSTITIAL, new ConfigResponseHandler(this.ad));
    }
}
