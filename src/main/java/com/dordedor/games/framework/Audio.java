package com.dordedor.games.framework;

/**
 * Makes the game's sounds and music from asset files.
 */
public interface Audio {
	/**
	 * The Android version throws a RuntimeException when the asset cannot be opened.
	 */
	public Music newMusic(String fileName);

	public Sound newSound(String fileName);
}
