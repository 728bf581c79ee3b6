package com.appbrain.cache;

import android.annotation.TargetApi;
import android.os.Environment;
import android.os.StatFs;

/**
 * Added stats APIs which allows us to get the available storage in longs
 */
@TargetApi(18)
public class JellyBeanMr2Compat extends JellyBeanMr1Compat {
  @Override
  public final int getAvailableStorageKb() {
    try {
      final StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
      // The long getters avoid multiplying ints. The result is still capped at Integer.MAX_VALUE
      // kilobytes.
      final long byteCount = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
      // Integer.MAX_VALUE kilobytes is ~2TB
      return (int) Math.min(byteCount / 1024, Integer.MAX_VALUE);
    } catch (Throwable e) {
    }
    return -1;
  }
}
