package com.appbrain.core;

/**
 * Stands in for the SDK's filter that picks the trigger rules matching an event.
 */
interface TriggerFilter {
    boolean matches(com.appbrain.proto.TriggerRule rule);
}
