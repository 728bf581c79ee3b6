package com.appbrain.mediationflow;

import com.appbrain.protocol.AdEvent;

/**
 * Stands in for the SDK's event waiting to be sent, with its storage id.
 */
final class PendingEvent {
    final AdEvent event;
    final String id;

    PendingEvent(AdEvent event, String id) {
        this.event = event;
        this.id = id;
    }
}
