package com.appbrain.proto;

/**
 * Stands in for the SDK's protocol message of a server-sent trigger rule.
 */
public final class TriggerRule {
    private ActivityCondition activityCondition;

    public ActivityCondition getActivityCondition() {
        return activityCondition;
    }

    /** The activities a rule applies to. */
    public static final class ActivityCondition {
        private boolean started;
        private String activityPattern;

        public boolean getStarted() {
            return started;
        }

        public String getActivityPattern() {
            return activityPattern;
        }
    }
}
