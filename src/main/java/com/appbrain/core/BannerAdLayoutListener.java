/*
 * Applies one BannerAdLayout's banner events to its ad, host and callbacks. A reload request
 * replaces the ad. A ready view is installed centered and reports success, and a null view
 * destroys the ad and reports failure. Closing destroys the ad before notifying the close
 * listener.
 */
package com.appbrain.core;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class BannerAdLayoutListener implements com.appbrain.mediationflow.BannerAdListener {

    final BannerAdLayout layout;

    BannerAdLayoutListener(BannerAdLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onReloadRequested() {
        // Destroying first clears the ad, because createAdIfNeeded only builds a new one when none
        // is held.
        layout.destroyAd();
        layout.createAdIfNeeded();
    }

    @Override
    public final void onAdViewReady(View view) {
        // A null view counts as a failed load: the ad is dropped and the callback gets false.
        if (view == null) {
            layout.destroyAd();
            layout.callback.onLoadResult(false);
        } else {
            // Center the ad inside the host.
            ViewGroup.LayoutParams viewParams = view.getLayoutParams();
            // Existing params keep their size; a view without params fills the width and wraps its
            // height.
            FrameLayout.LayoutParams params =
                    viewParams == null
                            ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            : new FrameLayout.LayoutParams(viewParams);
            params.gravity = Gravity.CENTER;
            layout.host.setAdView(view, params);
            layout.callback.onLoadResult(true);
        }
    }

    @Override
    public final void onClosed() {
        layout.destroyAd();
        layout.closeListener.onAdClosed();
    }

    @Override
    public final void onAdUpdated() {
        layout.callback.onAdUpdated();
    }
}
