package com.appbrain.mediationflow;

import android.view.View;

/**
 * Stands in for the SDK's listener of a mediated banner. A click needs nothing from the layout, so
 * onClicked does nothing unless overridden.
 */
public interface BannerAdListener {
    void onReloadRequested();

    /** Gets the loaded banner's view, or null when no banner loaded. */
    void onAdViewReady(View view);

    void onClosed();

    void onAdUpdated();

    default void onClicked() {
    }
}
