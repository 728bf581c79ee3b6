/*
 * Main-menu counterpart of OnePlayerButton: a press opens a new SetupScreen in the same way, but
 * this button passes the full Tween constructor its normal and pressed textures, start and end
 * animations and their bounds.
 */
package org.syvolin;

import com.dordedor.games.framework.gl.Animation;
import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.math.Rectangle;

/**
 * Main menu button that opens the one-player setup screen.
 */
final class OnePlayerButton2 extends Tween {

	final MenuScreen screen;

	OnePlayerButton2(MenuScreen screen, Rectangle bounds, Texture texture, TextureRegion region, float unitHeight, MenuScreen owner, Texture normalTex, Texture pressedTex, Animation startAnim, Animation endAnim, Rectangle startBound, Rectangle endBound) {
		super(bounds, 0f, texture, region, unitHeight, owner, normalTex, pressedTex, startAnim, endAnim, startBound, endBound);
		this.screen = screen;
	}

	@Override
	public final void update() {
		Assets.playSound(Assets.clickSound, SoundManager.volume);
		// As with the other buttons, screen supplies the game and parent the menu that SetupScreen
		// returns to.
		this.screen.glGame.setScreen(new SetupScreen(this.screen.glGame, parent));
	}
}
