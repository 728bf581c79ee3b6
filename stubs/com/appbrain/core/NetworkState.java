package com.appbrain.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appbrain.cache.AppContext;

/**
 * Stands in for the SDK's network state, read from Android's ConnectivityManager.
 */
public final class NetworkState {
    private static final NetworkState instance = new NetworkState();

    public static NetworkState getInstance() {
        return instance;
    }

    boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The short config lifetime is not used by the stand-in. */
    public boolean useShortTtl() {
        return false;
    }
}
