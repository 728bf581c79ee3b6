/*
 * Turns asset names into playable objects. newSound loads the file into the one shared SoundPool
 * and wraps the id it returns, while newMusic wraps a MediaPlayer that is already prepared. An
 * unreadable asset is rethrown as a RuntimeException naming the file, so callers handle no checked
 * exceptions.
 */
package com.dordedor.games.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.dordedor.games.framework.Audio;
import com.dordedor.games.framework.Music;
import com.dordedor.games.framework.Sound;

import java.io.IOException;

/**
 * Plays asset files: sound effects through one SoundPool, music through a MediaPlayer each.
 */
public class AndroidAudio implements Audio {
	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		// The volume keys then change the music stream, the same stream the SoundPool below plays
		// on.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		// At most 20 sounds play at the same time; the last argument is the sample-rate conversion
		// quality, left at its default of 0.
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public Music newMusic(String fileName) {
		try {
			return new AndroidMusic(assets.openFd(fileName));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
		}
	}

	@Override
	public Sound newSound(String fileName) {
		try {
			// load returns the pool's id for the sample, and that id is all that AndroidSound
			// keeps.
			return new AndroidSound(soundPool, soundPool.load(assets.openFd(fileName), 0));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}

	static final class AndroidSound implements Sound {
		final SoundPool soundPool;
		final int soundId;

		AndroidSound(SoundPool soundPool, int soundId) {
			this.soundPool = soundPool;
			this.soundId = soundId;
		}

		@Override
		public void play(float volume) {
			// Same volume on the left and right channels, priority 0, no looping, normal playback
			// rate of 1.
			soundPool.play(soundId, volume, volume, 0, 0, 1);
		}

		@Override
		public void dispose() {
			soundPool.unload(soundId);
		}
	}

	/**
	 * Loops its track. After stop the player must be prepared again, so play does that first.
	 * Screens and the activity call it from the GL and the UI thread, hence synchronized.
	 */
	static final class AndroidMusic implements Music {
		final MediaPlayer mediaPlayer;
		boolean prepared;

		AndroidMusic(AssetFileDescriptor descriptor) throws IOException {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			// prepare blocks until the track can start, so the flag below lets the first play
			// start at once.
			mediaPlayer.prepare();
			mediaPlayer.setLooping(true);
			prepared = true;
		}

		@Override
		public synchronized void play() {
			try {
				// A stopped player cannot start until it is prepared again; a failure here is
				// rethrown unchecked.
				if (!prepared)
					mediaPlayer.prepare();
				prepared = true;
				mediaPlayer.start();
			} catch (IOException e) {
				throw new RuntimeException("Couldn't play music", e);
			}
		}

		@Override
		public synchronized void pause() {
			// Only a playing track is paused, so calling this on a stopped or already paused track
			// does nothing.
			if (mediaPlayer.isPlaying())
				mediaPlayer.pause();
		}

		@Override
		public synchronized void stop() {
			mediaPlayer.stop();
			// The next play prepares first, and isStopped reads this flag.
			prepared = false;
		}

		@Override
		public synchronized boolean isPlaying() {
			return mediaPlayer.isPlaying();
		}

		@Override
		public synchronized boolean isStopped() {
			return !prepared;
		}
	}
}
