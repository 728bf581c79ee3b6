package com.appbrain.cache;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Stands in for the SDK's scheduler: one background thread for SDK work and posts to the main
 * thread.
 */
public final class Scheduler {
  private static Handler background;

  private static synchronized Handler background() {
    if (background == null || !background.getLooper().getThread().isAlive()) {
      HandlerThread thread = new HandlerThread("AppBrain");
      thread.start();
      background = new Handler(thread.getLooper());
    }
    return background;
  }

  /** Runs the task on the background thread. */
  public static void execute(Runnable r) {
    background().post(r);
  }

  public static boolean isBackgroundThread() {
    return Looper.myLooper() != Looper.getMainLooper();
  }

  public static void checkBackgroundThread() {
    Assertions.check(isBackgroundThread(), "Called on the main thread");
  }

  public static void checkMainThread() {
    Assertions.check(!isBackgroundThread(), "Not called on the main thread");
  }

  /** Runs the task on the main thread. */
  public static void post(Runnable r) {
    new Handler(Looper.getMainLooper()).post(r);
  }

  public static void postDelayed(Runnable r, long delayMillis) {
    new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
  }

  /** Returns the activity the context is or wraps, or null. */
  public static Activity getActivity(Context context) {
    while (context instanceof ContextWrapper && !(context instanceof Activity)) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return (Activity) (context instanceof Activity ? context : null);
  }
}
