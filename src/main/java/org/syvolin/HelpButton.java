/*
 * On release ButtonManager calls update, which plays the click at the shared volume and then
 * starts the credits activity.
 */
package org.syvolin;

import android.content.Intent;

import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.math.Rectangle;

/**
 * Second menu button that opens the credits.
 */
final class HelpButton extends Tween {
	final MenuScreen2 screen;

	HelpButton(MenuScreen2 screen, Rectangle bounds, Texture texture, TextureRegion region,
			float unitHeight, MenuScreen owner) {
		super(bounds, 0f, texture, region, unitHeight, owner, null, null);
		this.screen = screen;
	}

	@Override
	public final void update() {
		Assets.playSound(Assets.clickSound, SoundManager.volume);
		// glGame is the running activity, used here as the Context that launches the credits.
		screen.glGame.startActivity(new Intent(screen.glGame, ActivityCredits.class));
	}
}
