/*
 * Receives the mediation config for a banner. It either reports no ad through the listener or
 * loads the config into the banner's waterfall and starts the first network.
 */
package com.appbrain.mediationflow;

import com.appbrain.cache.ResultCallback;
import com.appbrain.protocol.MediationConfig;

final class ConfigCallback implements ResultCallback {
    final BannerAd banner;

    ConfigCallback(BannerAd banner) {
        this.banner = banner;
    }

    @Override
    public final void onResult(Object result) {
        MediationConfig config = (MediationConfig) result;
        // A banner destroyed while the fetch ran gets no further loading or listener calls.
        if (banner.destroyed) {
            // Nothing to do.
            return;
        }
        // A config with zero networks is handled the same as a missing one.
        if (config == null || config.getNetworkCount() == 0) {
            new StringBuilder("No mediation config response: ")
                    .append(banner.adSlot)
                    .append(", ")
                    .append(config);
            banner.listener.onAdViewReady(null);
        } else {
            // The waterfall must be filled before loadNext, which picks from it.
            AdEvents.getInstance().recordLoaded(banner.requestId, config.getId());
            banner.waterfall.setConfig(config);
            banner.loadNext();
        }
    }
}
