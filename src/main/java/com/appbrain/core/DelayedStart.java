package com.appbrain.core;

import com.appbrain.cache.PackageUtil;

// Starts the app with the given package name.
final class DelayedStart implements Runnable {
  final String packageName;

  /**
   * Posted to launch a newly installed app once its open delay has passed.
   */
  DelayedStart(String pkg) {
    this.packageName = pkg;
  }

  @Override
  public final void run() {
    PackageUtil.launchApp(packageName);
  }
}
