/*
 * Wraps one network's interstitial adapter in a state machine and forwards its callbacks to an
 * InterstitialListener. load moves from no state to LOADING and arms a load timeout. The adapter's
 * onLoaded gives LOADED, show gives OPENING and arms a show timeout, and onOpened gives OPENED.
 * onClosed, onFailed and open failures destroy the adapter. Each adapter callback checks on the
 * main thread that the current state allows it, and logs and ignores it otherwise, so late or
 * repeated adapter calls have no effect. Both timeouts come from RemoteConfig, with defaults of
 * 5000 and 3000.
 */
package com.appbrain.mediationflow;

import android.content.Context;
import android.util.Log;

import com.appbrain.cache.Scheduler;
import com.appbrain.core.RemoteConfig;
import com.appbrain.mediation.InterstitialMediationListener;
import com.appbrain.protocol.MediationAdNetwork;

import java.util.EnumSet;
import java.util.Set;

class MediatedInterstitial implements InterstitialMediationListener {
    private static final String TAG = MediatedInterstitial.class.getSimpleName();
    private final Context context;
    private final MediationAdapter adapter;
    final MediationAdNetwork network;
    final InterstitialListener listener;
    private final long loadTimeoutMillis;
    private final long showTimeoutMillis;
    InterstitialState state;

    MediatedInterstitial(Context context, MediationAdapter mediationAdapter, MediationAdNetwork network, InterstitialListener interstitialListener) {
        this.context = context;
        this.adapter = mediationAdapter;
        this.network = network;
        this.listener = interstitialListener;
        this.loadTimeoutMillis = RemoteConfig.getLong("medinloti", 5000L);
        this.showTimeoutMillis = RemoteConfig.getLong("medinshoti", 3000L);
    }

    /**
     * Asserts the main thread, logs the event and returns whether the current state is in the
     * allowed set; on false the caller does nothing. Example: onOpened while LOADED logs the
     * message with "but ignoring because of unexpected state: LOADED" and returns false.
     */
    private boolean checkState(Set set, String message) {
        Scheduler.checkMainThread();
        message = "Mediated interstitial from " + this.network.getName() + " " + message;
        if (set.contains(this.state)) {
            Log.println(Log.DEBUG, "AppBrain", message);
            return true;
        }
        Log.println(Log.DEBUG, "AppBrain", message + ", but ignoring because of unexpected state: " + this.state);
        return false;
    }

    /**
     * Only an OPENING interstitial can fail to open; it is destroyed before onOpenFailed, so a
     * later callback finds it DESTROYED.
     */
    private void failOpen(AdError adError) {
        if (checkState(EnumSet.of(InterstitialState.OPENING), "failed to open: " + adError)) {
            destroy();
            this.listener.onOpenFailed(adError);
        }
    }

    final InterstitialState getState() {
        return this.state;
    }

    @Override
    public final void onFailed(AdError adError) {
        // A failure while opening counts as an open failure, not a load failure; LOADING_TIMEOUT
        // is allowed below, so a network that already timed out is still destroyed.
        if (this.state == InterstitialState.OPENING) {
            failOpen(adError);
        } else if (checkState(EnumSet.of(InterstitialState.LOADING, InterstitialState.LOADING_TIMEOUT), "failed to load: " + adError)) {
            destroy();
            this.listener.onLoadFailed(adError);
        }
    }

    final void load(boolean fillExpected) {
        // A null state means load was never called, so a second call does nothing.
        if (this.state == null) {
            this.state = InterstitialState.LOADING;
            Log.println(Log.DEBUG, "AppBrain", "Requesting mediated interstitial from " + this.network.getName());
            if (!this.adapter.requestInterstitial(this.context, MediationRequests.getServerParams(this.network, fillExpected), this)) {
                // If the adapter rejects the request, it fails at once from LOADING, and no
                // timeout is armed.
                onFailed(AdError.ERROR);
            } else {
                Scheduler.postDelayed(new LoadTimeoutTask(this), this.loadTimeoutMillis);
            }
        }
    }

    final boolean show() {
        if (this.state == InterstitialState.LOADED) {
            this.state = InterstitialState.OPENING;
            Log.println(Log.DEBUG, "AppBrain", "Showing mediated interstitial from " + this.network.getName());
            // A refused show goes through failOpen, which destroys the adapter and reports
            // onOpenFailed; show then returns false, as it also does when the state isn't LOADED.
            if (!this.adapter.showInterstitial()) {
                failOpen(AdError.ERROR);
            } else {
                Scheduler.postDelayed(new ShowTimeoutTask(this), this.showTimeoutMillis);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onLoaded() {
        if (checkState(EnumSet.of(InterstitialState.LOADING, InterstitialState.LOADING_TIMEOUT), "loaded")) {
            this.state = InterstitialState.LOADED;
            this.listener.onLoaded();
        }
    }

    @Override
    public final void onOpened() {
        if (checkState(EnumSet.of(InterstitialState.OPENING), "opened")) {
            this.state = InterstitialState.OPENED;
            this.listener.onOpened();
        }
    }

    @Override
    public final void onClosed() {
        if (checkState(EnumSet.of(InterstitialState.OPENING, InterstitialState.OPENED), "closed")) {
            destroy();
            this.listener.onClosed();
        }
    }

    @Override
    public final void onClicked() {
        // A click can arrive before onOpened; it counts as opened, so the click is still reported.
        if (this.state == InterstitialState.OPENING) {
            this.state = InterstitialState.OPENED;
        }
        if (checkState(EnumSet.of(InterstitialState.OPENED), "clicked")) {
            this.listener.onClicked();
        }
    }

    final void destroy() {
        // The adapter is destroyed once, however many paths reach here.
        if (this.state != InterstitialState.DESTROYED) {
            Log.println(Log.DEBUG, "AppBrain", "Destroying mediated interstitial from " + this.network.getName());
            this.state = InterstitialState.DESTROYED;
            this.adapter.destroy();
        }
    }
}
