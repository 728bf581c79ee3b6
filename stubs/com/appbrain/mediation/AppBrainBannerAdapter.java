package com.appbrain.mediation;

import android.content.Context;
import android.view.View;

/**
 * Stands in for the SDK's interface of a mediated network's banner adapter.
 */
public interface AppBrainBannerAdapter {
    View getView();

    boolean loadBanner(Context context, String serverParams, BannerMediationListener listener);

    void onPause();

    void onResume();

    void onDestroy();
}
