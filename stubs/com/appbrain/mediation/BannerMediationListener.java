package com.appbrain.mediation;

import com.appbrain.mediationflow.AdError;

/**
 * Stands in for the SDK's listener a banner adapter reports to.
 */
public interface BannerMediationListener {
    void onLoaded();

    void onFailed(AdError error);

    void onClicked();
}
