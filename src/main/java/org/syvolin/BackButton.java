/*
 * ButtonManager calls update when a touch is released over the bounds, and update passes the press
 * to the given screen's onBack.
 */
package org.syvolin;

import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.impl.GLScreen;
import com.dordedor.games.framework.math.Rectangle;

/**
 * Button that does what the back key does on its screen.
 */
final class BackButton extends Tween {
	final GLScreen screen;

	BackButton(GLScreen screen, Rectangle bounds, Texture texture, TextureRegion region,
			float unitHeight, MenuScreen owner) {
		super(bounds, 0f, texture, region, unitHeight, owner, null, null);
		this.screen = screen;
	}

	@Override
	public final void update() {
		// No click sound is played here, unlike HelpButton.
		screen.onBack();
	}
}
