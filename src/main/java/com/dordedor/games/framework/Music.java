package com.dordedor.games.framework;

/**
 * A looping music track: play starts or resumes it, stop ends it until the next play.
 */
public interface Music {
	public void play();

	public void pause();

	public void stop();

	/**
	 * After stop, isStopped stays true until play runs again.
	 */
	public boolean isPlaying();

	public boolean isStopped();
}
