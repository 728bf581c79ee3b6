package com.appbrain.mediationflow;

import com.appbrain.core.RemoteSettings;
import com.appbrain.protocol.MediationConfig;
import com.appbrain.protocol.NetworkConfig;
import com.appbrain.util.MainThread;
import com.appbrain.util.ResultCallback;

/**
 * Handles the mediation config and starts the first network that has an adapter.
 */
final class ConfigResponseHandler implements ResultCallback {
    final InterstitialAd ad;

    ConfigResponseHandler(InterstitialAd interstitialAd) {
        this.ad = interstitialAd;
    }

    @Override
    public final void onResult(Object obj) {
        MediationConfig config = (MediationConfig) obj;
        if (!this.ad.cancelled) {
            // An empty or missing config cancels the request yet still calls onLoaded.
            if (config == null || config.getNetworkCount() == 0) {
                new StringBuilder("No mediation config response: ").append(this.ad.placement).append(", ").append(config);
                this.ad.cancel();
                this.ad.callback.onLoaded();
                return;
            }
            AdEvents.getInstance().reportLoaded(this.ad.requestId, config.getConfigId());
            this.ad.configQueue.add(config);
            // Networks whose adapter cannot be created are reported and skipped until one starts
            // loading or the queue empties.
            while (!this.ad.waterfall.hasActive()) {
                NetworkConfig network = this.ad.configQueue.next();
                if (network == null) {
                    // With the queue empty, a timed-out network may still load late, so no-fill
                    // waits for the fallback delay (default 10000 ms).
                    if (this.ad.waterfall.hasTimedOut()) {
                        if (!this.ad.waitScheduled) {
                            this.ad.waitScheduled = true;
                            RemoteSettings.getInstance();
                            MainThread.postDelayed(new FallbackTask(this.ad), RemoteSettings.getLong("medinwati", 10000L));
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
                    AdEvents.getInstance().reportLoadFailed(this.ad.requestId, network.getId(), AdError.ADAPTER_NOT_FOUND);
                }
            }
        }
    }
}
