/*
 * Trigger filter that accepts a rule only when the rule's started flag equals the given one and
 * its activity pattern matches the activity's class name.
 */
package com.appbrain.core;

import android.app.Activity;

final class ActivityStartFilter implements TriggerFilter {

    private final String activityName;
    private final boolean started;

    ActivityStartFilter(Activity activity, boolean started) {
        activityName = activity.getClass().getName();
        this.started = started;
    }

    @Override
    public final boolean matches(com.appbrain.proto.TriggerRule rule) {
        // String.matches needs the whole name to match: for com.x.MainActivity, ".*Main.*" matches
        // but "Main" does not.
        return (started == rule.getActivityCondition().getStarted()
                && activityName.matches(rule.getActivityCondition().getActivityPattern()));
    }
}
