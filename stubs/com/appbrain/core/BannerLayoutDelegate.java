package com.appbrain.core;

/**
 * Stands in for the SDK's banner view delegate, which passes the banner view's calls to its layout.
 */
interface BannerLayoutDelegate {
    void start();

    void measure(int widthMeasureSpec, int heightMeasureSpec);

    void pause();

    void resume();

    void refresh();
}
