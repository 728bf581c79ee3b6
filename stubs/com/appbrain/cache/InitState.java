package com.appbrain.cache;

/**
 * Stands in for the SDK's initialization states of SdkState.
 */
final class InitState {
  static final int NOT_STARTED = 0;
  static final int INITIALIZING = 1;
  static final int INITIALIZED = 2;
}
