package org.syvolin;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Owns a list of animated sprites, draws each one in turn and drops those marked finished.
 */
final class SpriteManager {

	ArrayList sprites;
	GL10 gl;
	com.dordedor.games.framework.gl.SpriteBatcher batch;

	public SpriteManager(GL10 gl, com.dordedor.games.framework.gl.SpriteBatcher batch) {
		sprites = new ArrayList();
		this.gl = gl;
		this.batch = batch;
	}

	public final AnimatedSprite addSprite(com.dordedor.games.framework.gl.Texture animationTexture, com.dordedor.games.framework.gl.TextureRegion animationRegion, float x, float y, float width,
			float height, float rotation, int duration, int delay, boolean looping, int loopCount,
			boolean persistent,
			com.dordedor.games.framework.math.Rectangle bounds, float angle) {
		AnimatedSprite sprite1 = new AnimatedSprite(animationTexture, animationRegion, x, y, width, height, rotation,
				duration, delay, looping, loopCount, persistent, bounds, angle);
		sprites.add(sprite1);
		return sprite1;
	}

	public final void drawSprites() {
		// The list is read by index and changes size only in the removal pass below, so no sprite
		// is skipped while drawing.
		for (int i = 0; i < sprites.size(); i++) {
			if (((AnimatedSprite) sprites.get(i)).finished) {
				continue;
			}
			// A start time of 0 means the sprite has not been drawn yet, so its first drawn frame
			// starts its clock.
			if (((AnimatedSprite) sprites.get(i)).startTime == 0L) {
				((AnimatedSprite) sprites.get(i)).startTime = System.currentTimeMillis();
			}
			((AnimatedSprite) sprites.get(i)).currentTime = System.currentTimeMillis();
			// the sprite grows in 40 ms steps until it reaches its full size at the end of its duration
			float width = (((AnimatedSprite) sprites.get(i)).currentTime - ((AnimatedSprite) sprites.get(i)).startTime) / 40L
					* (((AnimatedSprite) sprites.get(i)).width / (((AnimatedSprite) sprites.get(i)).duration / 40));
			// This uses integer division, so a duration under 40 ms gives zero and throws
			// ArithmeticException. Example: duration 400, width 100, 120 ms elapsed gives 3 * (100
			// / 10) = 30.
			float height = (((AnimatedSprite) sprites.get(i)).currentTime - ((AnimatedSprite) sprites.get(i)).startTime) / 40L
					* (((AnimatedSprite) sprites.get(i)).height / (((AnimatedSprite) sprites.get(i)).duration / 40));
			// Clamp so the sprite never grows past its full size once the growth time has passed.
			if (width > ((AnimatedSprite) sprites.get(i)).width) {
				width = ((AnimatedSprite) sprites.get(i)).width;
			}
			if (height > ((AnimatedSprite) sprites.get(i)).height) {
				height = ((AnimatedSprite) sprites.get(i)).height;
			}
			((AnimatedSprite) sprites.get(i)).bounds.width = width;
			((AnimatedSprite) sprites.get(i)).bounds.height = height;
			((AnimatedSprite) sprites.get(i)).bounds.lowerLeft.x = ((AnimatedSprite) sprites.get(i)).x - width / 2.0F;
			((AnimatedSprite) sprites.get(i)).bounds.lowerLeft.y = ((AnimatedSprite) sprites.get(i)).y - height / 2.0F;
			// Each sprite gets its own batch because each may use a different texture.
			batch.beginBatch(((AnimatedSprite) sprites.get(i)).texture);
			batch.drawSprite(((AnimatedSprite) sprites.get(i)).x, ((AnimatedSprite) sprites.get(i)).y, width, height,
					((AnimatedSprite) sprites.get(i)).angle, ((AnimatedSprite) sprites.get(i)).region);
			batch.endBatch();
			int j = ((AnimatedSprite) sprites.get(i)).delay;
			// A sprite finishes only after its duration plus delay has passed, and a persistent
			// one never finishes.
			if (((AnimatedSprite) sprites.get(i)).duration + j < ((AnimatedSprite) sprites.get(i)).currentTime
					- ((AnimatedSprite) sprites.get(i)).startTime && !((AnimatedSprite) sprites.get(i)).persistent) {
				((AnimatedSprite) sprites.get(i)).finished = true;
			}
		}

		// Index k goes up only when nothing is removed, so the item that slides into slot k after
		// a removal is still checked.
		for (int k = 0; k < sprites.size();) {
			AnimatedSprite animatedsprite = (AnimatedSprite) sprites.get(k);
			if (animatedsprite.finished) {
				sprites.remove(k);
			} else {
				k++;
			}
		}

	}
}
