/*
 * Keeps an ordered list of Tween buttons for one screen. The screen passes in touch-down and
 * touch-up points in its own coordinates, and render draws every button each frame while advancing
 * its animation clock. Each button has two rectangles: bounds, which is hit-tested and drawn, and
 * boundsCopy, the resting size that touchDown shrinks from and clearPressed restores.
 */
package org.syvolin;

import com.dordedor.games.framework.gl.SpriteBatcher;
import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.math.OverlapTester;
import com.dordedor.games.framework.math.Rectangle;
import com.dordedor.games.framework.math.Vector2;

import java.util.ArrayList;

/**
 * Draws a screen's buttons and runs a button's update when a touch is released over it. A pressed
 * button shrinks until clearPressed puts its bounds back.
 */
final class ButtonManager {
	final SpriteBatcher batcher;
	final ArrayList<Tween> buttons = new ArrayList<Tween>();

	ButtonManager(SpriteBatcher batcher) {
		this.batcher = batcher;
	}

	final void add(Tween button) {
		buttons.add(button);
	}

	final void touchDown(Vector2 point) {
		// Every button under the point shrinks, not just the first one.
		for (Tween button : buttons) {
			if (OverlapTester.pointInRectangle(button.bounds, point)) {
				// The inset grows with duration: a duration of 20 gives 2 units on each side, so a
				// 100 by 40 button becomes 96 by 36 and keeps its centre.
				float inset = button.duration / 10f;
				button.bounds.lowerLeft.set(button.boundsCopy.lowerLeft.x + inset,
						button.boundsCopy.lowerLeft.y + inset);
				button.bounds.width = button.boundsCopy.width - 2 * inset;
				button.bounds.height = button.boundsCopy.height - 2 * inset;
			}
		}
	}

	/** Only the first button hit runs, since its update may leave the screen. */
	final void touchUp(Vector2 point) {
		for (Tween button : buttons) {
			if (OverlapTester.pointInRectangle(button.bounds, point)) {
				button.update();
				return;
			}
		}
	}

	final void clearPressed() {
		for (Tween button : buttons) {
			button.bounds.lowerLeft.set(button.boundsCopy.lowerLeft.x, button.boundsCopy.lowerLeft.y);
			button.bounds.width = button.boundsCopy.width;
			button.bounds.height = button.boundsCopy.height;
		}
	}

	final void render(float deltaTime) {
		for (Tween button : buttons) {
			// elapsedTime advances only while the button is rendered, so its animations stand
			// still when the screen is not drawn.
			button.elapsedTime += deltaTime;
			if (button.texture != null && button.region != null)
				draw(button.texture, button.bounds, button.region);
			if (button.overlayTexture != null && button.overlayRegion != null)
				draw(button.overlayTexture, button.bounds, button.overlayRegion);
			if (button.startAnimation != null)
				draw(button.releasedTexture, button.startBounds, button.startAnimation.getKeyFrame(button.elapsedTime));
			if (button.endAnimation != null)
				draw(button.pressedTexture, button.endBounds, button.endAnimation.getKeyFrame(button.elapsedTime));
		}
	}

	private void draw(Texture texture, Rectangle bounds, TextureRegion region) {
		// Each sprite is its own batch that binds that texture; drawSprite takes the centre, hence
		// the half-size offsets.
		batcher.beginBatch(texture);
		batcher.drawSprite(bounds.lowerLeft.x + bounds.width / 2, bounds.lowerLeft.y + bounds.height / 2,
				bounds.width, bounds.height, region);
		batcher.endBatch();
	}
}
