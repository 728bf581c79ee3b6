package com.appbrain.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class LazyPrefs {
  final SdkState owner;
  final CountDownLatch ready;
  final String prefsName;
  volatile SharedPreferences prefs;

  LazyPrefs(SdkState owner, String prefsName) {
    this.owner = owner;
    ready = new CountDownLatch(1);
    this.prefsName = prefsName;
  }

  /**
   * Returns the shared preferences. While they are being loaded, waits up to a minute for them.
   *
   * @return the SharedPreferences object
   */
  final SharedPreferences get() {
    SharedPreferences p = prefs;
    // Waits only during initialization. Otherwise it returns the field as it is, which is null if
    // the file was never loaded.
    if (p == null && owner.state == InitState.INITIALIZING) {
      try {
        // A timeout is treated like an interruption; both become a RuntimeException.
        if (!ready.await(1, TimeUnit.MINUTES)) {
          throw new InterruptedException();
        }
      } catch (InterruptedException e) {
        throw new RuntimeException("Timeout waiting for SharedPreferences to initialize.");
      }
      p = prefs;
    }
    return p;
  }

  void loadPrefs() {
    // Requires AppContext to be set; otherwise AppContext.get throws.
    SharedPreferences p = AppContext.get().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    // Make sure Android has actually loaded the file
    p.getString("appbrain_prefs_init", null);
    // Published before countDown, so released waiters read a non-null value. volatile makes the
    // write visible to them.
    prefs = p;
    ready.countDown();
  }
}
