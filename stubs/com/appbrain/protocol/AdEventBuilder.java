package com.appbrain.protocol;

import com.appbrain.model.AdSpec;
import com.appbrain.protobuf.ProtoParser;
import com.appbrain.remote.ProtocolException;

/**
 * Stands in for the SDK's builder of AdEvent, which also reads one back from bytes.
 */
public final class AdEventBuilder implements ProtoParser {
    private AdEvent event = new AdEvent();

    /**
     * Ignores length and replaces the whole event, where a protobuf mergeFrom merges the read
     * fields into those already set.
     */
    @Override
    public AdEventBuilder mergeFrom(byte[] data, int length) throws ProtocolException {
        event = ProtoParser.read(data, AdEvent.class);
        return this;
    }

    public AdEventBuilder setAdSpec(AdSpec adSpec) {
        event.adSpec = adSpec;
        return this;
    }

    public AdSpec getAdSpec() {
        return event.adSpec;
    }

    public AdEventBuilder setRequestTime(long requestTime) {
        event.requestTime = requestTime;
        return this;
    }

    public long getRequestTime() {
        return event.requestTime;
    }

    public AdEventBuilder setAdNetwork(String adNetwork) {
        event.adNetwork = adNetwork;
        return this;
    }

    public AdEventBuilder setLoadDurationMillis(int loadDurationMillis) {
        event.loadDurationMillis = loadDurationMillis;
        return this;
    }

    public int getLoadDurationMillis() {
        return event.loadDurationMillis;
    }

    public AdEventBuilder setShowDelayMillis(int showDelayMillis) {
        event.showDelayMillis = showDelayMillis;
        return this;
    }

    public int getShowDelayMillis() {
        return event.showDelayMillis;
    }

    public AdEventBuilder setShownSeconds(int shownSeconds) {
        event.shownSeconds = shownSeconds;
        return this;
    }

    public AdEventBuilder setClicked(boolean clicked) {
        event.clicked = clicked;
        return this;
    }

    public AdEventBuilder addResult(EventOutcomeBuilder result) {
        event.results.add(result);
        return this;
    }

    /** Returns a copy, so later changes to this builder don't reach it. */
    public AdEvent build() {
        try {
            return ProtoParser.read(event.toByteArray(), AdEvent.class);
        } catch (ProtocolException e) {
            throw new IllegalStateException(e);
        }
    }
}
