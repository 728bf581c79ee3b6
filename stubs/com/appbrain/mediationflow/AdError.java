package com.appbrain.mediationflow;

import com.appbrain.protocol.EventOutcome;

/**
 * Stands in for the SDK's mediation errors; each is logged as the event outcome of the same name.
 */
public enum AdError {
    NO_FILL, ERROR, TIMEOUT, ADAPTER_NOT_FOUND;

    EventOutcome toOutcome() {
        return EventOutcome.valueOf(name());
    }
}
