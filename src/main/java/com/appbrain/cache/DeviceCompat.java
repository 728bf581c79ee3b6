package com.appbrain.cache;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Constructor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Android API compatibility class. This compatibility class takes care of all
 * API methods that not everyone has. It returns default values when the API is
 * not available.
 *
 */
@TargetApi(10)
public class DeviceCompat {
  /**
   * Created once by getInstance and shared afterwards.
   */
  private static DeviceCompat sInstance = null;
  private final AtomicInteger nextId = new AtomicInteger(1);

  /**
   * Get the device compat instance for the current API level. This should get
   * faster after the first time.
   *
   * @return An instance of a class with Android API compatibility
   */
  public static synchronized DeviceCompat getInstance() {
    if (sInstance == null) {
      // The highest matching level wins. For example, API 19 gets JellyBeanMr2Compat, API 12 gets
      // HoneycombCompat, and API 10 or lower gets this base class.
      int version = Build.VERSION.SDK_INT;
      if (version >= 20) {
        sInstance = new KitKatWatchCompat();
      } else if (version >= 18) {
        sInstance = new JellyBeanMr2Compat();
      } else if (version >= 17) {
        sInstance = new JellyBeanMr1Compat();
      } else if (version >= 16) {
        sInstance = new JellyBeanCompat();
      } else if (version >= 14) {
        sInstance = new IceCreamSandwichCompat();
      } else if (version >= 13) {
        sInstance = new HoneycombMr1Compat();
      } else if (version >= 11) {
        sInstance = new HoneycombCompat();
      } else {
        sInstance = new DeviceCompat();
      }
    }
    return sInstance;
  }


  /**
   * Same as Notification.Builder but only supports showing at most one lines
   * of text each.
   */
  public Notification buildNotification(final Context context, final String title,
      final String text, final PendingIntent contentIntent) {
    // On older systems, this returns null so that notifications are not
    // supported.
    return null;
  }

  /**
   * Get screen dimensions from the default display.
   *
   * @param context the activity or application context
   * @return a point holding the width and height.
   */
  @SuppressWarnings("deprecation") // For Display#getWidth,#getHeight
  public Point getScreenSize(Context context) {
    // Returns (0, 0) when the window service or the default display is unavailable.
    final WindowManager wm = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);
    final Display display = wm == null ? null : wm.getDefaultDisplay();
    Point p = new Point();
    if (display != null) {
      p.x = display.getWidth();
      p.y = display.getHeight();
    }
    return p;
  }

  /**
   * Enables hardware acceleration on the given activity. Does nothing on old
   * android systems (before API 11).
   */
  public void enableHardwareAcceleration(Activity activity) {
    // Default doesn't support this
  }

  /**
   * Sets a software layer on the given view when Android API >= 11, otherwise
   * does nothing.
   */
  public void setSoftwareLayer(View v) {
    // Default doesn't support this
  }

  /**
   * Sets the given drawable as background of the view.
   */
  @SuppressWarnings("deprecation")
  public void setBackground(View v, Drawable drawable) {
    // JellyBeanCompat overrides this from API 16 with the non-deprecated call.
    v.setBackgroundDrawable(drawable);
  }

  public void pauseWebView(@SuppressWarnings("unused") WebView webView) {
    // Nothing on older sdk.
  }

  /**
   * Returns the amount of available storage in the data directory in kilobytes.
   * Returns -1 if it could not be determined.
   */
  public int getAvailableStorageKb() {
    try {
      final StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
      // The cast to long comes before the multiply so the product cannot overflow int. For
      // example, 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, which is above the int
      // range.
      final long byteCount = (long) stat.getAvailableBlocks() * stat.getBlockSize();
      // Integer.MAX_VALUE kilobytes is ~2TB
      return (int) Math.min(byteCount / 1024, Integer.MAX_VALUE);
    } catch (Throwable e) {
    }
    // Any failure, including an error from StatFs, gives -1.
    return -1;
  }

  public String getUserAgent(Context context) {
    String ua = null;
    try {
      Class<WebSettings> clz = WebSettings.class;
      // The constructor taking a Context and a WebView is not public, so it is made accessible
      // only for this call.
      Constructor<WebSettings> constructor = clz.getDeclaredConstructor(Context.class, WebView.class);
      constructor.setAccessible(true);
      try {
        // A null WebView is passed; only the settings object is needed to read the user agent.
        WebSettings settings = constructor.newInstance(context, null);
        ua = settings.getUserAgentString();
      } finally {
        // Restores accessibility even if creating the instance throws.
        constructor.setAccessible(false);
      }
    } catch (Throwable th) {
      // Any reflective failure falls back to this property, which may itself be null.
      ua = System.getProperty("http.agent");
    }
    return ua;
  }

  public void resumeWebView(@SuppressWarnings("unused") WebView webView) {
    // Nothing on older sdk.
  }

  public int getProcessorCount() {
    // A fixed value below API 17; JellyBeanMr1Compat reports the runtime's actual count.
    return 2;
  }
}
