/*
 * Sets the difficulty to 3 when its button on SetupScreen is chosen, moving the highlight to
 * itself, saving the level and playing a click.
 */
package org.syvolin;

import com.dordedor.games.framework.gl.Animation;
import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.math.Rectangle;

final class ResetMode3State extends Tween {

	final SetupScreen game;
	
	/**
	 * Null texture and region are passed to Tween, so the button starts without the highlight
	 * until it is chosen.
	 */
	ResetMode3State(SetupScreen game, Rectangle bounds, float visibleAmount, MenuScreen owner, Texture iconTexture, Texture updateTexture, Animation updateColour, Animation texture2, Rectangle bounds2, Rectangle bounds3) {
		super(bounds, 0f, null, null, visibleAmount, owner, iconTexture,updateTexture,updateColour,texture2,bounds2,bounds3);
		this.game = game;
	}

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
		
		// Written to GameSettings and saved at once, so StartBoardState later reads this level
		// from game.difficulty.
		this.game.difficulty = 3;
		GameSettings.difficulty = this.game.difficulty;
		GameSettings.save(this.game.glGame.getFileIO());
		Assets.playSound(Assets.clickSound, SoundManager.volume);
	}
}
