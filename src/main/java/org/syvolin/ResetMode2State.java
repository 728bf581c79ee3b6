/*
 * Sets the difficulty to 2 when its button on SetupScreen is chosen, moving the highlight to
 * itself, saving the level to the settings file and playing a click.
 */
package org.syvolin;

import com.dordedor.games.framework.gl.Animation;
import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.math.Rectangle;

final class ResetMode2State extends Tween {

	final SetupScreen game;
	
	/**
	 * Unlike the level 1 and level 3 buttons, this constructor hands a texture and region to
	 * Tween, so this button can be drawn highlighted before any choice is made.
	 */
	ResetMode2State(SetupScreen game, Rectangle bounds, Texture texture, TextureRegion colour, float visibleAmount, MenuScreen owner, Texture iconTexture, Texture updateTexture, Animation updateColour, Animation texture2, Rectangle bounds2, Rectangle bounds3) {
		super(bounds, 0f, texture, colour, visibleAmount, owner, iconTexture,updateTexture,updateColour,texture2,bounds2,bounds3);
		this.game = game;
	}

	/**
	 * Clearing every mode button must come before setting this button's texture and region, or
	 * this one would be cleared too.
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
		
		this.game.difficulty = 2;
		GameSettings.difficulty = this.game.difficulty;
		GameSettings.save(this.game.glGame.getFileIO());
		Assets.playSound(Assets.clickSound, SoundManager.volume);
	}
}
