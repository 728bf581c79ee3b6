/*
 * Callback that BannerAdLayoutListener runs after it destroys a banner ad that reported closing.
 */
package com.appbrain.core;

public interface AdCloseListener {
    void onAdClosed();
}
