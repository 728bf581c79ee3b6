/*
 * Drives the menus through Host taps on buttons placed in 20 by 20 screen units. Each test starts
 * from reset hint and launch settings, because GameSettings keeps them in static fields.
 * launch(count) stores count - 1 so that the start itself raises the count to count. What the back
 * key does on the main menu depends on that count and on the stored hint; the tests cover rating,
 * hint, ad and plain-exit outcomes. The last two tests check that textures reload when the GL
 * surface is created again, and that the banner hides after one frame once its time field is
 * zeroed.
 */
package org.syvolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.appbrain.cache.SdkTestSupport;
import com.dordedor.games.framework.impl.GLScreen;
import com.dordedor.games.framework.math.Rectangle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The start, the two menus, the back key and the GL and ad joins, driven as a device would. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	Host host;

	@Before
	public void freshSettings() {
		// Static settings outlive each test, so every hint and launch value starts blank.
		GameSettings.launchCount = 0;
		GameSettings.hintText = "";
		GameSettings.lastWinner = "";
		GameSettings.hintShowOnce = "";
		GameSettings.hintFirstLaunch = 0;
		GameSettings.hintLastLaunch = 0;
	}

	@After
	public void close() {
		if (host != null)
			host.close();
	}

	/** Launches with the launch count set so that this launch makes it count. */
	Host launch(int count) {
		// For example, launch(3) stores 2 and the start raises it to 3.
		GameSettings.launchCount = count - 1;
		return host = Host.start();
	}

	/** Taps the centre of a button laid out in the screens' 20 x 20 units (y up). */
	void tap(float x, float y) {
		// With a 480-pixel-wide screen, x = 10 becomes 240 px; Host.tap flips y from up to down.
		host.tap(new Rectangle(x * host.activity.screenWidth / 20f, y * host.activity.screenHeight / 20f, 0, 0));
	}

	GLScreen screen() {
		return (GLScreen) host.currentScreen();
	}

	@Test
	public void startOpensMenuAndCountsTheLaunch() {
		launch(1);
		assertTrue(screen() instanceof MenuScreen);
		assertEquals(host.activity, Assets.game);
		assertEquals(1, GameSettings.launchCount);
		assertEquals("/Form_PRINCIPAL", host.activity.tracker.pageViews.get(0));

		tap(10, 13.05f);
		// Zeroing the count before the load proves the 1 read back came from storage, not from
		// memory.
		GameSettings.launchCount = 0;
		GameSettings.load(host.activity.getFileIO());
		assertEquals("leaving the menu saves the count", 1, GameSettings.launchCount);
	}

	@Test
	public void mainMenuButtons() {
		launch(2);
		tap(10, 13.05f);
		assertTrue(screen() instanceof GameScreen2);
		assertTrue(host.activity.tracker.pageViews.contains("/Form_2_Player"));
		host.back();
		assertTrue(screen() instanceof MenuScreen);

		tap(10, 10.05f);
		assertTrue(screen() instanceof SetupScreen);
		host.back();
		tap(9.7f, 7.3f);
		assertTrue(screen() instanceof MenuScreen2);
		host.back();
		assertTrue(screen() instanceof MenuScreen);

		tap(16.75f, 1.6f);
		// Index 0, because nothing else was started earlier in this test.
		Intent search = host.started.get(0);
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		assertTrue(search.getDataString().startsWith("market://search?q=pub:"));
	}

	@Test
	public void publisherButtonOnlyFromTheSecondLaunch() {
		launch(1);
		// On the first launch, the same tap starts no intent.
		tap(16.75f, 1.6f);
		assertTrue(host.started.isEmpty());
	}

	@Test
	public void secondMenuButtons() {
		launch(1);
		tap(9.7f, 7.3f);
		// The second menu's buttons sit at y 10, 7 and 4; the intents they start are checked in
		// order at indexes 0 and 1 of started.
		tap(10, 10);
		assertEquals("market://details?id=com.example.farmgame", host.started.get(0).getDataString());
		tap(10, 7);
		Intent chooser = host.started.get(1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("market.android.com/details?id=com.example.farmgame"));
		tap(10, 4);
		assertTrue(host.front instanceof ActivityCredits);
		// Back finishes the credits screen; Host.idle then closes it and resumes the game, so
		// front is null again.
		host.back();
		assertNull(host.front);
		tap(10, 13);
		assertTrue(screen() instanceof SetupScreen);
		host.back();
		tap(9.7f, 7.3f);
		tap(10, 0.95f);
		assertTrue(screen() instanceof MenuScreen);
	}

	@Test
	public void backOnTheThirdLaunchAsksToRate() {
		launch(3);
		host.back();
		// On the third launch, the negative button is labelled "Yes" and answer(1) presses it.
		assertEquals("Yes", Host.dialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).getText());
		host.answer(1);
		assertEquals("market://details?id=com.example.farmgame", host.started.get(0).getDataString());
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void backShowsAStoredHintOnce() {
		GameSettings.hintShowOnce = "true";
		GameSettings.hintText = "A hint";
		GameSettings.lastWinner = "x";
		launch(4);
		host.back();
		assertTrue(Host.dialog() != null);
		// Showing the hint clears hintShowOnce, so the same hint will not show again.
		assertEquals("", GameSettings.hintShowOnce);
		host.answer(0);
		// The positive answer starts nothing and simply finishes the game.
		assertTrue(host.started.isEmpty());
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void backOnAnEvenLaunchShowsOneExitAdADay() throws Exception {
		// Resets the ad SDK support before counting ads; the count is taken from AppBrain-tagged
		// log lines.
		SdkTestSupport.reset();
		launch(2);
		host.back();
		SdkTestSupport.idle();
		assertEquals(1, exitAds());
		assertTrue(host.activity.isFinishing());
		// The second launch below replaces host, and @After closes it.
		host.close();
		// Saves 3 to storage, matching the count that launch(4) sets in memory.
		GameSettings.launchCount = 3;
		GameSettings.save(host.activity.getFileIO());
		launch(4);
		host.back();
		SdkTestSupport.idle();
		// exitAds counts the whole log, so a total of 1 means the second even launch shows no new
		// ad.
		assertEquals(1, exitAds());
		assertTrue(host.activity.isFinishing());
	}

	static int exitAds() {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppBrain"))
			n += item.msg.equals("Interstitial shown") ? 1 : 0;
		return n;
	}

	@Test
	public void backOnOtherLaunchesFinishes() {
		launch(5);
		host.back();
		// Launch 5 finishes the game with no dialog shown.
		assertNull(Host.dialog());
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void lostContextReloadsTheTextures() {
		launch(1);
		// The texture's id is read by reflection; calling onSurfaceCreated again on the test
		// thread acts as a lost context.
		int before = ReflectionHelpers.getField(Assets.itemsTexture, "textureId");
		host.activity.onSurfaceCreated(host.gl, null);
		int after = ReflectionHelpers.getField(Assets.itemsTexture, "textureId");
		assertTrue(after != before);
		assertTrue(screen() instanceof MenuScreen);
	}

	@Test
	public void bannerShowsAndHides() {
		launch(1);
		assertEquals(View.VISIBLE, host.activity.bannerAd.getVisibility());
		// Zeroing lastAdTime and drawing one frame turns the banner GONE.
		ReflectionHelpers.setField(host.activity, "lastAdTime", 0L);
		host.frame();
		assertEquals(View.GONE, host.activity.bannerAd.getVisibility());
	}
}
