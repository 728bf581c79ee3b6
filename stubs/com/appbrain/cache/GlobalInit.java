package com.appbrain.cache;

/**
 * Stands in for the SDK's process-wide setup at start; the stand-ins need none.
 */
final class GlobalInit {
  static void init() {
  }
}
