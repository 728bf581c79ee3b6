package com.appbrain.cache;

import android.content.SharedPreferences;

/**
 * Builder for {@link UrlConfig}
 */
public final class UrlConfigBuilder {
  /**
   * Fixed at construction; toBuilder passes in the existing primary url.
   */
  final String primaryUrl;
  String fallbackUrl;
  int retryCount;
  boolean prefetch;
  /**
   * A null key makes UrlConfig use the built-in value. All three keys start as null.
   */
  String urlPrefKey;
  String fallbackPrefKey;
  String overridePrefKey;
  /**
   * This class has no setter for prefsSource, overridePrefKey or requireHttps. toBuilder copies
   * them.
   */
  Supplier<SharedPreferences> prefsSource;
  boolean requireHttps;

  UrlConfigBuilder(String primaryUrl) {
    this.primaryUrl = primaryUrl;
  }

  /**
   * Enables prefetching for this config.
   * @return this
   */
  public UrlConfigBuilder enablePrefetch() {
    prefetch = true;
    return this;
  }

  /**
   * Sets the fallback value, which is appended to each url.
   * @return this
   */
  public UrlConfigBuilder setFallbackUrl(String fallbackUrl) {
    this.fallbackUrl = fallbackUrl;
    return this;
  }

  /**
   * Sets the retry count.
   * @return this
   */
  public UrlConfigBuilder setRetryCount(int retryCount) {
    this.retryCount = retryCount;
    return this;
  }

  /**
   * Returns a new UrlConfig using the parameters specified in this builder.
   */
  public UrlConfig build() {
    // Each call makes an independent config, so the builder can be changed and reused afterwards.
    return new UrlConfig(this);
  }

  /**
   * Sets the key that is used to read the primary URL string from preferences
   * @return this
   */
  public UrlConfigBuilder setUrlPrefKey(String prefKey) {
    this.urlPrefKey = prefKey;
    return this;
  }

  /**
   * Sets the key that is used to read the fallback value from preferences
   * @return this
   */
  public UrlConfigBuilder setFallbackPrefKey(String prefKey) {
    this.fallbackPrefKey = prefKey;
    return this;
  }

}
