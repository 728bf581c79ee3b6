/*
 * API 17 overrides for the user agent string and the processor count.
 */
package com.appbrain.cache;

import android.annotation.TargetApi;
import android.content.Context;
import android.webkit.WebSettings;

/**
 * Added {@link WebSettings#getDefaultUserAgent(Context)}
 *
 */
@TargetApi(17)
public class JellyBeanMr1Compat extends JellyBeanCompat {

  @Override
    public final String getUserAgent(Context context) {
    String ua;
    try {
      // If this throws anything, the reflective lookup in DeviceCompat is used. That lookup falls
      // back in turn to the http.agent system property.
      ua = WebSettings.getDefaultUserAgent(context);
    } catch (Throwable th) {
      // Fall back to the older implementation
      ua = super.getUserAgent(context);
    }
    return ua;
  }

  @Override
  public final int getProcessorCount() {
    // Replaces the fixed count of 2 that older levels return.
    return Runtime.getRuntime().availableProcessors();
  }
}
