package com.appbrain.mediationflow;

import android.content.Context;
import android.util.Log;

import com.appbrain.AdSlot;
import com.appbrain.cache.Scheduler;
import com.appbrain.core.RemoteConfig;
import com.appbrain.model.AdFormat;
import com.appbrain.protocol.MediationAdNetwork;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a single instance of mediated banner.
 */
public class BannerAd {
    private final Context context;
    final AdSlot adSlot;
    final String requestId;
    final BannerAdListener listener;

    private final long loadTimeoutMillis;
    final long retryDelayMillis;

    /** Waterfall of ad networks still to try. */
    final ConfigQueue waterfall;
    /** Adapters that are loading or waiting for a result. */
    private final List<MediatedBannerState> loadingAdapters;
    /** The adapter whose banner has loaded. */
    AdapterHandle bannerAdapter;
    /** After the banner has been destroyed, we don't allow any more background loading. */
    boolean destroyed;
    private boolean retryScheduled;
    boolean firstPick;
    final Runnable loadNextRunnable;

    private BannerAd(Context context, AdSlot adSlot, String requestId,
            BannerAdListener listener) {
        this.waterfall = new ConfigQueue();
        this.loadingAdapters = new ArrayList<MediatedBannerState>();
        this.firstPick = true;
        this.loadNextRunnable = new BannerReloadTask(this);
        this.context = context;
        this.adSlot = adSlot;
        this.requestId = requestId;
        this.listener = listener;

        // Remote-configurable timings in milliseconds: the per-adapter load timeout defaults to 5
        // s and the retry delay to 60 s.
        loadTimeoutMillis = RemoteConfig.getInstance().getLong("medbaloti", 5000L);
        retryDelayMillis = RemoteConfig.getInstance().getLong("medbarefti", 60000L);
    }

    /**
     * Returns a new BannerAd for the given ad slot and starts fetching its mediation config.
     */
    public static BannerAd create(Context context, AdSlot adSlot, BannerAdListener listener) {
        // The event id is null when no AdSpec can be built; event recording for this banner then
        // does nothing.
        String eventId = AdEvents.getInstance().recordRequest(adSlot, AdFormat.BANNER);
        BannerAd bannerAd = new BannerAd(context, adSlot, eventId, listener);
        AdRequester.getInstance()
                .getMediationConfig(bannerAd.adSlot, AdFormat.BANNER, new ConfigCallback(bannerAd));
        return bannerAd;
    }

    final void onAdapterFailed(MediationAdNetwork adNetwork, AdError error) {
        Log.println(Log.DEBUG, "AppBrain", "Failed to load mediated banner from " + adNetwork.getName()
                + ": " + error);
        AdEvents.getInstance().recordFailure(requestId, adNetwork.getDisplayInfo(), error);
        loadNext();
    }

    /** Tries the next network in the waterfall unless a banner is already loaded or loading. */
    final void loadNext() {
        // At most one banner is kept loaded; no new network is tried once one exists.
        if (bannerAdapter != null) {
            new StringBuilder("Loaded banner found, not loading new one: ").append(bannerAdapter);
            return;
        }
        // While any adapter is still LOADING, no further network is started.
        for (MediatedBannerState state : loadingAdapters) {
            if (state.state == BannerLoadState.LOADING) {
                new StringBuilder("Loading banner found, not loading new one: ").append(state.adapter);
                return;
            }
        }
        // Picking removes the network, so each network is tried at most once per config.
        final MediationAdNetwork adNetwork = waterfall.pickNetwork();
        if (adNetwork == null) {
            // We don't have any more ad networks to try. Wait for any currently running requests to
            // result in success or fail, schedule a retry and just then fail if needed.
            if (!waitForFillUnit()) {
                // No network is left and nothing is pending, so the load ends without a banner.
                notifyNoConfig();
            }
            return;
        }
        Log.println(Log.DEBUG, "AppBrain", "Loading mediated banner from " + adNetwork.getName());
        AdapterHandle adapterHandle = MediationRequests.createBannerAdapter(adNetwork);
        if (adapterHandle == null) {
            // A missing adapter counts as a failure and moves on to the next network; this
            // recursion ends when the waterfall is empty.
            onAdapterFailed(adNetwork, AdError.ADAPTER_NOT_FOUND);
            return;
        }
        String serverParamsString = MediationRequests.getServerParams(adNetwork, firstPick);
        new StringBuilder("Loading banner, first pick: ")
                .append(firstPick).append(", server params: ").append(serverParamsString);
        MediatedBannerState state = new MediatedBannerState(adapterHandle);
        loadingAdapters.add(state);

        BannerListener request = new BannerListener(this, state, adNetwork);
        if (!adapterHandle.loadBanner(context, serverParamsString, request)) {
            // The failed adapter is destroyed before the next network is tried.
            state.destroy();
            onAdapterFailed(adNetwork, AdError.ERROR);
            return;
        }

        // The timeout covers adapters that never report a result.
        Scheduler.postDelayed(new BannerLoadTimeout(this, state, adNetwork), loadTimeoutMillis);
    }

    /**
     * Schedules a single retry while an adapter is still pending. Returns true if one is pending.
     */
    private boolean waitForFillUnit() {
        // Only LOADING_TIMEOUT adapters count as still running. At most one retry is scheduled,
        // after the remote "medbawati" delay, which defaults to 5 s.
        if (hasLoadingAdapter()) {
            if (!retryScheduled) {
                retryScheduled = true;
                long retryTimeout = RemoteConfig.getInstance().getLong("medbawati", 5000L);
                Scheduler.postDelayed(new BannerRefreshTask(this), retryTimeout);
            }
            return true;
        }
        return false;
    }

    private boolean hasLoadingAdapter() {
        for (MediatedBannerState state : loadingAdapters) {
            if (state.state == BannerLoadState.LOADING_TIMEOUT) {
                return true;
            }
        }
        return false;
    }

    final void notifyNoConfig() {
        // Completes the event and reports a finished load with no banner.
        AdEvents.getInstance().markCompleted(requestId);
        listener.onAdViewReady(null);
    }

    /**
     * Destroy any adapters that are currently loading or pending. Adapters that are already loaded,
     * are not touched.
     */
    final void cancelLoading() {
        for (MediatedBannerState state : loadingAdapters) {
            if (state.state == BannerLoadState.LOADING || state.state == BannerLoadState.LOADING_TIMEOUT) {
                new StringBuilder("Cancelling loading banner: ").append(state.adapter);
                state.destroy();
            }
        }
        // Every state is dropped from the list, including ones that were not destroyed here.
        loadingAdapters.clear();
    }

    public final boolean isLoaded() {
        return bannerAdapter != null;
    }

    public final void pause() {
        if (bannerAdapter != null) {
            new StringBuilder("Pausing banner: ").append(bannerAdapter);
            bannerAdapter.pause();
        }
    }

    public final void resume() {
        if (bannerAdapter != null) {
            new StringBuilder("Resuming banner: ").append(bannerAdapter);
            bannerAdapter.resume();
        }
    }

    public final void destroy() {
        // Show end is recorded only for a loaded banner; the destroyed flag stops later callbacks
        // such as ConfigCallback from acting.
        if (bannerAdapter != null) {
            new StringBuilder("Destroying banner: ").append(bannerAdapter);
            bannerAdapter.destroy();
            AdEvents.getInstance().recordShowEnd(requestId);
        }
        cancelLoading();
        destroyed = true;
    }
}
