package com.appbrain.cache;

/**
 * Stands in for the SDK's WebView helper; only its log tag is used.
 */
final class WebViews {
  static final String TAG = "AppBrain";
}
