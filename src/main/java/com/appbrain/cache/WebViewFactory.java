/*
 * Default WebViewCreator that constructs a WebView directly.
 */
package com.appbrain.cache;

import android.content.Context;
import android.webkit.WebView;

final class WebViewFactory implements WebViewCreator {
  @Override
  public WebView createWebView(Context context) {
    WebView w = null;
    try {
      // An IllegalArgumentException leaves w null. Any other exception reaches the caller.
      w = new WebView(context);
    } catch (IllegalArgumentException e) {
      // Creating the WebView failed; null is returned
    }
    return w;
  }
}
