/*
 * API 13 override that measures the default display with Display.getSize. getInstance creates it
 * for API 13, and every later level inherits it.
 */
package com.appbrain.cache;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * Added getScreenSize
 *
 */
@TargetApi(13)
public class HoneycombMr1Compat extends HoneycombCompat {

  @Override
    public final Point getScreenSize(Context context) {
    final WindowManager wm = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);
    final Display display = wm == null ? null : wm.getDefaultDisplay();
    Point p = new Point();
    if (display != null) {
      // getSize fills p in place. With no window manager or display, the point stays at 0,0.
      display.getSize(p);
    }
    return p;
  }
}
