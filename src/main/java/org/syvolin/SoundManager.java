package org.syvolin;

import com.dordedor.games.framework.Audio;

import java.util.Random;

/**
 * Starts and stops the music as the screens ask and plays the game's sounds, all only while
 * GameSettings.soundEnabled. The cow is player 10, the pig player 20.
 */
final class SoundManager {

	/**
	 * Every play call in this class passes this value; 1f plays at full volume.
	 */
	static float volume = 1f;
	static final Random random = new Random();
	static Audio audio;

	/** Plays the music if sound is on, else stops it. */
	static void applySettings() {
		// Play is called only when the music is not already playing, so calling this again does
		// not restart it.
		if (GameSettings.soundEnabled) {
			if (!Assets.music.isPlaying())
				Assets.music.play();
		} else {
			stopMusic();
		}
	}

	static void stopMusic() {
		// Stop is skipped when the music is already stopped, so a second call does nothing.
		if (!Assets.music.isStopped())
			Assets.music.stop();
	}

	/**
	 * The O, mode 10, CPU start and player one sounds all play the cow sound; their counterparts
	 * all play the pig sound.
	 */
	static void playOSound() {
		Assets.playSound(Assets.cowSound, volume);
	}

	static void playXSound() {
		Assets.playSound(Assets.pigSound, volume);
	}

	static void playMode10Sound() {
		Assets.playSound(Assets.cowSound, volume);
	}

	static void playMode20Sound() {
		Assets.playSound(Assets.pigSound, volume);
	}

	static void playCpuStartSound() {
		Assets.playSound(Assets.cowSound, volume);
	}

	static void playHumanStartSound() {
		Assets.playSound(Assets.pigSound, volume);
	}

	static void playPlayerOneSound() {
		Assets.playSound(Assets.cowSound, volume);
	}

	static void playPlayerTwoSound() {
		Assets.playSound(Assets.pigSound, volume);
	}

	static void playAmbientSound() {
		Assets.playSound(Assets.ambientSound, volume);
	}
}
