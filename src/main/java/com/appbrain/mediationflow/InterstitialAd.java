package com.appbrain.mediationflow;

import android.app.Activity;
import android.support.annotation.AnyThread;

import com.appbrain.AdPlacement;
import com.appbrain.InterstitialCallback;
import com.appbrain.InterstitialError;
import com.appbrain.core.AdLoadHandle;
import com.appbrain.core.AdLoader;
import com.appbrain.model.AdType;
import com.appbrain.util.BackgroundExecutor;
import com.appbrain.util.MainThread;

/**
 * One interstitial request: loads the mediation config off the main thread, then tries networks in
 * order until one loads.
 */
public class InterstitialAd {
    static final String TAG = InterstitialAd.class.getSimpleName();
    final InterstitialCallback callback;
    final AdPlacement placement;
    final Activity activity;
    final AdLoadHandle loadHandle;
    final String requestId;
    boolean cancelled;
    final ConfigQueue configQueue = new ConfigQueue();
    final Waterfall waterfall = new Waterfall();
    /**
     * Set once the fallback wait is posted, so at most one FallbackTask is scheduled per ad.
     */
    boolean waitScheduled;
    // Cleared once a network reports no fill; passed along with each mediation request.
    boolean fillExpected = true;

    private InterstitialAd(Activity activity, AdPlacement placement, String requestId, InterstitialCallback callback) {
        this.activity = activity;
        this.placement = placement;
        this.requestId = requestId;
        this.callback = callback;
        this.loadHandle = AdLoader.start(activity, new AdLoaderListener(this));
    }

    @AnyThread
    public static InterstitialAd create(Activity activity, AdPlacement placement, InterstitialCallback callback) {
        String requestId = AdEvents.getInstance().startRequest(placement, AdType.INTERSTITIAL);
        return new InterstitialAd(activity, placement, requestId, callback);
    }

    final void onNoFill() {
        AdEvents.getInstance().reportNoFill(this.requestId);
        // Cancel is posted to the main thread, so the callback runs before the cancel takes
        // effect.
        cancel();
        this.callback.onFailed(InterstitialError.NO_FILL);
    }

    @AnyThread
    public final void load() {
        BackgroundExecutor.getInstance().execute(new InterstitialRequestTask(this));
    }

    /**
     * Returns false if cancelled, nothing is loaded, or show was already called once.
     */
    public final boolean show() {
        if (this.cancelled) {
            return false;
        }
        MediatedInterstitial selected = this.waterfall.takeSelected();
        if (selected == null) {
            return false;
        }
        boolean shown = selected.show();
        if (!shown) {
            return shown;
        }
        // Counted as shown once the adapter accepts show, before the network confirms opening.
        AdEvents.getInstance().reportShown(this.requestId);
        return shown;
    }

    @AnyThread
    public final void cancel() {
        MainThread.execute(new CancelTask(this));
    }
}
