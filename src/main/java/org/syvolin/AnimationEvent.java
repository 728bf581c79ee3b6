package org.syvolin;

/**
 * A queued event: the type says what it does, and it runs delay ms after the event before it.
 */
final class AnimationEvent {
	/**
	 * GameScreen3.render runs type 0 (add sprite to the SpriteManager) and type 2 (open the result
	 * screen); it skips other types.
	 */
	int type;
	AnimatedSprite sprite;
	long delay;

	AnimationEvent(int type, AnimatedSprite sprite, long delay) {
		this.type = type;
		this.sprite = sprite;
		this.delay = delay;
	}
}
