/*
 * Cancels an interstitial request once: the flag stops repeats, then every waterfall entry is
 * destroyed and the AdLoader handle is cancelled.
 */
package com.appbrain.mediationflow;

import com.appbrain.core.AdLoader;

final class CancelTask implements Runnable {
    final InterstitialAd ad;

    CancelTask(InterstitialAd interstitialAd) {
        this.ad = interstitialAd;
    }

    @Override
    public final void run() {
        if (!this.ad.cancelled) {
            this.ad.cancelled = true;
            this.ad.waterfall.destroyAll();
            AdLoader.cancel(this.ad.loadHandle);
        }
    }
}
