/*
 * Receives one network's interstitial events and moves the request on. A load selects the earliest
 * loaded interstitial and reports onLoaded to the app only for the first selection. A load failure
 * is recorded, and then the next network with an adapter is started, or the request ends with no
 * fill, or it waits once for timed-out networks, in the same way as ConfigResponseHandler. Open,
 * close and click events are recorded and passed to the app, and a close or an open failure
 * cancels the request.
 */
package com.appbrain.mediationflow;

import com.appbrain.cache.Scheduler;
import com.appbrain.core.RemoteConfig;
import com.appbrain.protocol.MediationAdNetwork;

final class WaterfallListener implements InterstitialListener {
    final InterstitialAd ad;
    final MediationAdNetwork network;
    private boolean clicked;

    WaterfallListener(InterstitialAd interstitialAd, MediationAdNetwork network) {
        this.ad = interstitialAd;
        this.network = network;
    }

    @Override
    public final void onLoaded() {
        // Read before selectLoaded sets the selection, so a later load by another network (after a
        // timeout) doesn't repeat the app's onLoaded.
        boolean alreadySelected = this.ad.waterfall.hasSelected();
        this.ad.waterfall.selectLoaded();
        AdEvents.getInstance().recordLoaded(this.ad.requestId, this.network.getDisplayInfo());
        if (!alreadySelected) {
            this.ad.callback.onLoaded();
        }
    }

    @Override
    public final void onLoadFailed(AdError adError) {
        if (adError == AdError.NO_FILL) {
            this.ad.fillExpected = false;
        }
        AdEvents.getInstance().recordFailure(this.ad.requestId, this.network.getDisplayInfo(), adError);
        // The loop stops as soon as an entry is LOADING or LOADED, so a failure while another
        // network is still loading starts nothing new.
        while (!this.ad.waterfall.hasActive()) {
            MediationAdNetwork next = this.ad.configQueue.pickNetwork();
            if (next == null) {
                // Example: A times out and B is started; B then fails with the queue empty. A is
                // in LOADING_TIMEOUT, so a FallbackTask waits, and it ends the request with no
                // fill unless A loads first.
                if (this.ad.waterfall.hasTimedOut()) {
                    if (!this.ad.waitScheduled) {
                        this.ad.waitScheduled = true;
                        Scheduler.postDelayed(new FallbackTask(this.ad), RemoteConfig.getLong("medinwati", 10000L));
                    }
                } else {
                    this.ad.onNoFill();
                }
                return;
            } else {
                new StringBuilder("Loading interstitial from waterfall for: ").append(next);
                MediationAdapter adapter = MediationRequests.createAdapter(next);
                if (adapter != null) {
                    MediatedInterstitial mediatedInterstitial = new MediatedInterstitial(this.ad.activity, adapter, next, new WaterfallListener(this.ad, next));
                    this.ad.waterfall.add(mediatedInterstitial);
                    mediatedInterstitial.load(this.ad.fillExpected);
                    return;
                }
                AdEvents.getInstance().recordFailure(this.ad.requestId, next.getDisplayInfo(), AdError.ADAPTER_NOT_FOUND);
            }
        }
    }

    @Override
    public final void onOpened() {
        AdEvents.getInstance().recordShown(this.ad.requestId, this.network.getDisplayInfo());
        this.ad.callback.onPresented();
    }

    @Override
    public final void onOpenFailed(AdError adError) {
        AdEvents.getInstance().recordError(this.ad.requestId, this.network.getDisplayInfo(), adError);
        this.ad.cancel();
    }

    @Override
    public final void onShowTimeout() {
        AdEvents.getInstance().recordTimeout(this.ad.requestId, this.network.getDisplayInfo());
    }

    @Override
    public final void onClosed() {
        AdEvents.getInstance().recordShowEnd(this.ad.requestId);
        this.ad.cancel();
        this.ad.callback.onDismissed(this.clicked);
    }

    @Override
    public final void onClicked() {
        // The flag is passed to onDismissed when the interstitial closes.
        this.clicked = true;
        AdEvents.getInstance().reportClicked(this.ad.requestId);
        this.ad.callback.onClick();
    }
}
