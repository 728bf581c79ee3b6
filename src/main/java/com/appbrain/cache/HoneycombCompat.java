/*
 * API 11 level of the DeviceCompat chain, which getInstance picks for API 11 and 12. It replaces
 * the base class's no-op defaults with real calls for notifications, hardware acceleration,
 * software layers and WebView pause/resume. The last four overrides are final, so every later
 * compat level inherits them unchanged.
 */
package com.appbrain.cache;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

/**
 * Added notifications, hardware acceleration, software layers and WebView pause/resume.
 *
 */
@TargetApi(11)
public class HoneycombCompat extends DeviceCompat {
  @Override
    public Notification buildNotification(final Context context, final String title,
      final String text, final PendingIntent contentIntent) {
    // Builds with getNotification; JellyBeanCompat overrides this method to use build on API 16
    // and up.
    return new Notification.Builder(context)
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(contentIntent)
            .getNotification();
  }

  @Override
    public final void enableHardwareAcceleration(Activity activity) {
    // The flag is passed as both value and mask, so only the hardware-acceleration bit of the
    // window flags changes.
    activity.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
  }

  @Override
    public final void setSoftwareLayer(View v) {
    v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  @Override
    public final void pauseWebView(WebView webView) {
    webView.onPause();
  }

  @Override
    public final void resumeWebView(WebView webView) {
    webView.onResume();
  }
}
