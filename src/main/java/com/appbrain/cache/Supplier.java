package com.appbrain.cache;

/**
 * Returns a value when required
 */
public interface Supplier<T> {
  /**
   * UrlConfig calls this on every preference read and does not keep the result.
   */
  T get();
}
