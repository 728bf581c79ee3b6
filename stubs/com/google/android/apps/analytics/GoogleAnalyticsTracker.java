// Stand-in for the legacy analytics tracker (com.google.android.apps.analytics.GoogleAnalyticsTracker):
// sends nothing; it keeps the pages it is told in this session, for tests to read.
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {

  private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

  public final List<String> pageViews = new ArrayList<String>();

  public static GoogleAnalyticsTracker getInstance() {
    return INSTANCE;
  }

  /** A new session starts with no page views. */
  public void startNewSession(String accountId, Context context) {
    pageViews.clear();
  }

  /**
   * Always true here; the real tracker can refuse a bad index.
   */
  public boolean setCustomVar(int index, String name, String value) {
    return true;
  }

  public void trackPageView(String page) {
    pageViews.add(page);
  }
}
