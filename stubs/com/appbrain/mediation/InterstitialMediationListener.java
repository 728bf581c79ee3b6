package com.appbrain.mediation;

import com.appbrain.mediationflow.AdError;

/**
 * Stands in for the SDK's listener an interstitial adapter reports to.
 */
public interface InterstitialMediationListener {
    void onFailed(AdError error);

    void onLoaded();

    void onOpened();

    void onClosed();

    void onClicked();
}
