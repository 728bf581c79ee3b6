/*
 * Runnable posted by InterstitialAd.load that asks AdRequester for the placement's interstitial
 * mediation config, with a ConfigResponseHandler to receive it.
 */
package com.appbrain.mediationflow;

import com.appbrain.model.AdFormat;

final class InterstitialRequestTask implements Runnable {
    final InterstitialAd ad;

    InterstitialRequestTask(InterstitialAd interstitialAd) {
        this.ad = interstitialAd;
    }

    @Override
    public final void run() {
        new StringBuilder("Interstitial request for: ").append(this.ad.placement);
        AdRequester.getInstance().getMediationConfig(this.ad.placement, AdFormat.INTERSTITIAL, new ConfigResponseHandler(this.ad));
    }
}
