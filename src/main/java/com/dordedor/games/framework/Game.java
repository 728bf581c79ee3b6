package com.dordedor.games.framework;

/**
 * What a screen needs from the running game: its input, its files and the first screen.
 */
public interface Game {
	/**
	 * Touch events come from here; AndroidInput hands each touch out to one frame only.
	 */
	public ListSource getInput();

	public FileIO getFileIO();

	public Screen getStartScreen();
}
