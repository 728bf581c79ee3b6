package com.appbrain.protocol;

import com.appbrain.protobuf.AdDisplayInfo;

import java.io.Serializable;

/**
 * Stands in for the SDK's protocol message, built in place, of one outcome in an ad event.
 */
public final class EventOutcomeBuilder implements Serializable {
    private AdDisplayInfo displayInfo;
    private EventOutcome outcome;

    public static EventOutcomeBuilder newBuilder() {
        return new EventOutcomeBuilder();
    }

    public EventOutcomeBuilder setDisplayInfo(AdDisplayInfo displayInfo) {
        this.displayInfo = displayInfo;
        return this;
    }

    public EventOutcomeBuilder setOutcome(EventOutcome outcome) {
        this.outcome = outcome;
        return this;
    }

    @Override
    public String toString() {
        return displayInfo + "=" + outcome;
    }
}
