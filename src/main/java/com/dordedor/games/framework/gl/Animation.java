package com.dordedor.games.framework.gl;

/**
 * Frames shown in a loop, each for frameDuration seconds. getFrame plays from the last reset.
 */
public class Animation {
	final TextureRegion[] keyFrames;
	final float frameDuration;
	/**
	 * Construction counts as the first reset.
	 */
	long startTime = System.nanoTime();

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	public TextureRegion getKeyFrame(float stateTime) {
		// With frameDuration 0.25, stateTime 0.6 gives frame 2, which wraps to frame 0 of a
		// two-frame loop.
		int frameNumber = (int) (stateTime / frameDuration);
		return keyFrames[frameNumber % keyFrames.length];
	}

	public TextureRegion getFrame() {
		return getKeyFrame((System.nanoTime() - startTime) / 1000000000.0f);
	}

	public void reset() {
		startTime = System.nanoTime();
	}
}
