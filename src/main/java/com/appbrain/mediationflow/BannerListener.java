package com.appbrain.mediationflow;

import android.util.Log;

import com.appbrain.cache.Scheduler;
import com.appbrain.mediation.BannerMediationListener;
import com.appbrain.protocol.MediationAdNetwork;

/**
 * Per-network callbacks for one mediated banner load; every call must come on the main thread.
 */
final class BannerListener implements BannerMediationListener {
    final BannerAd bannerAd;
    final MediatedBannerState bannerState;
    final MediationAdNetwork network;

    BannerListener(BannerAd bannerAd, MediatedBannerState mediatedBannerState, MediationAdNetwork network) {
        this.bannerAd = bannerAd;
        this.bannerState = mediatedBannerState;
        this.network = network;
    }

    @Override
    public final void onLoaded() {
        Scheduler.checkMainThread();
        // LOADING_TIMEOUT is accepted too: a network that answers after its timeout can still
        // supply the banner.
        if (this.bannerState.state == BannerLoadState.LOADING || this.bannerState.state == BannerLoadState.LOADING_TIMEOUT) {
            Log.println(Log.DEBUG, "AppBrain", "Successfully loaded mediated banner from " + this.network.getName());
            this.bannerState.state = BannerLoadState.LOADED;
            this.bannerAd.cancelLoading();
            AdEvents events = AdEvents.getInstance();
            events.recordLoaded(this.bannerAd.requestId, this.network.getDisplayInfo());
            events.recordLoadEnd(this.bannerAd.requestId);
            events.recordShown(this.bannerAd.requestId, this.network.getDisplayInfo());
            // Set before the listener call so getView reads the adapter that just loaded.
            this.bannerAd.bannerAdapter = this.bannerState.adapter;
            this.bannerAd.listener.onAdViewReady(this.bannerAd.bannerAdapter.getView());
            new StringBuilder("Scheduling refresh in ").append(this.bannerAd.retryDelayMillis / 1000.0).append(" secs.");
            // The refresh is only scheduled after a successful load; failures leave scheduling to
            // onAdapterFailed.
            Scheduler.postDelayed(this.bannerAd.loadNextRunnable, this.bannerAd.retryDelayMillis);
        }
    }

    @Override
    public final void onFailed(AdError adError) {
        Scheduler.checkMainThread();
        // Callbacks after load success or failure are dropped, so each adapter reports at most
        // once.
        if (this.bannerState.state == BannerLoadState.LOADING || this.bannerState.state == BannerLoadState.LOADING_TIMEOUT) {
            boolean timedOut = this.bannerState.state == BannerLoadState.LOADING_TIMEOUT;
            this.bannerState.adapter.destroy();
            // Set to DESTROYED before onAdapterFailed, so a later timeout for this network does
            // nothing.
            this.bannerState.state = BannerLoadState.DESTROYED;
            // No-fill is reported on top of the generic failure, which still follows.
            if (adError == AdError.NO_FILL) {
                this.bannerAd.firstPick = false;
            }
            // A network that timed out was reported as failed then, so its late failure only lets
            // the waterfall go on.
            if (timedOut) {
                this.bannerAd.loadNext();
            } else {
                this.bannerAd.onAdapterFailed(this.network, adError);
            }
        }
    }

    @Override
    public final void onClicked() {
        Scheduler.checkMainThread();
        // Clicks only count for a banner that reached LOADED.
        if (this.bannerState.state == BannerLoadState.LOADED) {
            Log.println(Log.DEBUG, "AppBrain", "Mediated banner from " + this.network.getName() + " clicked");
            AdEvents.getInstance().reportClicked(this.bannerAd.requestId);
            this.bannerAd.listener.onClicked();
        }
    }
}
