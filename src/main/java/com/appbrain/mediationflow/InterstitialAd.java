/*
 * Public handle for one mediated interstitial request. create records the request and starts an
 * AdLoader. load posts a task that fetches the mediation config; ConfigResponseHandler and
 * WaterfallListener then drive the waterfall through the shared configQueue, waterfall,
 * waitScheduled and fillExpected fields. show hands the selected interstitial to its adapter once.
 * cancel, also reached from onNoFill, posts a CancelTask that tears everything down.
 */
package com.appbrain.mediationflow;

import android.app.Activity;
import android.support.annotation.AnyThread;

import com.appbrain.AdSlot;
import com.appbrain.InterstitialErrors;
import com.appbrain.InterstitialListener;
import com.appbrain.cache.Scheduler;
import com.appbrain.core.AdLoadHandle;
import com.appbrain.core.AdLoader;
import com.appbrain.model.AdFormat;

public class InterstitialAd {
    final InterstitialListener callback;
    final AdSlot placement;
    final Activity activity;
    final AdLoadHandle loadHandle;
    final String requestId;
    /**
     * Set only by CancelTask; once true, config results, the fallback wait and show are all
     * ignored.
     */
    boolean cancelled;
    final ConfigQueue configQueue = new ConfigQueue();
    final Waterfall waterfall = new Waterfall();
    /**
     * True once a FallbackTask has been posted, so a request waits for timed-out networks at most
     * once.
     */
    boolean waitScheduled;
    // Cleared once a network reports no fill; passed along with each mediation request.
    boolean fillExpected = true;

    private InterstitialAd(Activity activity, AdSlot placement, String requestId, InterstitialListener callback) {
        this.activity = activity;
        this.placement = placement;
        this.requestId = requestId;
        this.callback = callback;
        this.loadHandle = AdLoader.start(activity, new AdLoaderListener(this));
    }

    @AnyThread
    public static InterstitialAd create(Activity activity, AdSlot placement, InterstitialListener callback) {
        String requestId = AdEvents.getInstance().recordRequest(placement, AdFormat.INTERSTITIAL);
        return new InterstitialAd(activity, placement, requestId, callback);
    }

    final void onNoFill() {
        AdEvents.getInstance().markCompleted(this.requestId);
        cancel();
        this.callback.onFailedToLoad(InterstitialErrors.NO_FILL);
    }

    @AnyThread
    public final void load() {
        Scheduler.execute(new InterstitialRequestTask(this));
    }

    public final boolean show() {
        if (this.cancelled) {
            return false;
        }
        // takeSelected returns null if nothing loaded or the selection was already taken, so a
        // second show returns false.
        MediatedInterstitial selected = this.waterfall.takeSelected();
        if (selected == null) {
            return false;
        }
        boolean shown = selected.show();
        if (!shown) {
            return shown;
        }
        // The load is marked as ended only when the adapter accepted the show.
        AdEvents.getInstance().recordLoadEnd(this.requestId);
        return shown;
    }

    @AnyThread
    public final void cancel() {
        Scheduler.post(new CancelTask(this));
    }
}
