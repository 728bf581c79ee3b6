package com.appbrain.cache;

import android.os.SystemClock;
import android.support.annotation.AnyThread;

/**
 * A cache that loads a value when necessary and stores it in memory until it is considered stale.
 */
public abstract class TtlCache implements Cache {
  private final long ttlMillis;
  /**
   * Long.MIN_VALUE makes the first refresh always load, because now - ttlMillis is never below it.
   */
  private long lastRefresh = Long.MIN_VALUE;
  private Object value;

  public TtlCache() {
    ttlMillis = 14400000; // 4h in milliseconds
  }

  /**
   * Is called to load a new value
   */
  protected abstract Object load();

  @Override
  public final synchronized void refresh() {
    // Elapsed realtime does not change when the wall clock is adjusted.
    long now = SystemClock.elapsedRealtime();
    if (lastRefresh < now - ttlMillis) {
      lastRefresh = now;
      // load runs while holding the lock, so get blocks until it returns. Before the first
      // refresh, get returns null.
      value = load();
    }
  }

  @Override
  @AnyThread
  public final synchronized Object get() {
    return value;
  }
}
