package com.dordedor.games.framework;

/**
 * One screen of the game. GLGame calls these on the GL thread.
 */
public abstract class Screen {
	public abstract void pause();

	public abstract void resume();

	/** Called every frame before update, and once on a screen that setScreen installs. */
	public abstract void refresh();

	/**
	 * deltaTime is in seconds since the previous frame, the unit Animation.getKeyFrame expects.
	 */
	public abstract void update(float deltaTime);

	public abstract void back();

	/** which is 0 for the positive button, 1 for the negative and 2 for the neutral one. */
	public abstract void dialogResponse(int id, int which, String text);
}
