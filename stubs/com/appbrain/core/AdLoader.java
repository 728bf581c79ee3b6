package com.appbrain.core;

import android.app.Activity;

import com.appbrain.mediationflow.AdLoaderListener;

/**
 * Stands in for the SDK's own interstitial loader, started beside the mediated networks. The ad
 * service is not rebuilt: it loads nothing, and cancel only ends the handle.
 */
public final class AdLoader {
    public static AdLoadHandle start(Activity activity, AdLoaderListener listener) {
        return new AdLoadHandle();
    }

    public static void cancel(AdLoadHandle handle) {
    }
}
