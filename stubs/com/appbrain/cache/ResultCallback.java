package com.appbrain.cache;

/**
 * Stands in for the SDK's callback for an asynchronous result.
 */
public interface ResultCallback {
  void onResult(Object result);
}
