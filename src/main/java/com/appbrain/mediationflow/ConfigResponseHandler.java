/*
 * Receives the mediation config for an interstitial request and starts its waterfall. The config
 * goes into the request's ConfigQueue, and networks are then picked one at a time until one has an
 * adapter, which is added to the waterfall and starts loading. A network without an adapter is
 * recorded as ADAPTER_NOT_FOUND and skipped. When the queue runs dry, the request ends as no fill,
 * unless a network is still in LOADING_TIMEOUT; in that case one FallbackTask is posted to wait
 * for it. Results that arrive after the request was cancelled are dropped.
 */
package com.appbrain.mediationflow;

import com.appbrain.cache.ResultCallback;
import com.appbrain.cache.Scheduler;
import com.appbrain.core.RemoteConfig;
import com.appbrain.protocol.MediationAdNetwork;
import com.appbrain.protocol.MediationConfig;

final class ConfigResponseHandler implements ResultCallback {
    final InterstitialAd ad;

    ConfigResponseHandler(InterstitialAd interstitialAd) {
        this.ad = interstitialAd;
    }

    @Override
    public final void onResult(Object obj) {
        MediationConfig config = (MediationConfig) obj;
        if (!this.ad.cancelled) {
            // An empty or missing config ends the request as no fill.
            if (config == null || config.getNetworkCount() == 0) {
                new StringBuilder("No mediation config response: ").append(this.ad.placement).append(", ").append(config);
                this.ad.onNoFill();
                return;
            }
            AdEvents.getInstance().recordLoaded(this.ad.requestId, config.getId());
            this.ad.configQueue.setConfig(config);
            // The loop only runs while no entry is LOADING or LOADED; a skipped network leaves the
            // waterfall unchanged, so the loop goes on to the next pick.
            while (!this.ad.waterfall.hasActive()) {
                MediationAdNetwork network = this.ad.configQueue.pickNetwork();
                if (network == null) {
                    if (this.ad.waterfall.hasTimedOut()) {
                        // waitScheduled is shared with WaterfallListener, so at most one
                        // FallbackTask is posted per request.
                        if (!this.ad.waitScheduled) {
                            this.ad.waitScheduled = true;
                            Scheduler.postDelayed(new FallbackTask(this.ad), RemoteConfig.getLong("medinwati", 10000L));
                        }
                    } else {
                        this.ad.onNoFill();
                    }
                    return;
                } else {
                    new StringBuilder("Loading interstitial from waterfall for: ").append(network);
                    MediationAdapter adapter = MediationRequests.createAdapter(network);
                    if (adapter != null) {
                        MediatedInterstitial mediatedInterstitial = new MediatedInterstitial(this.ad.activity, adapter, network, new WaterfallListener(this.ad, network));
                        this.ad.waterfall.add(mediatedInterstitial);
                        mediatedInterstitial.load(this.ad.fillExpected);
                        return;
                    }
                    AdEvents.getInstance().recordFailure(this.ad.requestId, network.getDisplayInfo(), AdError.ADAPTER_NOT_FOUND);
                }
            }
        }
    }
}
