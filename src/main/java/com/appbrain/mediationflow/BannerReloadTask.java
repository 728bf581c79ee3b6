/*
 * Runnable that passes a reload request to the banner's listener unless the banner has been
 * destroyed.
 */
package com.appbrain.mediationflow;

final class BannerReloadTask implements Runnable {
    final BannerAd bannerAd;

    BannerReloadTask(BannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public final void run() {
        if (!this.bannerAd.destroyed) {
            this.bannerAd.listener.onReloadRequested();
        }
    }
}
