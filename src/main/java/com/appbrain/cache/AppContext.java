package com.appbrain.cache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

/**
 * Holder class for the current application context.
 *
 */
public final class AppContext {

  @SuppressLint("StaticFieldLeak")
  private static volatile Context appContext;

  /**
   * Get the current application context or throw an IllegalStateException.
   *
   * @return The current app context object
   */
  public static Context get() {
    Context context = appContext;
    if (context == null) {
      throw new IllegalStateException("AppContext.get() called before init()");
    }
    return context;
  }

  /**
   * Returns the given activity, or the application context if it is null.
   */
  public static Context forActivity(final Activity activity) {
    // Unlike get, this can return null if init has not run.
    return activity == null ? appContext : activity;
  }

  static void init(Context applicationContext) {
    // Keeps the application context rather than the passed one, so no activity is retained.
    appContext = applicationContext.getApplicationContext();
  }
}
