/*
 * Records one event per mediated ad request and tracks it through load, show and completion
 * states. The events are stored in SharedPreferences, then sent to the server in batches. A single
 * shared instance keeps the in-memory list, capped at 256. Each record method finds its event by
 * the id that recordRequest returned, changes it, and persists it once it reaches LOAD_ENDED or
 * COMPLETED. A COMPLETED event triggers flushEvents, which starts an EventSendTask. That task's
 * result comes back through removeSentEvents, which deletes the confirmed events and runs any
 * flush that was deferred while sending.
 */
package com.appbrain.mediationflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.AnyThread;

import com.appbrain.AdSlot;
import com.appbrain.cache.AppContext;
import com.appbrain.core.ConfigFetcher;
import com.appbrain.model.AdFormat;
import com.appbrain.model.AdSpec;
import com.appbrain.protobuf.AdDisplayInfo;
import com.appbrain.protocol.EventBatchRequest;
import com.appbrain.protocol.EventBatchRequestBuilder;
import com.appbrain.protocol.EventOutcome;
import com.appbrain.remote.ProtocolException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Maintains state of running, failed, successful ad requests. */
@AnyThread
public class AdEvents {
    static final String TAG = AdEvents.class.getSimpleName();

    private static AdEvents instance;

    /**
     * Synchronized so only one instance is built; stored events are loaded once, at creation, and
     * that load may already start a send.
     */
    public static synchronized AdEvents getInstance() {
        if (instance == null) {
            instance = new AdEvents();
            instance.loadStoredEvents();
        }
        return instance;
    }

    /**
     * Keys are event ids and values are TrackedEvent.serialize() JSON strings.
     */
    private final SharedPreferences prefs;
    /**
     * Kept oldest first by request time: sorted on load, and new events are appended.
     */
    private final List<TrackedEvent> events;
    final ConfigFetcher rpcClient;
    /**
     * True while an EventSendTask is running, so a second batch of the same events is not started.
     */
    private boolean sending;
    /**
     * Set when a flush is asked for during a send; removeSentEvents replays it once the send has
     * finished.
     */
    private boolean flushPending;

    private AdEvents() {
        events = new ArrayList<TrackedEvent>();
        prefs = AppContext.get().getSharedPreferences("ab_mediation_evs", Context.MODE_PRIVATE);
        rpcClient = ConfigFetcher.getInstance();
    }

    /**
     * sending is cleared before the replayed flush so that flushEvents can start a new task. Ids
     * missing from the set (failed batches) stay in memory and in prefs, and are picked up again
     * by the next flush.
     */
    synchronized void removeSentEvents(Set<String> ids) {
        sending = false;
        SharedPreferences.Editor editor = prefs.edit();
        for (String deleted : ids) {
            editor.remove(deleted);
        }
        editor.apply();
        for (Iterator<TrackedEvent> it = events.iterator(); it.hasNext(); ) {
            TrackedEvent event = it.next();
            if (event.isExpired() || ids.contains(event.id)) {
                it.remove();
            }
        }
        if (flushPending) {
            flushPending = false;
            flushEvents();
        }
    }

    /**
     * Runs off the lock in a background task and empties the given list as it goes, in batches of
     * at most 32. For example, 70 events go out as 32, 32 and 6. A batch's ids are returned only
     * if fetchStats completes without an exception, so a failed batch is kept for a later retry.
     */
    static Set<String> sendEventBatch(ConfigFetcher client, List<PendingEvent> requests) {
        Set<String> deleteIds = new HashSet<String>();
        while (requests.size() > 0) {
            // Limit batch request size
            EventBatchRequestBuilder request = EventBatchRequest.newBuilder();
            List<String> ids = new ArrayList<String>();
            int max = Math.min(requests.size(), 32);
            for (int i = 0; i < max; i++) {
                PendingEvent event = requests.remove(0);
                request.addEvent(event.event);
                ids.add(event.id);
            }
            try {
                client.fetchStats(request.build());
                deleteIds.addAll(ids);
            } catch (IOException e) {
                // ignore
            } catch (ProtocolException e) {
                // ignore
            }
        }
        return deleteIds;
    }

