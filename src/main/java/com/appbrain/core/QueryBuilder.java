/*
 * Builds a query-string fragment by appending each key=value pair with a leading ampersand, so the
 * result starts with "&" and can follow an existing query; each add method returns the builder for
 * chaining.
 */
package com.appbrain.core;

final class QueryBuilder {
  private final StringBuilder query = new StringBuilder();

  private QueryBuilder appendParam(String key, String value) {
    query.append("&").append(key).append("=").append(value);
    return this;
  }

  /**
   * Booleans become "1" or "0", so addSm(true).addId(5) yields "&sm=1&id=5".
   */
  public final QueryBuilder addSm(boolean sandboxMode) {
    return appendParam("sm", sandboxMode ? "1" : "0");
  }

  public final QueryBuilder addId(int interstitialId) {
    return appendParam("id", String.valueOf(interstitialId));
  }

  public final QueryBuilder addIt(int viewId) {
    return appendParam("it", String.valueOf(viewId));
  }

  /**
   * A null tag is skipped rather than appended.
   */
  public final QueryBuilder addTag(String gameTag) {
    return (gameTag != null) ? appendParam("tag", gameTag) : this;
  }

  public final QueryBuilder addMb(boolean mailingListButtonShown) {
    return appendParam("mb", mailingListButtonShown ? "1" : "0");
  }

  public final QueryBuilder addIc(String callback) {
    return appendParam("ic", callback);
  }

  public final QueryBuilder addBt(int buttonType) {
    return appendParam("bt", String.valueOf(buttonType));
  }

  @Override
  public final String toString() {
    return query.toString();
  }
}
