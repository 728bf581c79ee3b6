/*
 * Sends pending events in the background, then tells AdEvents which ids the server accepted.
 */
package com.appbrain.mediationflow;

import com.appbrain.cache.AsyncTaskBase;

import java.util.List;
import java.util.Set;

final class EventSendTask extends AsyncTaskBase {
    final AdEvents owner;
    final List<PendingEvent> events;

    EventSendTask(AdEvents owner, List<PendingEvent> events) {
        super();
        this.owner = owner;
        this.events = events;
    }

    @Override
    protected final Object doInBackground() {
        return AdEvents.sendEventBatch(owner.rpcClient, events);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Set<String> deleteIds = (Set<String>) result;
        // Also clears AdEvents' sending flag, which allows the next flush to start.
        owner.removeSentEvents(deleteIds);
    }
}
