package com.appbrain.mediationflow;

/**
 * Stands in for the SDK's listener of one mediated network's interstitial.
 */
interface InterstitialListener {
    void onLoaded();

    void onLoadFailed(AdError error);

    void onOpened();

    void onOpenFailed(AdError error);

    void onShowTimeout();

    void onClosed();

    void onClicked();
}
