/*
 * Tracks foreground state across resumes and posts a RejectActivityStartTask in the background
 * when an activity resumes while neither it nor the previous resume was in the foreground.
 */
package com.appbrain.core;

import android.app.Activity;

import com.appbrain.cache.SdkState;

final class ActivityStartHandler {

    private boolean wasInForeground;

    final void onActivityResumed(Activity activity) {
        boolean inForeground = InterstitialHelper.isInForeground(activity);

        if (!inForeground && !wasInForeground) {
            SdkState.getInstance().postBackground(new RejectActivityStartTask(this, activity));
        }
        wasInForeground = inForeground;
    }
}