    /**
     * Entries that fail to parse or have expired are deleted from prefs. After sorting by request
     * time, only the newest 256 are kept. With 300 stored, subList(0, 44) is removed from prefs,
     * and clearing that view drops them from the list as well.
     */
    private synchronized void loadStoredEvents() {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            TrackedEvent restored = TrackedEvent.restore(entry.getKey(), (String) entry.getValue());
            if (restored == null || restored.isExpired()) {
                editor.remove(entry.getKey());
            } else {
                events.add(restored);
            }
        }
        Collections.sort(events);
        if (events.size() > 256) {
            List<TrackedEvent> toRemove = events.subList(0, events.size() - 256);
            for (TrackedEvent e : toRemove) {
                editor.remove(e.id);
            }
            toRemove.clear();
        }
        editor.apply();
        flushEvents();
    }

    /**
     * Callers must hold the lock. An event is sent if it is COMPLETED, or if it is LOAD_ENDED and
     * older than 1 hour (interstitial) or 4 hours (other formats); && binds tighter than ||. For
     * example, a banner whose load ended 5 hours ago is sent even though it never completed.
     * Events stay in the list until removeSentEvents confirms them.
     */
    private void flushEvents() {
        // (Re-)send events if needed.
        if (sending) {
            flushPending = true;
        } else {
            List<PendingEvent> requests = new ArrayList<PendingEvent>();
            for (TrackedEvent event : events) {
                if (event.state == EventState.COMPLETED
                        || event.state == EventState.LOAD_ENDED
                        && event.ageMillis() > TimeUnit.HOURS
                        .toMillis(event.adEvent.getAdSpec().getFormat() == AdFormat.INTERSTITIAL ? 1 : 4)) {
                    new StringBuilder("Sending event: ").append(event.id);
                    requests.add(new PendingEvent(event.adEvent.build(), event.id));
                }
            }
            if (!requests.isEmpty()) {
                sending = true;
                new EventSendTask(this, requests).execute(new Void[0]);
            }
        }
    }

    /**
     * Scans from the end, where the newest events are. Returns null for unknown or evicted ids,
     * and a null id matches nothing, so each record method then does nothing.
     */
    private TrackedEvent findEvent(String id) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).id.equals(id)) {
                return events.get(i);
            }
        }
        return null;
    }

    /**
     * Returns null when no AdSpec can be built. At the 256 cap the oldest event is evicted from
     * memory and prefs first. The new event starts PENDING, so persistEvent stores nothing yet.
     */
    final synchronized String recordRequest(AdSlot adSlot, AdFormat format) {
        AdSpec adSpec = MediationRequests.createAdSpec(adSlot, format);
        if (adSpec == null) {
            return null;
        } else {
            if (events.size() == 256) {
                TrackedEvent removed = events.remove(0);
                prefs.edit().remove(removed.id).apply();
            }
            TrackedEvent event = TrackedEvent.create(adSpec);
            events.add(event);
            persistEvent(event);
            return event.id;
        }
    }

    /**
     * Events before LOAD_ENDED live only in memory and are lost if the process restarts. If
     * serialization fails, nothing is written, but a COMPLETED event still triggers a flush.
     */
    private void persistEvent(TrackedEvent event) {
        if (event.state == EventState.LOAD_ENDED || event.state == EventState.COMPLETED) {
            String value = event.serialize();
            if (value != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(event.id, value);
                editor.apply();
            }
            if (event.state == EventState.COMPLETED) {
                flushEvents();
            }
        }
    }

    final synchronized void markCompleted(String id) {
        TrackedEvent event = findEvent(id);
        if (event != null) {
            event.state = EventState.COMPLETED;
            persistEvent(event);
        }
    }

    final synchronized void recordAdNetwork(String id, String adNetwork) {
        TrackedEvent event = findEvent(id);
        if (event != null) {
            event.adEvent.setAdNetwork(adNetwork);
            persistEvent(event);
        }
    }

    /**
     * LOADED is not persisted here; the event reaches storage at recordLoadEnd or completion.
     */
    final synchronized void recordLoaded(String id, AdDisplayInfo info) {
        TrackedEvent event = findEvent(id);
        if (event != null) {
            event.state = EventState.LOADED;
            event.setResult(info, EventOutcome.LOADED);
            persistEvent(event);
        }
    }

    final synchronized void recordFailure(String id, AdDisplayInfo info, AdError error) {
        TrackedEvent event = findEvent(id);
        if (event != null) {
            event.setResult(info, error.toOutcome());
            persistEvent(event);
        }
    }

    /**
     * Load duration is the time since the request. Requested at t and ended at t + 1500 ms gives
     * 1500.
     */
    final synchronized void recordLoadEnd(String id) {
        TrackedEvent event = findEvent(id);
        if (event != null) {
            event.adEvent.setLoadDurationMillis((int) (System.currentTimeMillis() - event.adEvent.getRequestTime()));
            event.state = EventState.LOAD_ENDED;
            persistEvent(event);
        }
    }

    final synchronized void recordShown(String id, AdDisplayInfo info) {
        TrackedEvent event = findEvent(id);
        if (event != null) {
            event.setResult(info, EventOutcome.SHOWN);
            persistEvent(event);
        }
    }

    /**
     * Unlike recordFailure, this completes the event, which queues it for sending.
     */
    final synchronized void recordError(String id, AdDisplayInfo info, AdError error) {
        TrackedEvent event = findEvent(id);
        if (event != null) {
            event.setResult(info, error.toOutcome());
            event.state = EventState.COMPLETED;
            persistEvent(event);
        }
    }

    /**
     * Show delay is measured from the end of loading. Request at 0, load 1500 ms, now 4000 ms
     * gives 2500.
     */
    final synchronized void recordShowStart(String id) {
        TrackedEvent event = findEvent(id);
        if (event != null) {
            long shownAt = event.adEvent.getRequestTime() + event.adEvent.getLoadDurationMillis();
            event.adEvent.setShowDelayMillis((int) (System.currentTimeMillis() - shownAt));
            persistEvent(event);
        }
    }

    final synchronized void reportClicked(String id) {
        TrackedEvent event = findEvent(id);
        if (event != null) {
            event.adEvent.setClicked(true);
            persistEvent(event);
        }
    }

    final synchronized void recordTimeout(String id, AdDisplayInfo info) {
        TrackedEvent event = findEvent(id);
        if (event != null) {
            event.setResult(info, EventOutcome.TIMEOUT);
            persistEvent(event);
        }
    }

    /**
     * The show start is rebuilt as request time plus load duration plus show delay, the values set
     * by recordLoadEnd and recordShowStart.
     */
    final synchronized void recordShowEnd(String id) {
        TrackedEvent event = findEvent(id);
        if (event != null) {
            long shownAt = event.adEvent.getRequestTime() + event.adEvent.getLoadDurationMillis()
                    + event.adEvent.getShowDelayMillis();
            // Shown time is in whole seconds from the start of the show, e.g. 2,500 ms becomes 2.
            event.adEvent.setShownSeconds((int) ((System.currentTimeMillis() - shownAt) / 1000));
            event.state = EventState.COMPLETED;
            persistEvent(event);
        }
    }

}
