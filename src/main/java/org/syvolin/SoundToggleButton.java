/*
 * Button whose update flips the global sound flag, saves it, swaps its own icon, and reapplies
 * sound settings.
 */
package org.syvolin;

import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.math.Rectangle;

final class SoundToggleButton extends Tween {
	final MenuScreen screen;

	SoundToggleButton(MenuScreen screen, Rectangle bounds,
                      Texture texture, TextureRegion region, float unitHeight,
                      MenuScreen owner) {
		super(bounds, 0f, texture, region, unitHeight, owner, null, null);
		this.screen = screen;

	}

	@Override
	public final void update() {
		GameSettings.soundEnabled = !GameSettings.soundEnabled;
		// The flag is saved right away, so the choice holds even if the app is closed before any
		// screen pauses.
		GameSettings.save(screen.glGame.getFileIO());

		if (GameSettings.soundEnabled)
			this.region = Assets.soundOnRegion;
		else
			this.region = Assets.soundOffRegion;

		SoundManager.applySettings();

		// The click plays only after applySettings when sound is now on, so turning sound off is
		// silent.
		if (GameSettings.soundEnabled)
			Assets.playSound(Assets.clickSound, SoundManager.volume);
	}
}
