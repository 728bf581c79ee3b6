package com.appbrain.proto;

/**
 * Stands in for the SDK's protocol enum of app events that trigger rules react to.
 */
public enum EventType {
    ACTIVITY_STARTED
}
