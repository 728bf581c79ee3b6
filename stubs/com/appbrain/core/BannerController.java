package com.appbrain.core;

import com.appbrain.AdSlot;

/**
 * Stands in for the SDK's controller of an HTML banner.
 */
interface BannerController {
    void finish();

    AdSlot getAdId();

    String getAnalyticsTag();
}
