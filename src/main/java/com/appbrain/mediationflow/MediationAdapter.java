/*
 * Wraps one interstitial adapter with its ad network. Each adapter call catches any Throwable and
 * logs it with the network name, so a failing adapter becomes a false result or is silently
 * skipped.
 */
package com.appbrain.mediationflow;

import android.content.Context;
import android.util.Log;

import com.appbrain.mediation.AppBrainInterstitialAdapter;
import com.appbrain.mediation.InterstitialMediationListener;
import com.appbrain.protocol.MediationAdNetwork;

final class MediationAdapter {
    private final AppBrainInterstitialAdapter adapter;
    private final MediationAdNetwork adNetwork;

    MediationAdapter(AppBrainInterstitialAdapter adapter, MediationAdNetwork adNetwork) {
        this.adapter = adapter;
        this.adNetwork = adNetwork;
    }

    /** Shows the interstitial; returns the adapter's result, or false if the adapter threw. */
    final boolean showInterstitial() {
        try {
            return adapter.showInterstitial();
        } catch (Throwable e) {
            Log.println(Log.INFO, "AppBrain", "Error showing interstitial: " + adNetwork + ", " + e);
        }
        return false;
    }

    /** Requests an ad; returns false if the adapter threw. */
    final boolean requestInterstitial(Context context, String serverParamsString,
            InterstitialMediationListener request) {
        try {
            // True only means the request started without throwing; the ad's outcome comes later
            // through the listener.
            adapter.requestInterstitialAd(context, serverParamsString, request);
            return true;
        } catch (Throwable e) {
            Log.println(Log.INFO, "AppBrain", "Error requesting interstitial: " + adNetwork + ", "
                    + e);
        }
        return false;
    }

    /**
     * Exceptions are logged and swallowed, so cleanup code can call this unconditionally.
     */
    final void destroy() {
        try {
            adapter.onDestroy();
        } catch (Throwable e) {
            Log.println(Log.INFO, "AppBrain", "Error destroying interstitial: " + adNetwork + ", " + e);
        }
    }
}
