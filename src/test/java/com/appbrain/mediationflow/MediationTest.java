/*
 * Drives interstitial and banner mediation against the HttpFetcher singleton, which answers config
 * requests with what setConfig stored and keeps every message sent in received. The listener and
 * banner callbacks append to calls, so each test checks both the order of the events the app sees
 * and the EventBatchRequest log, whose toString lists the config, each network's outcome and any
 * click. Time-outs are reached by advancing the main looper's clock.
 */
package com.appbrain.mediationflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.appbrain.AdSlot;
import com.appbrain.InterstitialErrors;
import com.appbrain.InterstitialListener;
import com.appbrain.cache.HttpFetcher;
import com.appbrain.cache.Initializer;
import com.appbrain.cache.SdkState;
import com.appbrain.cache.SdkTestSupport;
import com.appbrain.core.BannerAdLayout;
import com.appbrain.core.BannerCallback;
import com.appbrain.core.BannerHost;
import com.appbrain.model.AdFormat;
import com.appbrain.protocol.EventBatchRequest;
import com.appbrain.protocol.MediationAdNetwork;
import com.appbrain.protocol.MediationConfig;
import com.appbrain.protocol.MediationConfigRequest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Mediated interstitials and banners, the event log that reports them and the config cache. */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    private final HttpFetcher server = HttpFetcher.getInstance();
    /**
     * Each callback appends one string, so a test compares the full sequence at once.
     */
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        Initializer.init(RuntimeEnvironment.getApplication());
        // Each test starts from reset statics and a started SDK with its start-up tasks drained.
        SdkTestSupport.idle();
    }

    private static MediationAdNetwork network(String name, String params) {
        return new MediationAdNetwork(name, params);
    }

    /**
     * Keeps the messages of one type in the order the server received them.
     */
    private <T> List<T> received(Class<T> type) {
        List<T> list = new ArrayList<T>();
        for (Object message : server.received) {
            if (type.isInstance(message)) {
                list.add(type.cast(message));
            }
        }
        return list;
    }

    private final InterstitialListener listener = new InterstitialListener() {
        @Override public void onLoaded() { calls.add("loaded"); }
        @Override public void onFailedToLoad(int error) { calls.add("failed " + error); }
        @Override public void onPresented() { calls.add("presented"); }
        @Override public void onDismissed(boolean clicked) { calls.add("dismissed " + clicked); }
        @Override public void onClick() { calls.add("click"); }
    };

    @Test
    public void interstitialPicksByWeightSkipsAndTimesOutAndShowsTheLoadedOne() {
        AdSlot slot = new AdSlot(7);
        // The network added with 1 is the first one tried: the log lists silent, then unknown,
        // then the loading network.
        server.setConfig(slot, AdFormat.INTERSTITIAL, new MediationConfig("c7", 3600)
                .addNetwork(network("standin", "loaded,opened,clicked,closed"), 0)
                .addNetwork(network("unknown", "x"), 0)
                .addNetwork(network("standin", "silent"), 1));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAd ad = InterstitialAd.create(activity, slot, listener);
        ad.load();
        SdkTestSupport.idle();
        // The silent network neither loads nor fails, so nothing has reached the listener and
        // there is nothing to show.
        assertEquals(List.of(), calls);
        assertFalse(ad.show());

        // Five seconds on the main looper time the silent network out; the unknown adapter is then
        // skipped and the next network loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("loaded"), calls);
        assertTrue(ad.show());
        SdkTestSupport.idle();
        assertEquals(List.of("loaded", "presented", "click", "dismissed true"), calls);
        // A loaded ad is shown once, and a second show finds nothing loaded.
        assertFalse(ad.show());
        // The loading network logs twice, LOADED then SHOWN, and the click is recorded after the
        // network outcomes.
        assertEquals("[[[c7=LOADED, standin:silent=TIMEOUT, unknown:x=ADAPTER_NOT_FOUND,"
                        + " standin:loaded,opened,clicked,closed=LOADED, standin:loaded,opened,clicked,closed=SHOWN] clicked]]",
                received(EventBatchRequest.class).toString());
    }

    @Test
    public void interstitialWithoutConfigOrNetworksEndsInNoFill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        server.setConfig(new AdSlot(12), AdFormat.INTERSTITIAL, new MediationConfig("empty", 3600));
        // Slot 11 has no config at all and slot 12 has an empty one, and both end in NO_FILL with
        // nothing to show.
        for (int id : new int[] {11, 12}) {
            InterstitialAd ad = InterstitialAd.create(activity, new AdSlot(id), listener);
            ad.load();
            SdkTestSupport.idle();
            assertFalse(ad.show());
        }
        String noFill = "failed " + InterstitialErrors.NO_FILL;
        assertEquals(List.of(noFill, noFill), calls);
        // Each slot asks the server once.
        assertEquals(2, received(MediationConfigRequest.class).size());
    }

    /** A banner view as the app would host it. */
    private static final class Host extends FrameLayout implements BannerHost {
        Host(Context context) {
            super(context);
        }

        @Override public boolean canShowAd() { return true; }
        @Override public boolean isCreationBlocked() { return false; }
        @Override public void setAdView(View view, ViewGroup.LayoutParams params) {
            removeAllViews();
            if (view != null) {
                addView(view, params);
            }
        }
    }

    /**
     * The callback records each load result and each update in calls.
     */
    private BannerAdLayout bannerLayout(final AdSlot slot, Host host) {
        return new BannerAdLayout(host, new BannerCallback() {
            @Override public AdSlot getAdSlot() { return slot; }
            @Override public void onLoadResult(boolean loaded) { calls.add("result " + loaded); }
            @Override public void onAdUpdated() { calls.add("updated"); }
        }, null);
    }

    @Test
    public void bannerLoadsThroughTheWaterfallIntoItsHost() {
        AdSlot slot = new AdSlot(8);
        // The unknown network added with 1 is tried first and fails with ADAPTER_NOT_FOUND, so the
        // banner comes from standin.
        server.setConfig(slot, AdFormat.BANNER, new MediationConfig("c8", 3600)
                .addNetwork(network("unknown", "x"), 1)
                .addNetwork(network("standin", "loaded"), 0));
        Host host = new Host(Robolectric.buildActivity(Activity.class).setup().get());
        BannerAdLayout layout = bannerLayout(slot, host);

        layout.start();
        SdkTestSupport.idle();
        assertEquals(List.of("result true"), calls);
        WebView banner = (WebView) host.getChildAt(0);
        layout.pause();
        // Pause and resume are passed on to the banner's WebView.
        assertTrue(shadowOf(banner).wasOnPauseCalled());
        layout.resume();
        assertTrue(shadowOf(banner).wasOnResumeCalled());
        layout.refresh();
        // An early refresh keeps the loaded banner in place.
        assertSame(banner, host.getChildAt(0));

        // The loaded banner is replaced after the refresh interval: destroyed, and a new one loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(shadowOf(banner).wasDestroyCalled());
        assertNotSame(banner, host.getChildAt(0));
        assertEquals(List.of("result true", "result true"), calls);
        // The second load reuses the cached config, whose 3600-second lifetime has not run out, so
        // only one config request was sent.
        assertEquals(1, received(MediationConfigRequest.class).size());
        // The received log holds one round: the LOADED config, the skipped unknown adapter, then
        // the load and the show.
        assertEquals("[[[c8=LOADED, unknown:x=ADAPTER_NOT_FOUND, standin:loaded=LOADED, standin:loaded=SHOWN]]]",
                received(EventBatchRequest.class).toString());
    }

    @Test
    public void aBannerNetworkThatFailsAfterItsTimeoutIsReportedOnce() {
        AdSlot slot = new AdSlot(13);
        MediationAdNetwork silent = network("standin", "silent");
        server.setConfig(slot, AdFormat.BANNER, new MediationConfig("c13", 3600).addNetwork(silent, 1));
        BannerAdLayout layout = bannerLayout(slot, new Host(Robolectric.buildActivity(Activity.class).setup().get()));
        layout.start();
        SdkTestSupport.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After five seconds the silent network has timed out, yet no result has reached the
        // callback.
        assertEquals(List.of(), calls);

        // The network reports its failure after its load timeout, as its listener would.
        BannerAd ad = ReflectionHelpers.getField(layout, "bannerAd");
        List<MediatedBannerState> loading = ReflectionHelpers.getField(ad, "loadingAdapters");
        new BannerListener(ad, loading.get(0), silent).onFailed(AdError.ERROR);
        SdkTestSupport.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The late failure ends the load with false, and the log keeps the single TIMEOUT with no
        // second entry for this network.
        assertEquals(List.of("result false"), calls);
        assertEquals("[[[c13=LOADED, standin:silent=TIMEOUT]]]", received(EventBatchRequest.class).toString());
    }

    @Test
    public void eventLogKeepsSendsInBatchesAndDeletes() throws Exception {
        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("ab_mediation_evs", 0);
        AdEvents events = AdEvents.getInstance();
        // An event is not stored when its request is recorded, only once its load has ended.
        String first = events.recordRequest(new AdSlot(1), AdFormat.BANNER);
        assertTrue(stored.getAll().isEmpty());
        events.recordLoadEnd(first);
        assertTrue(stored.contains(first));

        // The server can't be reached: the completed event stays stored.
        SdkState.getInstance().getInternalPrefs().edit().putString("mediation_urls", "down://server").commit();
        events.markCompleted(first);
        SdkTestSupport.idle();
        assertTrue(stored.contains(first));
        assertTrue(received(EventBatchRequest.class).isEmpty());

        // After a restart, the stored event is sent and deleted.
        SdkState.getInstance().getInternalPrefs().edit().remove("mediation_urls").commit();
        // Clearing the singleton and getting it again acts as a restart, and the new instance
        // sends the stored event and deletes it.
        SdkTestSupport.setStatic(AdEvents.class, "instance", null);
        events = AdEvents.getInstance();
        SdkTestSupport.idle();
        assertTrue(stored.getAll().isEmpty());

        for (int i = 0; i < 40; i++) {
            events.markCompleted(events.recordRequest(new AdSlot(1), AdFormat.BANNER));
        }
        // All 40 events are stored before idle lets any send run.
        assertEquals(40, stored.getAll().size());
        SdkTestSupport.idle();
        List<Integer> sizes = new ArrayList<Integer>();
        for (EventBatchRequest batch : received(EventBatchRequest.class)) {
            sizes.add(batch.getEventCount());
        }
        // The first batch is the restored event; the 40 new ones go out as 1, 32 and 7, so no
        // batch holds more than 32.
        assertEquals(List.of(1, 1, 32, 7), sizes);
        assertTrue(stored.getAll().isEmpty());
    }

    private Object config(AdSlot slot, AdFormat format) {
        // The value none marks that the callback never ran, which a null result could not show.
        final Object[] result = {"none"};
        AdRequester.getInstance().getMediationConfig(slot, format, r -> result[0] = r);
        SdkTestSupport.idle();
        return result[0];
    }

    @Test
    public void configCacheReusesFreshRefetchesStaleAndRestores() throws Exception {
        AdSlot fresh = new AdSlot(9);
        AdSlot stale = new AdSlot(10);
        server.setConfig(fresh, AdFormat.BANNER, new MediationConfig("c9", 3600));
        server.setConfig(stale, AdFormat.BANNER, new MediationConfig("c10", 0));

        assertEquals("c9", ((MediationConfig) config(fresh, AdFormat.BANNER)).getId().toString());
        assertEquals("c9", ((MediationConfig) config(fresh, AdFormat.BANNER)).getId().toString());
        // No config exists for the interstitial format or for a null slot, and both give null.
        assertNull(config(fresh, AdFormat.INTERSTITIAL));
        assertNull(config(null, AdFormat.BANNER));
        config(stale, AdFormat.BANNER);
        config(stale, AdFormat.BANNER);
        List<MediationConfigRequest> requests = received(MediationConfigRequest.class);
        assertEquals(4, requests.size());
        assertNull(requests.get(2).getConfigId());
        // The stale slot's lifetime of 0 forces a new request each time: the first carries no
        // config id, and the second carries the c10 it got back.
        assertEquals("c10", requests.get(3).getConfigId().toString());

        SdkTestSupport.setStatic(AdRequester.class, "instance", null);
        // A new AdRequester still gives c9 without a request, so the cached config outlives the
        // instance.
        assertEquals("c9", ((MediationConfig) config(fresh, AdFormat.BANNER)).getId().toString());
        assertEquals(4, received(MediationConfigRequest.class).size());
    }
}
