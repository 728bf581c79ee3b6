package com.appbrain;

/**
 * Stands in for the SDK's ad options: the ad id and analytics tag of an ad request.
 */
public final class AdOptions {
    private AdSlot adId;
    private String analyticsTag;

    public void setAdId(AdSlot adId) {
        this.adId = adId;
    }

    public void setAnalyticsTag(String analyticsTag) {
        this.analyticsTag = analyticsTag;
    }
}
