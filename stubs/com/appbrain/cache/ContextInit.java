package com.appbrain.cache;

import android.content.Context;

/**
 * Stands in for the SDK's setup that needs the app context at start; the stand-ins need none.
 */
final class ContextInit {
  static void init(Context context) {
  }
}
