/*
 * Starts the game under Robolectric before each test with sound on, and closes it after.
 * GameSettings.soundEnabled is static, so it is reset on both sides and one test cannot leak its
 * sound state into the next. The first test groups every texture with the regions and animations
 * cut from it. It then ties that list to Assets by counting its public Texture, TextureRegion and
 * Animation fields. The second test toggles the menu's sound button through reflection and counts
 * what the shadow SoundPool records.
 */
package org.syvolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.dordedor.games.framework.gl.Animation;
import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The atlases, regions and sounds as the start screen loads them. */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {
	Host host;

	@Before
	public void start() {
		// Set before the start so the menu is built with sound on, whatever an earlier test left
		// behind.
		GameSettings.soundEnabled = true;
		host = Host.start();
	}

	@After
	public void close() {
		host.close();
		// Restored because the sound test ends with sound switched off.
		GameSettings.soundEnabled = true;
	}

	/** Every region and animation is cut, inside the atlas that the screens bind for it. */
	@Test
	public void everyRegionIsCutFromItsAtlasAfterTheStart() throws Exception {
		assertTrue(host.currentScreen() instanceof MenuScreen);
		// Each row begins with the atlas Texture, followed by every item that must be cut from
		// that texture.
		Object[][] atlases = {
				{ Assets.backgroundTexture, Assets.backgroundRegion },
				{ Assets.itemsTexture, Assets.oSwirl, Assets.oRainbowSwirl, Assets.oWaveSwirl, Assets.vortex,
						Assets.xSwirl, Assets.xRainbowSwirl, Assets.rainbowVortex, Assets.cosmicVortex,
						Assets.cpuAnimation, Assets.playerOneAnimation, Assets.playerOneDrawAnimation,
						Assets.scoreGlowA, Assets.humanAnimation, Assets.playerTwoAnimation,
						Assets.playerTwoDrawAnimation, Assets.scoreGlowB, Assets.twoPlayerLeftIcon,
						Assets.onePlayerLeftIcon, Assets.twoPlayerRightIcon, Assets.onePlayerRightIcon },
				{ Assets.buttonsTexture, Assets.twoPlayerRegion, Assets.onePlayerRegion, Assets.onePlayerLabel,
						Assets.rateGameLabel, Assets.shareGameLabel, Assets.helpLabel, Assets.playAgainLabel,
						Assets.startRegion, Assets.helpRegion, Assets.swapRegion, Assets.soundOnRegion,
						Assets.soundOffRegion, Assets.buttonRegion, Assets.easyAnimation,
						Assets.mediumAnimation, Assets.hardAnimation },
				{ Assets.textTexture, Assets.titleRegion, Assets.victoryBannerRegion,
						Assets.playerOneWinsRegion, Assets.playerTwoWinsRegion, Assets.drawRegion },
				{ Assets.bannerTexture, Assets.moreGamesRegion, Assets.gridLine, Assets.matchLine, Assets.winMark,
						Assets.spinAnimation, Assets.pulseAnimation } };
		int listed = 0;
		for (Object[] atlas : atlases) {
			for (Object item : atlas) {
				assertNotNull(item);
				listed++;
				// Textures are counted towards the field total but have no UVs to check.
				if (item instanceof Texture)
					continue;
				TextureRegion first = item instanceof Animation ? ((Animation) item).getKeyFrame(0)
						: (TextureRegion) item;
				// An animation is checked at key-frame time 0 and at 0.25, so more than one frame
				// is covered; for a plain region, first and last are the same region.
				TextureRegion last = item instanceof Animation ? ((Animation) item).getKeyFrame(0.25f) : first;
				for (TextureRegion r : new TextureRegion[] { first, last }) {
					assertSame(atlas[0], r.texture);
					// UVs must lie within 0..1 and span a non-empty area in both directions.
					assertTrue(r.u1 >= 0 && r.v1 >= 0 && r.u2 <= 1 && r.v2 <= 1 && r.u1 < r.u2 && r.v1 < r.v2);
				}
			}
		}
		int fields = 0;
		// getFields lists public fields, static ones included, so every public asset of these
		// three types is counted.
		for (Field f : Assets.class.getFields())
			if (f.getType() == Texture.class || f.getType() == TextureRegion.class || f.getType() == Animation.class)
				fields++;
		// Equal counts mean a new public asset field fails this test until it is added to a row
		// above.
		assertEquals(fields, listed);
	}

	/** Sound off stops the music and silences every sound; the menu's button turns it back on. */
	@Test
	public void soundSettingSilencesRestartsAndSurvivesARestart() {
		// The start screen has already started the music.
		assertTrue(Assets.music.isPlaying());
		Tween soundButton = ReflectionHelpers.getField(host.currentScreen(), "soundButton");
		SoundPool pool = ReflectionHelpers.getField(host.activity.getAudio(), "soundPool");
		// The shadow's private list of played sounds; it is cleared so that only sounds from this
		// point on are counted.
		List<?> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
		played.clear();

		// Each update toggles the setting; this first one turns sound off.
		soundButton.update();
		assertFalse(GameSettings.soundEnabled);
		assertFalse(Assets.music.isPlaying());
		// All three ways of playing a sound must reach the pool zero times while sound is off.
		Assets.playSound(Assets.clickSound, SoundManager.volume);
		SoundManager.playOSound();
		SoundManager.playAmbientSound();
		assertTrue(played.isEmpty());

		soundButton.update();
		assertTrue(GameSettings.soundEnabled);
		// Turning sound back on lets exactly one sound through to the pool, and the music resumes.
		assertEquals(1, played.size());
		assertTrue(Assets.music.isPlaying());

		// Sound goes off again and the game restarts with the static forced to true, so reading
		// false afterwards shows the setting is reloaded from storage.
		soundButton.update();
		host.close();
		GameSettings.soundEnabled = true;
		host = Host.start();
		assertFalse(GameSettings.soundEnabled);
		assertFalse(Assets.music.isPlaying());
		soundButton = ReflectionHelpers.getField(host.currentScreen(), "soundButton");
		// The new menu's sound button starts on the "off" region.
		assertSame(Assets.soundOffRegion, soundButton.region);
	}
}
