package com.appbrain.mediationflow;

import android.util.Log;

import com.appbrain.mediation.BannerMediationListener;
import com.appbrain.protocol.NetworkConfig;
import com.appbrain.util.MainThread;

/**
 * Per-network callbacks for one mediated banner load; every call must come on the main thread.
 */
final class BannerListener implements BannerMediationListener {
    final BannerAd bannerAd;
    final MediatedBannerState bannerState;
    final NetworkConfig network;

    BannerListener(BannerAd bannerAd, MediatedBannerState mediatedBannerState, NetworkConfig network) {
        this.bannerAd = bannerAd;
        this.bannerState = mediatedBannerState;
        this.network = network;
    }

    @Override
    public final void onLoaded() {
        MainThread.assertCurrent();
        // LOADING_TIMEOUT is accepted too: a network that answers after its timeout can still
        // supply the banner.
        if (this.bannerState.state == BannerLoadState.LOADING || this.bannerState.state == BannerLoadState.LOADING_TIMEOUT) {
            Log.println(3, "AppBrain", "Successfully loaded mediated banner from " + this.network.getName());
            this.bannerState.state = BannerLoadState.LOADED;
            this.bannerAd.onBannerLoaded();
            AdEvents events = AdEvents.getInstance();
            events.reportLoaded(this.bannerAd.requestId, this.network.getId());
            events.reportShown(this.bannerAd.requestId);
            events.reportShown(this.bannerAd.requestId, this.network.getId());
            // Set before the listener call so getContent reads the adapter that just loaded.
            this.bannerAd.currentAdapter = this.bannerState.adapter;
            this.bannerAd.listener.onLoaded(this.bannerAd.currentAdapter.getContent());
            String tag = BannerAd.TAG;
            new StringBuilder("Scheduling refresh in ").append(this.bannerAd.refreshIntervalMillis / 1000.0).append(" secs.");
            // The refresh is only scheduled after a successful load; failures leave scheduling to
            // onBannerFailed.
            MainThread.postDelayed(this.bannerAd.refreshTask, this.bannerAd.refreshIntervalMillis);
        }
    }

    @Override
    public final void onFailed(AdError adError) {
        MainThread.assertCurrent();
        // Callbacks after load success or failure are dropped, so each adapter reports at most
        // once.
        if (this.bannerState.state == BannerLoadState.LOADING || this.bannerState.state == BannerLoadState.LOADING_TIMEOUT) {
            this.bannerState.adapter.destroy();
            // Set to DESTROYED before onBannerFailed, so a later timeout for this network does
            // nothing.
            this.bannerState.state = BannerLoadState.DESTROYED;
            // No-fill is reported on top of the generic failure, which still follows.
            if (adError == AdError.NO_FILL) {
                this.bannerAd.onNoFill();
            }
            this.bannerAd.onBannerFailed(this.network, adError);
        }
    }

    @Override
    public final void onClicked() {
        MainThread.assertCurrent();
        // Clicks only count for a banner that reached LOADED.
        if (this.bannerState.state == BannerLoadState.LOADED) {
            Log.println(3, "AppBrain", "Mediated banner from " + this.network.getName() + " clicked");
            AdEvents.getInstance().reportClicked(this.bannerAd.requestId);
            this.bannerAd.listener.onClicked();
        }
    }
}
