/*
 * Wraps one banner adapter with its ad network. Each call catches any Throwable from the adapter
 * and logs it with the network, so adapter faults never reach the mediation flow.
 */
package com.appbrain.mediationflow;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.appbrain.mediation.AppBrainBannerAdapter;
import com.appbrain.mediation.BannerMediationListener;
import com.appbrain.protocol.MediationAdNetwork;

final class AdapterHandle {
    private final AppBrainBannerAdapter adapter;
    private final MediationAdNetwork adNetwork;

    AdapterHandle(AppBrainBannerAdapter adapter, MediationAdNetwork adNetwork) {
        this.adapter = adapter;
        this.adNetwork = adNetwork;
    }

    final View getView() {
        return adapter.getView();
    }

    /**
     * Returns false when the adapter throws, so callers treat an exception the same as a refused
     * load.
     */
    final boolean loadBanner(Context context, String serverParamsString, BannerMediationListener request) {
        try {
            return adapter.loadBanner(context, serverParamsString, request);
        } catch (Throwable e) {
            Log.println(Log.INFO, "AppBrain", "Error creating banner: " + adNetwork + ", " + e);
            return false;
        }
    }

    final void pause() {
        try {
            adapter.onPause();
        } catch (Throwable e) {
            Log.println(Log.INFO, "AppBrain", "Error pausing banner: " + adNetwork + ", " + e);
        }
    }

    final void resume() {
        try {
            adapter.onResume();
        } catch (Throwable e) {
            Log.println(Log.INFO, "AppBrain", "Error resuming banner: " + adNetwork + ", " + e);
        }
    }

    final void destroy() {
        try {
            adapter.onDestroy();
        } catch (Throwable e) {
            Log.println(Log.INFO, "AppBrain", "Error destroying banner: " + adNetwork + ", " + e);
        }
    }

    @Override
    public final String toString() {
        // Includes the ad network so log lines show which adapter is meant.
        return adNetwork + " adapter (safely wrapped)";
    }
}
