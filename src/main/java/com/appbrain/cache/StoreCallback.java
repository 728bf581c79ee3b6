/*
 * Passes a loaded value to TimedPrefCache.store, which also clears the refreshing flag.
 */
package com.appbrain.cache;

final class StoreCallback implements ResultCallback {
  final TimedPrefCache cache;

  StoreCallback(TimedPrefCache cache) {
    this.cache = cache;
  }

  @Override
  public void onResult(Object newValue) {
    cache.store(newValue);
  }
}
