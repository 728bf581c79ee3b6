package com.appbrain.core;

/**
 * Stands in for the SDK's check, made by GLGame, of whether an ad may show here: the device is
 * connected and the app is supported.
 */
public final class hm {
    private static final hm instance = new hm();

    public static hm a() {
        return instance;
    }

    public boolean c() {
        return NetworkState.getInstance().isConnected() && InterstitialHelper.isSupported();
    }
}
