package com.appbrain.core;

import com.appbrain.AdSlot;

/**
 * Stands in for the SDK's banner view callback: the banner's ad slot and its load results.
 */
public interface BannerCallback {
    AdSlot getAdSlot();

    void onLoadResult(boolean loaded);

    void onAdUpdated();
}
