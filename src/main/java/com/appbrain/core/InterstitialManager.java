/*
 * Drives one interstitial through the InterstitialState machine. Preload either starts a mediated
 * load or decides at once through ShowThrottle, and show posts a ShowTask when allowed. Loader
 * callbacks arrive through a ListenerForwarder and move the state on. Error backoffs shared by
 * every instance postpone preloads and block shows, and a delayed ScheduledPreloadTask on the main
 * looper retries. Each resetLoader makes a new forwarder, and every handler compares the caller
 * with wrappedListener, so events from an older forwarder are ignored.
 */
package com.appbrain.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AnyThread;
import android.util.Log;

import com.appbrain.AdSlot;
import com.appbrain.InterstitialListener;
import com.appbrain.cache.Assertions;
import com.appbrain.cache.Scheduler;
import com.appbrain.mediationflow.AdIdBlocklist;
import com.appbrain.mediationflow.InterstitialAd;

/**
 * Controls the state of an interstitial and runs its preloading and showing.
 */
public class InterstitialManager {
    private static final String TAG = InterstitialManager.class.getSimpleName();
    final InterstitialListener listener;
    /**
     * Static, so error backoff is shared by every manager in the process; preloadBackoff records
     * throttle decisions made without mediation, and showBackoff records mediated load results.
     */
    private static final ErrorBackoff preloadBackoff = new ErrorBackoff();
    private static final ErrorBackoff showBackoff = new ErrorBackoff();
    /**
     * Main-looper handler that runs delayed scheduled preloads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scheduledPreloadTask = new ScheduledPreloadTask(this);
    private final AdSource adSource;
    private final boolean preloadEnabled;
    private InterstitialState state = InterstitialState.CLOSED;
    /**
     * Mediated ad being loaded or shown; it is set only by a mediated preload, and when non-null,
     * show skips the offer throttle.
     */
    private InterstitialAd loader;
    private Activity activity;
    /**
     * Time of the last preload attempt in ms; show passes it to tryOffer to be stored as the last
     * intload time, and zeroes it when showing without a preload.
     */
    private long lastLoadTime;
    private final com.appbrain.proto.ShowThrottlingParams throttlingParams;
    private final Runnable closeCallback;
    /**
     * Identity of the current forwarder; null until the first resetLoader.
     */
    private InterstitialListener wrappedListener;
    /**
     * Set by every preload call and never cleared, so a reused manager that is shown without a
     * preload gets preloaded again after dismissal.
     */
    private boolean preloadRequested;

    public InterstitialManager(AdSource adSource, com.appbrain.proto.ShowThrottlingParams throttlingParams,
                               InterstitialListener listener, Runnable closeCallback, boolean preloadEnabled) {
        this.adSource = adSource;
        this.throttlingParams = throttlingParams;
        this.closeCallback = closeCallback;
        this.listener = listener;
        this.preloadEnabled = preloadEnabled;
    }

    @AnyThread
    private void doPreload() {
        preloadRequested = true;

        // A preload that is done, running or scheduled is ignored, though preloadRequested is
        // still set above.
        if (state == InterstitialState.PRELOADING ||
                state == InterstitialState.PRELOADED ||
                state == InterstitialState.PRELOAD_SCHEDULED ||
                state == InterstitialState.SHOWING_WITH_PENDING_PRELOAD) {
            Log.println(Log.WARN, "AppBrain", "Interstitial already preloaded, ignoring preload");
        } else if (state == InterstitialState.SHOWING || state == InterstitialState.SHOWING_WITHOUT_PRELOAD) {
            Log.println(Log.INFO, "AppBrain",
                    "Interstitial is showing, preload is scheduled for when interstitial is closed.");
            // While showing, the preload is deferred; onInterstitialDismissed runs it from this
            // state.
            setState(InterstitialState.SHOWING_WITH_PENDING_PRELOAD);
        } else {
            // Takes the larger of the two backoff delays: for example, a preload delay of 0 and a
            // show delay of 30000 ms give 30000, logged as 30.0 sec.
            long delayMs = getBackoffDelay();
            if (delayMs > 0) {
                Log.println(Log.INFO, "AppBrain", "Due to previous errors, scheduling preload in " +
                        (delayMs / 1000.) + " sec.");
                setState(InterstitialState.PRELOAD_SCHEDULED);
                // ScheduledPreloadTask later calls onScheduledPreload, which resets to CLOSED and
                // runs this method again with a fresh delay.
                handler.postDelayed(scheduledPreloadTask, delayMs);
            } else {
                lastLoadTime = System.currentTimeMillis();
                AdSlot adSlot = AdSource.getAdSlot(adSource.getContext());
                // The mediated path is taken only when preloading is enabled and AdIdBlocklist
                // lists the slot; otherwise the throttle decides immediately.
                if (preloadEnabled && AdIdBlocklist.getInstance().isAdIdListed(adSlot)) {
                    // Preload through mediation.
                    setState(InterstitialState.PRELOADING);
                    resetLoader();
                    // The load gets the activity recorded by setActivity and the fresh forwarder
                    // from resetLoader, so callbacks from any earlier loader fail the identity
                    // checks.
                    loader = InterstitialAd.create(activity, adSlot, wrappedListener);
                    loader.load();
                } else {
                    // Without mediation, decide right away.
                    notifyPreloadResult();
                }
            }
        }
    }


