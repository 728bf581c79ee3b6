package com.appbrain.core;

import android.app.Activity;
import android.util.Log;

/**
 * Stands in for the SDK's launcher of its own ad screen. The ad service is not rebuilt: the
 * request is only logged.
 */
final class AdRequestLauncher {
    static void show(Activity activity, AdRequest request) {
        Log.println(Log.INFO, "AppBrain", "Ad screen requested from " + request.source);
    }
}
