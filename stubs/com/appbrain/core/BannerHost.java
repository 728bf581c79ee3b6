package com.appbrain.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for the SDK's banner view that hosts the ad view; a View implementing it supplies
 * getContext, measure and getMeasured*.
 */
public interface BannerHost {
    boolean canShowAd();

    boolean isCreationBlocked();

    Context getContext();

    void setAdView(View view, ViewGroup.LayoutParams params);

    void measure(int widthMeasureSpec, int heightMeasureSpec);

    int getMeasuredWidth();

    int getMeasuredHeight();
}