    @AnyThread
    private void setState(InterstitialState newState) {
        new StringBuilder("Changing state from ").append(state).append(" to ").append(newState);
        // Every state change cancels a pending scheduled preload, so a delayed preload only
        // survives when it is posted right after the PRELOAD_SCHEDULED change.
        handler.removeCallbacks(scheduledPreloadTask);
        state = newState;
    }

    final synchronized void onScheduledPreload() {
        // Acts only while still PRELOAD_SCHEDULED; moving to CLOSED first lets doPreload pass its
        // state checks.
        if (state != InterstitialState.PRELOAD_SCHEDULED) {
            new IllegalStateException("Unexpected state in onScheduledPreload: " + state);
        } else {
            setState(InterstitialState.CLOSED);
            doPreload();
        }
    }


    @AnyThread
    private void setActivity(Context context) {
        Activity newActivity = Scheduler.getActivity(context);
        // Every call must resolve to the same activity as the first; Scheduler.getActivity derives
        // it from the context.
        Assertions.check(activity == null || activity == newActivity,
                "InterstitialBuilder used with multiple activities");
        activity = newActivity;
    }

    synchronized boolean onInterstitialLoaded(InterstitialListener forListener) {
        boolean valid = false;
        // An event from a stale forwarder returns false, so ListenerForwarder does not pass it to
        // the user listener.
        if (forListener == wrappedListener) {
            if (state != InterstitialState.PRELOADING) {
                new IllegalStateException("Unexpected state in onInterstitialLoaded: " + state);
            } else {
                Assertions.check(loader != null, "wrappedListener.onAdLoaded() should only be called when mediating");

                // Successfully loaded.
                showBackoff.onSuccess(adSource.getContext());
                setState(InterstitialState.PRELOADED);
                valid = true;
            }
        }

        return valid;
    }

    synchronized boolean onInterstitialFailedToLoad(InterstitialListener forListener) {
        boolean valid = false;
        if (forListener == wrappedListener) {
            // During display, the failure is handled by the dismissal handler, which closes and
            // may start a pending preload; the forwarder still reports onFailedToLoad and does not
            // run notifyClosed.
            if (isShowing()) {
                // A loading error while showing is handled as a dismissal.
                Log.println(Log.WARN, "AppBrain", "Interstitial loading error while showing");
                valid = onInterstitialDismissed(forListener);
            } else {
                if (state != InterstitialState.PRELOADING) {
                    new IllegalStateException("Unexpected state in onInterstitialFailedToLoad: " + state);
                } else {
                    Assertions.check(loader != null, "wrappedListener.onAdFailedToLoad() should only be called when mediating");

                    // Failed to preload through mediation.
                    showBackoff.onError(adSource.getContext());
                    setState(InterstitialState.CLOSED);
                    valid = true;
                }
            }
        }
        return valid;
    }

    private long getBackoffDelay() {
        return Math.max(preloadBackoff.getDelay(adSource.getContext()), showBackoff.getDelay(adSource.getContext()));
    }


    final synchronized boolean onInterstitialDismissed(InterstitialListener forListener) {
        boolean valid = false;
        if (forListener == wrappedListener) {
            if (!isShowing()) {
                new IllegalStateException("Unexpected state in onInterstitialDismissed: " + state);
            } else {
                // Keeps the old state because setState overwrites it, and the old state decides
                // the follow-up preload.
                InterstitialState oldState = state;
                // Closing first lets doPreload start a new load instead of seeing the manager as
                // still showing.
                setState(InterstitialState.CLOSED);
                if (oldState == InterstitialState.SHOWING_WITH_PENDING_PRELOAD) {
                    doPreload();
                } else if (oldState == InterstitialState.SHOWING_WITHOUT_PRELOAD) {
                    // After a plain SHOWING no preload follows; after an unpreloaded show, one
                    // follows only if preload was ever called.
                    if (preloadRequested) {
                        // A reused interstitial that was preloaded before is preloaded again.
                        Log.println(Log.WARN, "AppBrain", "Preloaded InterstitialBuilder is being reused " +
                                "unpreloaded, forcing preload now.");
                        doPreload();
                    }
                }
                valid = true;
            }
        }
        return valid;
    }

    @AnyThread
    private boolean isShowing() {
        return state == InterstitialState.SHOWING || state == InterstitialState.SHOWING_WITHOUT_PRELOAD ||
                state == InterstitialState.SHOWING_WITH_PENDING_PRELOAD;
    }

    final synchronized boolean onInterstitialClick(InterstitialListener forListener) {
        // True only for the current forwarder, combined with the result of Assertions.check on
        // isShowing.
        return forListener == wrappedListener
                && Assertions.check(isShowing(), "Unexpected state in onInterstitialClick: " + state);
    }

