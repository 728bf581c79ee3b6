package com.appbrain.core;

/**
 * Stands in for the SDK's listener of the calls an HTML banner makes.
 */
interface HtmlBannerListener {
    void finish();

    void close();

    void onClick();
}
