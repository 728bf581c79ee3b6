package com.appbrain.cache;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import java.util.Collections;
import java.util.List;

/**
 * Utilities for package manager operations. The list of installed packages is cached for 1 minute.
 *
 */
public class PackageUtil {
  private final static String TAG = PackageUtil.class.getSimpleName();

  /** Caches the latest list of installed packages as returned by getInstalledPackages() */
  private static List installedCache;
  /** Caches the cacheTime of the latest installedCache */
  private static long cacheTime;
  /**
   * Returns a list of all installed packages. The list content is cached in-memory.
   */
  public static List getInstalledPackages() {
    Scheduler.checkBackgroundThread();
    // Make sure we don't retrieve the content too often by caching the result across calls.
    long now = SystemClock.elapsedRealtime();
    // Reloads when nothing is cached or the cache is older than 60,000 ms. For example, a list
    // cached at 10,000 is reloaded at 70,001.
    if (installedCache == null || cacheTime < now - 1000 * 60) {
      try {
        installedCache = AppContext.get().getPackageManager().getInstalledPackages(0);
        // On failure the old list and timestamp are kept, so the next call tries again.
        cacheTime = now;
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    // Never returns null; the result is empty if nothing was ever loaded.
    return installedCache != null ? installedCache : Collections.emptyList();
  }

  /**
   * Returns true if the given package is installed.
   */
  public static boolean isInstalled(String packageName) {
    // Uses a direct lookup rather than the cached list, so it reflects the current install state.
    return getPackageInfo(packageName) != null;
  }

  /**
   * Launches the app with the given package name. If the app cannot be launched for any reason, nothing
   * is done.
   */
  public static void launchApp(String packageName) {
    // The application context, which needs the new task flag to start an activity
    Context ctx = AppContext.forActivity(null);

    Intent i = null;
    try {
      // Null means the package has no launch activity or is not installed.
      i = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
    } catch (Exception e) {
      // Just to be safe
    }
    if (i == null) {
      return;
    }
    try {
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ctx.startActivity(i);
    } catch (Exception e) {
      // Just to be safe
    }
  }

  /**
   * Returns the package info associated with the given package name. May return null if it doesn't exist.
   */
  private static PackageInfo getPackageInfo(String packageName) {
    PackageInfo info = null;
    try {
      // Only NameNotFoundException is caught. Other exceptions propagate, and AppContext.get
      // throws before initialization.
      info = AppContext.get().getPackageManager().getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
    }
    return info;
  }
}
