package com.appbrain.core;

import com.appbrain.cache.PackageUtil;

/**
 * Made fresh for each package in each check pass, so its cached answer never outlives that pass.
 */
final class InstallState {
  final String packageName;
  // Cached result of the install check
  Boolean installed;

  InstallState(String pkg) {
    packageName = pkg;
  }

  // Checks the install state only once
  boolean isInstalled() {
    if (installed == null) {
      installed = PackageUtil.isInstalled(packageName);
    }
    return installed;
  }
}
