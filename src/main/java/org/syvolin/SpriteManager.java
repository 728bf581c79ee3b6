/*
 * Keeps a list of animated sprites and, on each frame, draws the live ones with a grow-in effect
 * and drops those whose time is up. addSprite builds a sprite and registers it. drawSprites sets
 * each sprite's start time on its first draw, scales it from zero to full size over its duration,
 * keeps its bounds in step, and draws it. Once duration plus delay has passed, it marks the sprite
 * finished unless it is persistent.
 */
package org.syvolin;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

final class SpriteManager {

	ArrayList<AnimatedSprite> sprites;
	GL10 gl;
	com.dordedor.games.framework.gl.SpriteBatcher batch;

	public SpriteManager(GL10 gl, com.dordedor.games.framework.gl.SpriteBatcher batch) {
		sprites = new ArrayList<AnimatedSprite>();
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
		for (int i = 0; i < sprites.size(); i++) {
			if (sprites.get(i).finished) {
				continue;
			}
			// The start time is set on the first draw, so the animation clock starts when the
			// sprite first appears, not when it is added.
			if (sprites.get(i).startTime == 0L) {
				sprites.get(i).startTime = System.currentTimeMillis();
			}
			sprites.get(i).currentTime = System.currentTimeMillis();
			// the sprite grows in 40 ms steps until it reaches its full size at the end of its duration
			float width = (sprites.get(i).currentTime - sprites.get(i).startTime) / 40L
					* (sprites.get(i).width / (sprites.get(i).duration / 40));
			float height = (sprites.get(i).currentTime - sprites.get(i).startTime) / 40L
					* (sprites.get(i).height / (sprites.get(i).duration / 40));
			// Elapsed time keeps growing past the duration while a delayed or persistent sprite
			// stays on screen, so the size is capped at full.
			if (width > sprites.get(i).width) {
				width = sprites.get(i).width;
			}
			if (height > sprites.get(i).height) {
				height = sprites.get(i).height;
			}
			// The bounds are centred on x,y and follow the current size, so they match what is
			// drawn.
			sprites.get(i).bounds.width = width;
			sprites.get(i).bounds.height = height;
			sprites.get(i).bounds.lowerLeft.x = sprites.get(i).x - width / 2.0F;
			sprites.get(i).bounds.lowerLeft.y = sprites.get(i).y - height / 2.0F;
			// Each sprite gets its own batch because each carries its own texture.
			batch.beginBatch(sprites.get(i).texture);
			batch.drawSprite(sprites.get(i).x, sprites.get(i).y, width, height,
					sprites.get(i).angle, sprites.get(i).region);
			batch.endBatch();
			int j = sprites.get(i).delay;
			// Example: with duration 400 and delay 200 the sprite finishes once more than 600 ms
			// have elapsed; persistent sprites never finish here.
			if (sprites.get(i).duration + j < sprites.get(i).currentTime
					- sprites.get(i).startTime && !sprites.get(i).persistent) {
				sprites.get(i).finished = true;
			}
		}

		// Removal happens in a second pass, and k advances only when nothing is removed, so the
		// entry shifted into slot k is not skipped.
		for (int k = 0; k < sprites.size();) {
			AnimatedSprite animatedsprite = sprites.get(k);
			if (animatedsprite.finished) {
				sprites.remove(k);
			} else {
				k++;
			}
		}

	}
}
