package com.dordedor.games.framework;

/**
 * A short sound effect, played at a volume from 0 to 1.
 */
public interface Sound {
	/**
	 * The Android version plays the same volume on the left and right channels.
	 */
	public void play(float volume);

	public void dispose();
}
