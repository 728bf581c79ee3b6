/*
 * Checks that tasks posted before the SDK starts are held and run once Initializer.init is given
 * an activity, each on its own thread, and that the three preference accessors write to their own
 * named files.
 */
package com.appbrain.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.appbrain.cache.Initializer;
import com.appbrain.cache.Scheduler;
import com.appbrain.cache.SdkState;
import com.appbrain.cache.SdkTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's start as the game makes it: its preference files and the tasks that waited for it. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
    }

    @Test
    public void startLoadsThePreferenceFilesAndRunsTheTasksThatWaited() {
        final List<String> ran = new ArrayList<String>();
        // Both tasks are posted before init; the background one records true from
        // isBackgroundThread and the main one records false.
        SdkState.getInstance().postBackground(() -> ran.add("background " + Scheduler.isBackgroundThread()));
        SdkState.getInstance().runOnMainThread(() -> ran.add("main " + Scheduler.isBackgroundThread()));
        // Before a start the SDK has no preference file yet.
        assertNull(SdkState.getInstance().getSdkPrefs());

        Initializer.init(Robolectric.buildActivity(Activity.class).setup().get());
        SdkTestSupport.idle();

        // After idle the background task has run before the main one, each on its own thread.
        assertEquals(List.of("background true", "main false"), ran);
        SdkState.getInstance().getSdkPrefs().edit().putInt("k", 1).commit();
        SdkState.getInstance().getInternalPrefs().edit().putInt("k", 2).commit();
        SdkState.getInstance().getExternalPrefs().edit().putInt("k", 3).commit();
        // Each accessor's write shows up in one preference file: the SDK prefs in ab_sdk_pref, the
        // internal ones in ab_pref_int and the external ones in ab_pref_ext.
        assertEquals(1, app.getSharedPreferences("ab_sdk_pref", 0).getInt("k", 0));
        assertEquals(2, app.getSharedPreferences("ab_pref_int", 0).getInt("k", 0));
        assertEquals(3, app.getSharedPreferences("ab_pref_ext", 0).getInt("k", 0));
    }
}
