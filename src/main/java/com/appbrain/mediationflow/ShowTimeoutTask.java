package com.appbrain.mediationflow;

import android.util.Log;

/**
 * Fires after the show timeout. If the interstitial is still OPENING, meaning the adapter reported
 * neither onOpened nor a click, its listener is told the show timed out; the state is left
 * unchanged.
 */
final class ShowTimeoutTask implements Runnable {
    final MediatedInterstitial interstitial;

    ShowTimeoutTask(MediatedInterstitial mediatedInterstitial) {
        this.interstitial = mediatedInterstitial;
    }

    @Override
    public final void run() {
        if (this.interstitial.state == InterstitialState.OPENING) {
            Log.println(Log.DEBUG, "AppBrain", "Timeout showing mediated interstitial from " + this.interstitial.network.getName());
            this.interstitial.listener.onShowTimeout();
        }
    }
}
