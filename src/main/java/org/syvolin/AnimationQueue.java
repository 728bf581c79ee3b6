/*
 * Holds the result screen's timed events in order: sprite actions (type 0), the player-one sound
 * (type 1) and the player-two sound (type 2). Each event carries a delay in milliseconds.
 * GameScreen.render runs the head event once its delay has passed and then resets startTime, so
 * each delay counts from the event before it.
 */
package org.syvolin;

import java.util.ArrayList;

final class AnimationQueue {
	ArrayList<AnimationEvent> queue = new ArrayList<AnimationEvent>();
	long startTime = System.currentTimeMillis();
	SpriteManager renderer;
	GameScreen owner;

	public AnimationQueue(SpriteManager renderer, GameScreen owner) {
		this.renderer = renderer;
		this.owner = owner;
	}

	public final void addPlayerOneSound() {
		// setup timing
		if (queue.size() == 0)
			startTime = System.currentTimeMillis();

		// The player-one sound always waits a fixed 10 ms after the previous event.
		queue.add(new AnimationEvent(1, null, 10));
	}

	public final void addPlayerTwoSound(int pause) {
		// setup timing
		if (queue.size() == 0)
			startTime = System.currentTimeMillis();

		queue.add(new AnimationEvent(2, null, pause));
	}

	public final void addAction(int delay, AnimatedSprite sprite) {
		// setup timing
		if (queue.size() == 0)
			startTime = System.currentTimeMillis();

		// add a sprite event
		queue.add(new AnimationEvent(0, sprite, delay));

	}
}
