/*
 * Posted when a mediated interstitial starts loading. If it is still LOADING when this runs, it
 * moves to LOADING_TIMEOUT and its listener gets a TIMEOUT load failure; a late onLoaded is still
 * accepted.
 */
package com.appbrain.mediationflow;

import android.util.Log;

final class LoadTimeoutTask implements Runnable {
    final MediatedInterstitial interstitial;

    LoadTimeoutTask(MediatedInterstitial mediatedInterstitial) {
        this.interstitial = mediatedInterstitial;
    }

    @Override
    public final void run() {
        if (this.interstitial.state == InterstitialState.LOADING) {
            this.interstitial.state = InterstitialState.LOADING_TIMEOUT;
            Log.println(Log.DEBUG, "AppBrain", "Timeout loading mediated interstitial from " + this.interstitial.network.getName());
            this.interstitial.listener.onLoadFailed(AdError.TIMEOUT);
        }
    }
}
