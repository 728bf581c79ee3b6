package com.appbrain.cache;

import android.util.Log;

/**
 * Stands in for the SDK's soft assertions: a failed check is logged, not thrown.
 */
public final class Assertions {
  public static boolean check(boolean condition, String message) {
    if (!condition) {
      Log.println(Log.WARN, "AppBrain", message);
    }
    return condition;
  }
}
