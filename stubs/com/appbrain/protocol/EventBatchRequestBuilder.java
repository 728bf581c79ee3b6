package com.appbrain.protocol;

import com.appbrain.mediation.ClientInfo;

/**
 * Stands in for the SDK's builder of EventBatchRequest.
 */
public final class EventBatchRequestBuilder implements com.appbrain.e.RequestMessageBuilder {
    private final EventBatchRequest request;

    EventBatchRequestBuilder(EventBatchRequest request) {
        this.request = request;
    }

    public EventBatchRequestBuilder addEvent(AdEvent event) {
        request.events.add(event);
        return this;
    }

    public EventBatchRequestBuilder setClientInfo(ClientInfo clientInfo) {
        request.clientInfo = clientInfo;
        return this;
    }

    /**
     * Returns the wrapped request itself, so later addEvent calls change it, unlike a protobuf
     * build.
     */
    @Override
    public EventBatchRequest build() {
        return request;
    }
}
