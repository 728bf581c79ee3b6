package com.appbrain.cache;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines how to retrieve a list of server urls. The urls can be overridden through values stored in
 * the shared preferences.
 */
public final class UrlConfig {
  private final String primaryUrl;
  private final String fallbackUrl;
  private final int retryCount;
  private final boolean prefetch;
  private final String urlPrefKey;
  private final String fallbackPrefKey;
  private final String overridePrefKey;
  private final Supplier<SharedPreferences> prefsSource;
  private final boolean requireHttps;

  /**
   * Copies every builder field, so later changes to the builder do not affect this config.
   */
  UrlConfig(UrlConfigBuilder builder) {
    this.primaryUrl = builder.primaryUrl;
    this.fallbackUrl = builder.fallbackUrl;
    this.retryCount = builder.retryCount;
    this.prefetch = builder.prefetch;
    this.urlPrefKey = builder.urlPrefKey;
    this.fallbackPrefKey = builder.fallbackPrefKey;
    this.overridePrefKey = builder.overridePrefKey;
    this.prefsSource = builder.prefsSource;
    this.requireHttps = builder.requireHttps;
  }

  public static UrlConfigBuilder builder(String baseUrl) {
    return new UrlConfigBuilder(baseUrl);
  }

  /**
   * Splits a comma-separated list and appends urlPath to each entry when it is non-null. For
   * example, "a,b" with "/x" gives [a/x, b/x]. Entries are not trimmed. With requireHttps set, any
   * entry that does not start with "https" throws.
   */
  private List<String> splitUrls(String urlList, String urlPath) {
    String[] urls = urlList.split(",");
    List<String> list = new ArrayList<String>(urls.length);
    for (String url : urls) {
      if (requireHttps && !url.startsWith("https")) {
        throw new IllegalStateException("TestableUrl does not use https: " + url);
      }
      if (urlPath != null) {
        url = url + urlPath;
      }
      list.add(url);
    }
    return list;
  }

  /**
   * A null key skips the preferences and returns defaultValue. Without a prefsSource, the SDK
   * internal preferences are read.
   */
  private String getPrefString(String key, String defaultValue) {
    return key == null
        ? defaultValue : (prefsSource == null ? SdkState.getInstance().getInternalPrefs()
            : prefsSource.get()).getString(key, defaultValue);
  }

  /**
   * Returns a new builder that is a copy of this config.
   */
  public UrlConfigBuilder toBuilder() {
    // Copies all fields, so build() on the result gives an equal config.
    UrlConfigBuilder builder = new UrlConfigBuilder(primaryUrl);
    builder.fallbackUrl = fallbackUrl;
    builder.retryCount = retryCount;
    builder.prefetch = prefetch;
    builder.urlPrefKey = urlPrefKey;
    builder.fallbackPrefKey = fallbackPrefKey;
    builder.overridePrefKey = overridePrefKey;
    builder.prefsSource = prefsSource;
    builder.requireHttps = requireHttps;
    return builder;
  }

  /**
   * Gets the urls from this config to use. An override value in the preferences takes precedence;
   * otherwise the primary url list is used with the fallback value appended to each url.
   * 
   * @return The list of urls.
   */
  public List<String> getUrls() {
    // An override replaces the whole list, and no suffix is appended to it.
    String url = getPrefString(overridePrefKey, null);
    if (url != null) {
      return splitUrls(url, null);
    }
    // The url list and the suffix can each be replaced from preferences on their own. The fallback
    // value is appended to every url; it is never used as a separate url.
    String primary = getPrefString(urlPrefKey, primaryUrl);
    String fallback = getPrefString(fallbackPrefKey, fallbackUrl);
    return splitUrls(primary, fallback);
  }

  /**
   * Returns the first url of this config.
   */
  @Override
  public String toString() {
    // Reads preferences on each call and fails in the same cases as getUrls.
    return getUrls().get(0);
  }
}
