/*
 * Keeps one sampler each for the bc and ic streams; each allows one sampling attempt per 30
 * seconds of elapsed realtime and reports it with probability 1 / 2^level, where level comes from
 * the remote config.
 */
package com.appbrain.core;

import android.os.SystemClock;

/**
 * Sends rate-limited random samples, at a sampling rate taken from the remote config.
 */
public final class EventSampler {
  /**
   * Starting at Long.MIN_VALUE lets the first call pass the time check.
   */
  private long lastSampleTime = Long.MIN_VALUE;
  private static final EventSampler icSampler = new EventSampler();
  private static final EventSampler bcSampler = new EventSampler();

  public static void logBcSample(String appLabel) {
    bcSampler.sample(appLabel, "bcsample");
  }

  public static void logIcSample(String appLabel) {
    icSampler.sample(appLabel, "icsample");
  }

  private synchronized void sample(String appLabel, String samplerConfigKey) {
    long now = SystemClock.elapsedRealtime();
    if (lastSampleTime < now - 30000) {
      lastSampleTime = now;
      RemoteConfig config = RemoteConfig.getInstance();
      int level = config.getInt(samplerConfigKey, 3);
      // With the default level 3, denom is 8, so about one allowed attempt in eight is reported.
      double denom = (1 << level);
      if (Math.random() < 1 / denom) {
        SampleReporter.getInstance().report(appLabel, level);
      }
    }
  }
}
