package org.syvolin;

import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.math.Rectangle;

/**
 * A sprite that SpriteManager grows to full size over duration ms and draws rotated by angle; it
 * finishes delay ms after that unless it is persistent.
 */
final class AnimatedSprite {
	Texture texture;
	TextureRegion region;
	float x, y, width, height;
	float rotation;
	int duration;
	int delay;
	boolean looping;
	int loopCount;
	boolean persistent;
	/**
	 * GameScreen3 passes its own winLine here, so the sprite and the screen share that rectangle.
	 */
	Rectangle bounds;
	/**
	 * The angle in degrees; GameScreen3 passes the line's angle here and 0 as rotation.
	 */
	float angle;
	long startTime;
	long currentTime;
	boolean finished;

	AnimatedSprite(Texture texture, TextureRegion region, float x, float y, float width, float height,
			float rotation, int duration, int delay, boolean looping, int loopCount, boolean persistent,
			Rectangle bounds, float angle) {
		this.texture = texture;
		this.region = region;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.rotation = rotation;
		this.duration = duration;
		this.delay = delay;
		this.looping = looping;
		this.loopCount = loopCount;
		this.persistent = persistent;
		this.bounds = bounds;
		this.angle = angle;
	}
}
