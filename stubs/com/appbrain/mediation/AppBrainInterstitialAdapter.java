package com.appbrain.mediation;

import android.content.Context;

/**
 * Stands in for the SDK's interface of a mediated network's interstitial adapter.
 */
public interface AppBrainInterstitialAdapter {
    boolean showInterstitial();

    void requestInterstitialAd(Context context, String serverParams, InterstitialMediationListener listener);

    void onDestroy();
}
