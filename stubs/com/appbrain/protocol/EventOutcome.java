package com.appbrain.protocol;

/**
 * Stands in for the SDK's protocol enum of what happened to a network in an ad event.
 */
public enum EventOutcome {
    LOADED, SHOWN, TIMEOUT, NO_FILL, ERROR, ADAPTER_NOT_FOUND
}
