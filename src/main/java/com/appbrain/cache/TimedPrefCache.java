package com.appbrain.cache;

import android.content.SharedPreferences;
import android.support.annotation.AnyThread;

/**
 * A preference cache stores a value in the shared preferences and takes care of initializing it only
 * once and refreshing it regularly.
 */
public abstract class TimedPrefCache implements Cache {
  private final String timestampKey;
  private final long maxAgeMillis;
  /**
   * Only touched through ensureLoaded, which is called only from synchronized methods.
   */
  private boolean loaded;
  /**
   * Stays true while a load is outstanding, so no second load starts. Only store clears it. If
   * startLoad never calls back, this instance never refreshes again.
   */
  private boolean refreshing;
  private Object value;

  /**
   * Create the cache object with the given prefName.
   *
   * @param prefName Base of the key under which the timestamp of the value is stored.
   * @param maxAgeMillis The age at which a new value should be loaded
   */
  public TimedPrefCache(String prefName, long maxAgeMillis) {
    // For example, prefName "foo" keeps its timestamp under "foo_timestamp".
    this.timestampKey = prefName + "_timestamp";
    this.maxAgeMillis = maxAgeMillis;
  }

  @AnyThread
  private void ensureLoaded() {
    if (!loaded) {
      loaded = true;
      value = readFromPrefs(SdkState.getInstance().getSdkPrefs());
    }
  }

  @AnyThread
  synchronized void store(Object newValue) {
    // The value and the timestamp go into one editor, so they are applied together.
    SharedPreferences.Editor editor = SdkState.getInstance().getSdkPrefs().edit();
    this.value = newValue;
    writeToPrefs(editor, newValue);
    editor.putLong(timestampKey, System.currentTimeMillis()).apply();
    refreshing = false;
  }

  final synchronized void refreshIfStale() {
    ensureLoaded();

    if (!refreshing) {
      // A timestamp in the future also counts as stale
      long time = SdkState.getInstance().getSdkPrefs().getLong(timestampKey, 0);
      long now = System.currentTimeMillis();
      // With maxAgeMillis 86400000, a missing timestamp (0) is stale, and so is one written 25
      // hours ago. One written 23 hours ago is not.
      boolean timed = time > now || time < now - maxAgeMillis;
      if (timed) {
        // Set before startLoad. If the callback arrives synchronously, store re-enters this lock
        // on the same thread and clears the flag again.
        refreshing = true;
        startLoad(new StoreCallback(this));
      }
    }
  }

  /**
   * Is called to read the value from the shared preferences. Will only ever be called once per instance.
   * Does not take care of the timestamp.
   */
  @AnyThread
  protected abstract Object readFromPrefs(SharedPreferences prefs);

  /**
   * Is called to write the value to the shared preferences.
   */
  @AnyThread
  protected abstract void writeToPrefs(SharedPreferences.Editor editor, Object value);

  /**
   * Is called to load a new value and notify the callback when available.
   * @param callback receives the loaded value
   */
  protected abstract void startLoad(ResultCallback callback);

  @Override
  public final void refresh() {
    // The staleness check happens later in the posted task, so this call never blocks on
    // preferences.
    SdkState.getInstance().postBackground(new RefreshTask(this));
  }

  @Override
  @AnyThread
  public final synchronized Object get() {
    ensureLoaded();
    return value;
  }
}
