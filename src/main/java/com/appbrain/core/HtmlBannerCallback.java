/*
 * Forwards an HTML banner's finish and click calls to its banner controller, with a closed flag so
 * the controller's finish runs at most once, whichever call comes first. A click builds an ad
 * request carrying the controller's ad id and analytics tag, shows it on the activity found from
 * the context, then finishes.
 */
package com.appbrain.core;

import android.content.Context;

import com.appbrain.AdOptions;
import com.appbrain.cache.Scheduler;
import com.appbrain.proto.AdSource;

// Receives the calls of an HTML banner and notifies the banner controller only once
final class HtmlBannerCallback implements HtmlBannerListener {
  private boolean closed;
  final BannerController callback;
  final Context context;

  HtmlBannerCallback(BannerController callback, Context context) {
    this.callback = callback;
    this.context = context;
  }

  private void finishOnce() {
    if (!closed) {
      closed = true;
      callback.finish();
    }
  }

  @Override
  public final void finish() {
    finishOnce();
  }

  @Override
  public final void close() {
    new IllegalStateException("HTML banner tried to call close()");
  }

  @Override
  public final void onClick() {
    AdOptions options = new AdOptions();
    options.setAdId(callback.getAdId());
    options.setAnalyticsTag(callback.getAnalyticsTag());
    AdRequest request =
        new AdRequest(new AdRequestOptions(options),
            AdSource.BANNER);
    AdRequestLauncher.show(Scheduler.getActivity(context), request);
    finishOnce();
  }
}
