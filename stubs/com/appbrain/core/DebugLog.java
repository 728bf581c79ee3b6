package com.appbrain.core;

import android.util.Log;

/**
 * Stands in for the SDK's debug log.
 */
final class DebugLog {
    static void log(String message) {
        Log.println(Log.DEBUG, "AppBrain", message);
    }
}
