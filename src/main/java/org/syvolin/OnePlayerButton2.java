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

	OnePlayerButton2(MenuScreen screen, Rectangle bounds, Texture texture, TextureRegion colour, float visibleAmount, MenuScreen assets, Texture iconTexture, Texture updateTexture, Animation startAnim, Animation endAnim, Rectangle bounds2, Rectangle bounds3) {
		super(bounds, 0f, texture, colour, visibleAmount, assets, iconTexture, updateTexture, startAnim, endAnim, bounds2, bounds3);
		this.screen = screen;
	}

	@Override
	public final void update() {
		Assets.playSound(Assets.clickSound, SoundManager.volume);
		this.screen.glGame.setScreen(new SetupScreen(this.screen.glGame, parent));
	}
}
