/*
 * Runnable that fires the ACTIVITY_STARTED trigger for its activity, using a filter that keeps
 * only rules whose activity condition expects started to be true.
 */
package com.appbrain.core;

import android.app.Activity;

final class AcceptActivityStartTask implements Runnable {

    final ActivityStartHandler handler;
    final Activity activity;

    AcceptActivityStartTask(ActivityStartHandler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public final void run() {
        TriggerManager.getInstance().trigger(activity, com.appbrain.proto.EventType.ACTIVITY_STARTED,
                new ActivityStartFilter(activity, true));
    }
}
