/*
 * Runnable that calls refreshIfStale on the given cache.
 */
package com.appbrain.cache;

final class RefreshTask implements Runnable {
  final TimedPrefCache cache;

  RefreshTask(TimedPrefCache cache) {
    this.cache = cache;
  }

  @Override
  public void run() {
    cache.refreshIfStale();
  }
}
