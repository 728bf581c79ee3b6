/*
 * Factory contract for creating a WebView from a context.
 */
package com.appbrain.cache;

import android.content.Context;
import android.webkit.WebView;

interface WebViewCreator {
  WebView createWebView(Context context);
}
