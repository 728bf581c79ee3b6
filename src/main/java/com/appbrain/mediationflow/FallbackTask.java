/*
 * Ends the request as no fill after the timed-out wait, unless it was cancelled or an interstitial
 * was selected meanwhile.
 */
package com.appbrain.mediationflow;

final class FallbackTask implements Runnable {
    final InterstitialAd ad;

    FallbackTask(InterstitialAd interstitialAd) {
        this.ad = interstitialAd;
    }

    @Override
    public final void run() {
        if (!this.ad.cancelled && !this.ad.waterfall.hasSelected()) {
            this.ad.onNoFill();
        }
    }
}
