package com.appbrain.cache;

import android.content.SharedPreferences;

/**
 * A Cache that stores a String value in SharedPreferences.
 *
 */
public abstract class StringPrefCache extends TimedPrefCache {
  private final String defaultValue;
  private final String prefKey;

  /**
   * Create the cache object with the given key. The value is refreshed once a day.
   *
   * @param defaultValue The default string that is returned when there is no value in the SharedPrefs
   * @param prefKey The key that is used in the shared prefs to store the value
   */
  public StringPrefCache(String defaultValue, String prefKey) {
    // The pref key is also the timestamp base, so the timestamp is stored under prefKey +
    // "_timestamp". 86400000 ms is 24 hours.
    super(prefKey, 86400000L);
    this.defaultValue = defaultValue;
    this.prefKey = prefKey;
  }

  @Override
  protected final Object readFromPrefs(SharedPreferences prefs) {
    return prefs.getString(prefKey, defaultValue);
  }

  @Override
  protected final void writeToPrefs(SharedPreferences.Editor editor, Object value) {
    // startLoad must deliver a String; any other type fails this cast with ClassCastException.
    editor.putString(prefKey, (String) value);
  }
}
