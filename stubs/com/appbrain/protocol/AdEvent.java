package com.appbrain.protocol;

import com.appbrain.model.AdSpec;
import com.appbrain.protobuf.ProtoParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the SDK's protocol message of one ad request's event: its spec, timings, the
 * outcomes of its networks and whether the ad was clicked.
 */
public final class AdEvent implements Serializable {
    AdSpec adSpec;
    long requestTime;
    String adNetwork;
    int loadDurationMillis;
    int showDelayMillis;
    int shownSeconds;
    boolean clicked;
    final List<EventOutcomeBuilder> results = new ArrayList<EventOutcomeBuilder>();

    public static AdEventBuilder newBuilder() {
        return new AdEventBuilder();
    }

    public byte[] toByteArray() {
        return ProtoParser.write(this);
    }

    @Override
    public String toString() {
        return clicked ? results + " clicked" : results.toString();
    }
}
