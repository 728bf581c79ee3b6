/*
 * API 16 level of the chain. It builds notifications with Notification.Builder.build and sets
 * backgrounds with View.setBackground instead of setBackgroundDrawable.
 */
package com.appbrain.cache;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Added Notification.Builder#build and View#setBackground
 *
 */
@TargetApi(16)
public class JellyBeanCompat extends IceCreamSandwichCompat {
  /**
   * Sets the same title, text and intent as the HoneycombCompat version. Only the final build call
   * differs.
   */
  @Override
    public final Notification buildNotification(final Context context, final String title,
                                                final String text, final PendingIntent contentIntent) {
    return new Notification.Builder(context)
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(contentIntent)
            .build();
  }

  /**
   * Final, so later levels keep this version.
   */
  @Override
    public final void setBackground(View v, Drawable d) {
    v.setBackground(d);
  }

}
