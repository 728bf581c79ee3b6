/*
 * Timed event list shaped like AnimationQueue; addResultScreen queues a type-2 event with the
 * given delay and restarts startTime when the list was empty.
 */
package org.syvolin;

import java.util.ArrayList;

final class GameEventQueue {
	ArrayList<AnimationEvent> queue = new ArrayList<AnimationEvent>();
	long startTime = System.currentTimeMillis();
	SpriteManager renderer;

	public GameEventQueue(SpriteManager renderer) {
		this.renderer = renderer;
	}

	public final void addResultScreen(int pause) {
		// setup timing
		if (queue.size() == 0)
			startTime = System.currentTimeMillis();

		queue.add(new AnimationEvent(2, null, pause));
	}
}
