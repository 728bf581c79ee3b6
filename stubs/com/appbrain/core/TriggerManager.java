package com.appbrain.core;

import android.app.Activity;

/**
 * Stands in for the SDK's trigger manager, which fires server-sent rules on app events. The server
 * stand-in sends no rules, so a trigger matches nothing.
 */
final class TriggerManager {
    private static final TriggerManager instance = new TriggerManager();

    static TriggerManager getInstance() {
        return instance;
    }

    void trigger(Activity activity, com.appbrain.proto.EventType eventType, TriggerFilter filter) {
    }
}
