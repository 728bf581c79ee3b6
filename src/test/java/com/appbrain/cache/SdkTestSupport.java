package com.appbrain.cache;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowLooper;

/** Resets the SDK's statics between tests and runs its threads until they are idle. */
public final class SdkTestSupport {
  /**
   * Returns the SDK to its state before init, so each test's Initializer.init starts from scratch.
   */
  public static void reset() throws Exception {
    SdkState s = SdkState.getInstance();
    s.state = InitState.NOT_STARTED;
    // With these handles null, the prefs getters return null until init loads them again.
    s.prefsSdk.prefs = s.prefsInternal.prefs = s.prefsExternal.prefs = null;
    setStatic(Initializer.class, "initialized", false);
    setStatic(Class.forName("com.appbrain.mediationflow.AdEvents"), "instance", null);
    setStatic(Class.forName("com.appbrain.mediationflow.AdRequester"), "instance", null);
    HttpFetcher.getInstance().urls.clear();
    HttpFetcher.getInstance().received.clear();
  }

  /**
   * Sets a static field by reflection, private ones included; set throws if the value does not fit
   * the field's type.
   */
  public static void setStatic(Class<?> type, String name, Object value) throws Exception {
    Field f = type.getDeclaredField(name);
    f.setAccessible(true);
    f.set(null, value);
  }

  /** Runs the main and background loopers until no task is left. */
  public static void idle() {
    // Eight passes, because a task run on one looper can post to another, and a single pass would
    // leave that task waiting.
    for (int i = 0; i < 8; i++) {
      for (Looper looper : ShadowLooper.getAllLoopers()) {
        shadowOf(looper).idle();
      }
    }
  }
}
