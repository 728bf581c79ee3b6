/*
 * Runnable that fires the ACTIVITY_STARTED trigger, matching only rules whose activity condition
 * has started set to false.
 */
package com.appbrain.core;

import android.app.Activity;

final class RejectActivityStartTask implements Runnable {

    final ActivityStartHandler handler;
    final Activity activity;

    RejectActivityStartTask(ActivityStartHandler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public final void run() {
        TriggerManager.getInstance().trigger(activity, com.appbrain.proto.EventType.ACTIVITY_STARTED,
                new ActivityStartFilter(activity, false));
    }
}
