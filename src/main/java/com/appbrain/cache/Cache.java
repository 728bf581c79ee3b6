package com.appbrain.cache;

import android.support.annotation.AnyThread;

public interface Cache {
  /**
   * Returns the current value.
   */
  @AnyThread
  Object get();
  /**
   * May return before a new value exists, so get can still return the old value afterwards.
   */
  void refresh();
}
