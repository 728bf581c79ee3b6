package com.appbrain.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.appbrain.cache.HttpFetcher;
import com.appbrain.cache.Scheduler;
import com.appbrain.cache.SdkState;
import com.appbrain.cache.SdkTestSupport;
import com.appbrain.h_2;
import com.appbrain.proto.InstallEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Issue 8 (SDK start, exit ad) and issue 9 job 5 (install tracking). */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
    }

    private void start() {
        h_2.a(app);
        SdkTestSupport.idle();
    }

    @Test
    public void startLoadsThePreferenceFilesAndRunsTheTasksThatWaited() {
        final List<String> ran = new ArrayList<String>();
        SdkState.getInstance().postBackground(() -> ran.add("background " + Scheduler.isBackgroundThread()));
        SdkState.getInstance().runOnMainThread(() -> ran.add("main " + Scheduler.isBackgroundThread()));
        assertNull(SdkState.getInstance().getSdkPrefs());

        h_2.a(Robolectric.buildActivity(Activity.class).setup().get());
        SdkTestSupport.idle();

        assertEquals(List.of("background true", "main false"), ran);
        SdkState.getInstance().getSdkPrefs().edit().putInt("k", 1).commit();
        SdkState.getInstance().getInternalPrefs().edit().putInt("k", 2).commit();
        SdkState.getInstance().getExternalPrefs().edit().putInt("k", 3).commit();
        assertEquals(1, app.getSharedPreferences("ab_sdk_pref", 0).getInt("k", 0));
        assertEquals(2, app.getSharedPreferences("ab_pref_int", 0).getInt("k", 0));
        assertEquals(3, app.getSharedPreferences("ab_pref_ext", 0).getInt("k", 0));
    }

    /** GLGame's exit call. */
    private static void exit(Activity activity) {
        (hm.a().c() ? gd.a() : new ds()).a(activity);
        SdkTestSupport.idle();
    }

    private static int shown() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppBrain")) {
            n += item.msg.equals("Interstitial shown") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void exitShowsOneInterstitialADayAndNoneOffline() {
        start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = SdkState.getInstance().getSdkPrefs();

        exit(activity);
        assertEquals(1, shown());
        exit(activity);
        assertEquals(1, shown());

        NetworkInfo online = cm().getActiveNetworkInfo();
        prefs.edit().putLong("last_offer_time", System.currentTimeMillis() - 86_401_000L).commit();
        shadowOf(cm()).setActiveNetworkInfo(null);
        exit(activity);
        assertEquals(1, shown());
        shadowOf(cm()).setActiveNetworkInfo(online);
        exit(activity);
        assertEquals(2, shown());
        // A last offer time in the future (the clock went back) is reset, so the offer is allowed.
        prefs.edit().putLong("last_offer_time", System.currentTimeMillis() + 3_600_000L).commit();
        exit(activity);
        assertEquals(3, shown());
    }

    private ConnectivityManager cm() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private List<Object> logs() {
        return HttpFetcher.getInstance().received;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, InstallEvent> events(InstallTracker tracker) throws Exception {
        Field f = InstallTracker.class.getDeclaredField("installEvents");
        f.setAccessible(true);
        return (Map<String, InstallEvent>) f.get(tracker);
    }

    private void install(String pkg, boolean installed) {
        if (installed) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        } else {
            shadowOf(app.getPackageManager()).removePackage(pkg);
        }
    }

    @Test
    public void trackedClickLogsInstallUninstallFinalCheckAndLaunchesTheApp() throws Exception {
        start();
        String pkg = "com.example.clicked";
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
        AppInstallTracker tracker = new AppInstallTracker();

        tracker.trackClick(pkg, "m", "x=2&as=1");
        assertEquals(30_000L, tracker.checkInstalls());
        assertEquals(List.of("CLICK " + pkg + " m x=2&as=1 false"), logs());

        install(pkg, true);
        tracker.checkInstalls();
        assertEquals(2, logs().size());
        assertTrue(((String) logs().get(1)).matches("INSTALL " + pkg + " m time=\\d+&delta=0 true"));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(pkg, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        install(pkg, false);
        tracker.checkInstalls();
        assertTrue(((String) logs().get(2)).startsWith("UNINSTALL " + pkg));

        Map<String, InstallEvent> map = events(tracker);
        map.put(pkg, map.get(pkg).toBuilder().setClickTime(System.currentTimeMillis() - 27 * 3_600_000L).build());
        assertEquals(-1L, tracker.checkInstalls());
        assertTrue(((String) logs().get(3)).matches("FINAL_CHECK " + pkg + " m time=\\d+&delta=97200 false"));
        assertTrue(map.isEmpty());
        assertEquals(4, logs().size());
    }

    @Test
    public void clickRules() throws Exception {
        start();
        AppInstallTracker tracker = new AppInstallTracker();
        // A second click before the install cancels the first; a click after the install is ignored.
        tracker.trackClick("com.example.a", "one", "r1");
        tracker.trackClick("com.example.a", "two", "r2");
        install("com.example.a", true);
        tracker.checkInstalls();
        tracker.trackClick("com.example.a", "three", "r3");
        assertEquals(4, logs().size());
        assertTrue(((String) logs().get(1)).startsWith("CANCELED_CLICK com.example.a one time="));
        assertEquals("CLICK com.example.a two r2 false", logs().get(2));
        assertTrue(((String) logs().get(3)).startsWith("INSTALL com.example.a two "));
        // The click did not ask for the app to start.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
