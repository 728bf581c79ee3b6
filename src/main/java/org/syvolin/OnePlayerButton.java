/*
 * Button of MenuScreen2 whose update() plays the click sound and opens a new SetupScreen.
 */
package org.syvolin;

import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.math.Rectangle;

/**
 * MenuScreen2 button that opens the one-player setup screen.
 */
final class OnePlayerButton extends Tween {

	final MenuScreen2 screen;

	OnePlayerButton(MenuScreen2 screen, Rectangle bounds, Texture texture, TextureRegion region, float unitHeight, MenuScreen owner) {
		super(bounds, 0f, texture, region, unitHeight, owner, null, null);
		this.screen = screen;
	}

	@Override
	public final void update() {
		Assets.playSound(Assets.clickSound, SoundManager.volume);
		// SetupScreen gets parent, the owner menu, as the screen its back key returns to, and it
		// reads the saved difficulty anew on each press.
		this.screen.glGame.setScreen(new SetupScreen(this.screen.glGame, parent));
	}
}
