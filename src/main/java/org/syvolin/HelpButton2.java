/*
 * On update(), plays the click sound and shows a newly built MenuScreen2.
 */
package org.syvolin;

import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.math.Rectangle;

/**
 * Main menu button that opens the second menu.
 */
final class HelpButton2 extends Tween {
	final MenuScreen screen;

	HelpButton2(MenuScreen screen, Rectangle bounds, Texture texture, TextureRegion region,
			float unitHeight, MenuScreen owner) {
		super(bounds, 0f, texture, region, unitHeight, owner, null, null);
		this.screen = screen;
	}

	@Override
	public final void update() {
		Assets.playSound(Assets.clickSound, SoundManager.volume);
		// A new MenuScreen2 is made on every press and kept in the owner's secondMenu field before
		// it is shown.
		parent.secondMenu = new MenuScreen2(screen.glGame, parent);
		screen.glGame.setScreen(parent.secondMenu);
	}
}
