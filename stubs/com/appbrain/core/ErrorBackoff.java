package com.appbrain.core;

import android.content.Context;

/**
 * Stands in for the SDK's error backoff between interstitial attempts. The ad service is not
 * rebuilt, so errors add no delay.
 */
final class ErrorBackoff {
    long getDelay(Context context) {
        return 0;
    }

    void onSuccess(Context context) {
    }

    void onError(Context context) {
    }
}
