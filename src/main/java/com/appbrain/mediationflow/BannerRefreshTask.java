/*
 * Runnable that asks the banner to load its next network, but only while the banner is alive and
 * has no shown adapter.
 */
package com.appbrain.mediationflow;

final class BannerRefreshTask implements Runnable {
    final BannerAd bannerAd;

    BannerRefreshTask(BannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public final void run() {
        if (!this.bannerAd.destroyed && this.bannerAd.bannerAdapter == null) {
            this.bannerAd.loadNext();
        }
    }
}
