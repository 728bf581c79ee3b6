/*
 * Runs when a mediated banner's load timer fires: if that network is still LOADING, it is moved to
 * LOADING_TIMEOUT and reported to the banner as a TIMEOUT failure, while a late load still counts.
 */
package com.appbrain.mediationflow;

import com.appbrain.protocol.MediationAdNetwork;

final class BannerLoadTimeout implements Runnable {
    final BannerAd bannerAd;
    final MediatedBannerState bannerState;
    final MediationAdNetwork network;

    BannerLoadTimeout(BannerAd bannerAd, MediatedBannerState mediatedBannerState, MediationAdNetwork network) {
        this.bannerAd = bannerAd;
        this.bannerState = mediatedBannerState;
        this.network = network;
    }

    @Override
    public final void run() {
        if (this.bannerState.state == BannerLoadState.LOADING) {
            this.bannerState.state = BannerLoadState.LOADING_TIMEOUT;
            this.bannerAd.onAdapterFailed(this.network, AdError.TIMEOUT);
        }
    }
}