    final synchronized boolean onInterstitialPresented(InterstitialListener forListener) {
        return forListener == wrappedListener
                && Assertions.check(isShowing(), "Unexpected state in onInterstitialPresented: " + state);
    }


    void notifyClosed() {
        // Runs whenever show refuses and after an accepted dismissal.
        if (closeCallback != null) {
            Scheduler.post(closeCallback);
        }
    }

    @AnyThread
    private void resetLoader() {
        // Replacing the forwarder before cancelling makes any late callbacks from the old loader
        // fail the identity checks.
        wrappedListener = new ListenerForwarder(this);
        if (loader != null) {
            loader.cancel();
            loader = null;
        }
    }

    /**
     * Decides without mediation whether the interstitial may load, updates the state and
     * notifies the listener. Returns true if loading is allowed.
     */
    @AnyThread
    private boolean notifyPreloadResult() {
        boolean preloaded;
        // Uses the constructor's throttling params; even null params still require connectivity
        // and a supported app in ShowThrottle.
        if (!ShowThrottle.isIntLoadAllowed(throttlingParams)) {
            // Interstitial cannot be loaded.
            setState(InterstitialState.CLOSED);
            resetLoader();
            preloadBackoff.onError(adSource.getContext());

            preloaded = false;
            if (listener != null) {
                Scheduler.post(new LoadFailedNotifyTask(this));
            }
        } else {
            // Interstitial can be loaded.
            setState(InterstitialState.PRELOADED);
            resetLoader();
            preloadBackoff.onSuccess(adSource.getContext());

            preloaded = true;
            if (listener != null) {
                Scheduler.post(new ShownNotifyTask(this));
            }
        }
        return preloaded;
    }

    /**
     * Preloads the interstitial for the activity of the given context.
     */
    @AnyThread
    public final synchronized void preload(Context context) {
        // The activity is recorded before preloading, so a mediated load can use it.
        setActivity(context);
        doPreload();
    }

    /**
     * Shows this interstitial if it may be shown now and returns true. Otherwise runs the
     * close callback and returns false.
     */
    @AnyThread
    public final synchronized boolean show(Context context,
                                           com.appbrain.proto.ShowThrottlingParams showThrottlingParams,
                                           double userSkipChance,
                                           com.appbrain.proto.OfferWallSource forcedOfferWallSource) {
        setActivity(context);
        new StringBuilder("showInterstitial, skipChance: ").append(userSkipChance)
                .append(", forcedOfferWallSource: ").append(forcedOfferWallSource)
                .append(", showThrottlingParams: ").append(showThrottlingParams);
        // A pending or running preload, or a show already under way, blocks showing; every refusal
        // falls through to notifyClosed and returns false.
        if (state == InterstitialState.PRELOADING || state == InterstitialState.PRELOAD_SCHEDULED) {
            Log.println(Log.INFO, "AppBrain", "Can't show interstitial, it is still preloading.");
        } else if (isShowing()) {
            Log.println(Log.INFO, "AppBrain", "Can't show interstitial, it is already showing.");
        } else {
            long backoffDelay = getBackoffDelay();
            // Any backoff blocks the show outright; unlike preload, nothing is scheduled for
            // later.
            if (backoffDelay > 0) {
                Log.println(Log.INFO, "AppBrain", "Due to previous errors, interstitial " +
                        "will be ready again in " + (backoffDelay / 1000.) + " sec.");
            } else {
                boolean preloaded = state == InterstitialState.PRELOADED;
                if (!preloaded) {
                    Log.println(Log.INFO, "AppBrain", "Interstitial is not preloaded, mediation is disabled. " +
                            "Please always call preload() before show().");
                    // Zeroed, so an allowed offer stores zero as the last intload time.
                    lastLoadTime = 0;
                    // Makes the throttle decision on demand; a refusal reports NOT_ALLOWED and
                    // runs the close callback, and an allowance also posts ShownNotifyTask.
                    if (!notifyPreloadResult()) {
                        notifyClosed();
                        return false;
                    }
                }
                Assertions.check(wrappedListener != null, "Wrapped listener should always be initialized");

                // A mediated interstitial may always show; otherwise the offer throttle decides.
                boolean canShowInterstitial = loader != null ||
                        ShowThrottleHolder.INSTANCE.tryOffer(showThrottlingParams, lastLoadTime);
                // With a loader the show always proceeds; without one, tryOffer on the show params
                // must allow it, and tryOffer then stores lastLoadTime and the current time.
                if (canShowInterstitial) {
                    // SHOWING_WITHOUT_PRELOAD marks an on-demand show, so dismissal can redo a
                    // requested preload.
                    setState(preloaded ? InterstitialState.SHOWING : InterstitialState.SHOWING_WITHOUT_PRELOAD);
                    // The task captures the current activity, forwarder and loader, so later field
                    // changes do not affect the posted show.
                    Scheduler.post(new ShowTask(activity, showThrottlingParams != null,
                            adSource, wrappedListener, loader, userSkipChance, forcedOfferWallSource));
                    return true;
                }
            }
        }
        // Reached by every refusal path except the on-demand throttle refusal, which returns
        // early.
        notifyClosed();
        return false;
    }
}
