package com.appbrain.core;

/**
 * Stands in for the SDK's check, made by GLGame, of whether an ad may show here: the device is
 * connected and the app is supported.
 */
public final class AdAvailability {
    private static final AdAvailability instance = new AdAvailability();

    public static AdAvailability getInstance() {
        return instance;
    }

    public boolean canShowAds() {
        return NetworkState.getInstance().isConnected() && InterstitialHelper.isSupported();
    }
}
