/*
 * Sets the difficulty to 1 when its button on SetupScreen is chosen: it moves the highlight to
 * itself, stores the level and saves the settings, then plays a click.
 */
package org.syvolin;

import com.dordedor.games.framework.gl.Animation;
import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.math.Rectangle;

final class ResetMode1State extends Tween {

	final SetupScreen game;
	
	ResetMode1State(SetupScreen game, Rectangle bounds, float visibleAmount, MenuScreen owner, Texture texture, Texture updateTexture, Animation updateColour, Animation texture2, Rectangle bounds2, Rectangle bounds3) {
		super(bounds, 0f, null, null, visibleAmount, owner, texture, updateTexture, updateColour, texture2, bounds2, bounds3);
		this.game = game;
	}

	/**
	 * All three mode buttons are cleared before this one gets the button texture, so this button
	 * stays lit even if it is one of the three.
	 */
	@Override
	public final void update() {
		// clear the highlight of every mode button, then highlight this one
		this.game.mode3Button.texture = null;
		this.game.mode2Button.texture = null;
		this.game.mode1Button.texture = null;
	
		this.game.mode3Button.region = null;
		this.game.mode2Button.region = null;
		this.game.mode1Button.region = null;

		this.texture = Assets.buttonsTexture;
		this.region = Assets.buttonRegion;
		
		// The level is kept on the screen and in GameSettings, and saving at once writes it
		// through the file IO.
		this.game.difficulty = 1;
		GameSettings.difficulty = this.game.difficulty;
		GameSettings.save(this.game.glGame.getFileIO());
		Assets.playSound(Assets.clickSound, SoundManager.volume);
	}
}
