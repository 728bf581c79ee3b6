/*
 * Wraps an AdEvent builder with a string id and a lifecycle state for AdEvents. It creates new
 * events and restores or serializes them as JSON in prefs. It also works out age and expiry, and
 * orders events by request time.
 */
package com.appbrain.mediationflow;

import android.util.Base64;

import com.appbrain.model.AdSpec;
import com.appbrain.protobuf.AdDisplayInfo;
import com.appbrain.remote.ProtocolException;
import com.appbrain.protocol.AdEvent;
import com.appbrain.protocol.AdEventBuilder;
import com.appbrain.protocol.EventOutcome;
import com.appbrain.protocol.EventOutcomeBuilder;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

final class TrackedEvent implements Comparable<TrackedEvent> {
    /**
     * Shared across all events; supplies the random part of new ids.
     */
    private static Random random = new Random();

    final AdEventBuilder adEvent;
    final String id;
    int state = EventState.PENDING;

    private TrackedEvent(AdEventBuilder adEvent, String id) {
        this.adEvent = adEvent;
        this.id = id;
    }

    static TrackedEvent create(AdSpec adSpec) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventBuilder adEvent = AdEvent.newBuilder().setAdSpec(adSpec)
                .setRequestTime(currentTimeMillis);
        // Ids combine request time and a random hex value, e.g. time 1234 and random 255 give
        // "1234_ff".
        String id = currentTimeMillis + "_" + Integer.toHexString(random.nextInt());
        return new TrackedEvent(adEvent, id);
    }

    /**
     * Returns null on bad JSON or an unparseable proto, which makes AdEvents drop the stored
     * entry.
     */
    static TrackedEvent restore(String id, String value) {
        try {
            JSONObject json = new JSONObject(value);
            AdEventBuilder parser = AdEvent.newBuilder();
            byte[] proto = Base64.decode(json.getString("proto"), Base64.DEFAULT);
            AdEventBuilder adEvent = parser.mergeFrom(proto, proto.length);
            TrackedEvent restored = new TrackedEvent(adEvent, id);
            restored.state = EventState.values()[json.getInt("state")];
            return restored;
        } catch (JSONException e) {
            // ignore
        } catch (ProtocolException e) {
            // ignore
        }
        return null;
    }

    /**
     * If the request time lies in the future, for example after the clock moved back, it is reset
     * to now and the age becomes 0; this changes the stored request time.
     */
    final long ageMillis() {
        long now = System.currentTimeMillis();
        long startedAt = adEvent.getRequestTime();
        long age = now - startedAt;
        if (age < 0) {
            adEvent.setRequestTime(now);
            age = 0;
        }
        return age;
    }

    final void setResult(AdDisplayInfo adNetworkInfo, EventOutcome outcome) {
        adEvent.addResult(EventOutcomeBuilder.newBuilder().setDisplayInfo(adNetworkInfo).setOutcome(outcome));
    }

    /**
     * Only PENDING events older than 1 hour and LOADED events older than 2 days expire; other
     * states never do.
     */
    final boolean isExpired() {
        return state == EventState.PENDING && ageMillis() > TimeUnit.HOURS.toMillis(1)
                || state == EventState.LOADED && ageMillis() > TimeUnit.DAYS.toMillis(2);
    }

    final String serialize() {
        try {
            JSONObject o = new JSONObject();
            o.put("proto", Base64.encodeToString(adEvent.build().toByteArray(), Base64.DEFAULT));
            // The stored state is the in-memory value minus one.
            o.put("state", state - 1);
            return o.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public final int compareTo(TrackedEvent that) {
        // The sign of the long difference is returned rather than casting it to int, which could
        // overflow for large gaps.
        long delta = adEvent.getRequestTime() - that.adEvent.getRequestTime();
        return delta < 0 ? -1 : delta > 0 ? 1 : 0;
    }
}
