package com.appbrain.protocol;

import com.appbrain.mediation.ClientInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the SDK's protocol message of a batch of ad events sent to the server.
 */
public final class EventBatchRequest extends com.appbrain.e.RequestMessage {
    final List<AdEvent> events = new ArrayList<AdEvent>();
    ClientInfo clientInfo;

    public static EventBatchRequestBuilder newBuilder() {
        return new EventBatchRequestBuilder(new EventBatchRequest());
    }

    @Override
    public EventBatchRequestBuilder toBuilder() {
        return new EventBatchRequestBuilder(this);
    }

    public int getEventCount() {
        return events.size();
    }

    @Override
    public String toString() {
        return events.toString();
    }
}
