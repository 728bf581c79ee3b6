package com.appbrain.cache;

import android.content.Context;

/**
 * Initializes the SDK. The one-time setup only happens on the first call; every call refreshes
 * the caches.
 */
public final class Initializer {
  private static boolean initialized;

  /**
   * Initializes the SDK and refreshes its caches.
   * 
   * @param applicationContext The application context.
   */  
  public static void init(Context applicationContext) {
    if (!initialized) {
      // The app context must be set before SdkState starts initializing, because loading the
      // preference files reads it through AppContext.get().
      AppContext.init(applicationContext);
      SdkState.getInstance().initialize();
      GlobalInit.init();
      ContextInit.init(applicationContext);
      initialized = true;
    }
    // These refreshes run on every call, including the first one.
    CacheRegistry.primaryCache().refresh();
    CacheRegistry.secondaryCache().refresh();
    CacheRegistry.tertiaryCache().refresh();
  }
}
