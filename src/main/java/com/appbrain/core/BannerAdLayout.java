package com.appbrain.core;

import android.view.View;

import com.appbrain.mediationflow.BannerAd;
import com.appbrain.mediationflow.BannerAdListener;

/**
 * Layout for banner ad.
 */
public final class BannerAdLayout implements BannerLayoutDelegate {
    private final BannerAdListener listener = new BannerAdLayoutListener(this);
    final BannerCallback callback;
    final AdCloseListener closeListener;
    final BannerHost host;
    private BannerAd bannerAd;
    private int lastWidth;
    private int lastHeight;

    public BannerAdLayout(BannerHost host, BannerCallback callback, AdCloseListener onCloseListener) {
        this.host = host;
        this.callback = callback;
        this.closeListener = onCloseListener;
    }

    /**
     * Creates a new ad if possible. Returns true if a new ad was created. Destroys the current
     * ad if the host can't show one.
     */
    final boolean createAdIfNeeded() {
        // A host that can't show ads loses its current ad; a blocked host keeps the current ad but
        // gets no new one.
        if (!host.canShowAd()) {
            destroyAd();
        } else if (bannerAd == null && !host.isCreationBlocked()) {
            bannerAd = BannerAd.create(host.getContext(), callback.getAdSlot(), listener);
            return true;
        }
        return false;
    }

    final void destroyAd() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
            // The host's view is cleared only when an ad existed.
            host.setAdView(null, null);
        }
    }

    @Override
    public final void start() {
        // A freshly created ad reports through its listener. An existing ad that is not loaded yet
        // reports nothing here.
        if (!createAdIfNeeded()) {
            if (bannerAd == null) {
                // If the ad was not created, it can't be loaded, so notify the callback.
                callback.onLoadResult(false);
            } else if (bannerAd.isLoaded()) {
                callback.onLoadResult(true);
            }
        }
    }

    /**
     * Measures the host; keeps the last size for a dimension that measures to zero.
     */
    @Override
    public final void measure(int widthMeasureSpec, int heightMeasureSpec) {
        host.measure(widthMeasureSpec, heightMeasureSpec);
        // A zero size is replaced by the last size; for example, 0×50 after 320×50 is measured
        // again with an exact width of 320.
        boolean fillWidth = host.getMeasuredWidth() == 0 && lastWidth > 0;
        boolean fillHeight = host.getMeasuredHeight() == 0 && lastHeight > 0;
        if (fillWidth || fillHeight) {
            int widthOverride = fillWidth ? View.MeasureSpec.makeMeasureSpec(lastWidth, View.MeasureSpec.EXACTLY) : widthMeasureSpec;
            int heightOverride = fillHeight ? View.MeasureSpec.makeMeasureSpec(lastHeight, View.MeasureSpec.EXACTLY) : heightMeasureSpec;
            host.measure(widthOverride, heightOverride);
        }
        // Stored after any second measure, so a zero persists only when there was no earlier size.
        lastWidth = host.getMeasuredWidth();
        lastHeight = host.getMeasuredHeight();
    }

    @Override
    public final void pause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    @Override
    public final void resume() {
        // Recreates the ad if it was destroyed while paused.
        createAdIfNeeded();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public final void refresh() {
        createAdIfNeeded();
    }
}
