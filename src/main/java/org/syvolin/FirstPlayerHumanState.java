package org.syvolin;

import com.dordedor.games.framework.gl.Animation;
import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.math.Rectangle;

/**
 * Starts a two-player game with player 20 (the human's piece on the setup screen) moving first.
 */
final class FirstPlayerHumanState extends Tween {

	final GameScreen2 screen;
	
	FirstPlayerHumanState(GameScreen2 screen, Rectangle bounds, Texture texture, TextureRegion colour, float visibleAmount, MenuScreen owner, Texture iconTexture, Animation anim, Rectangle controlBounds) {
		super(bounds, 0f, texture, colour, visibleAmount, owner, iconTexture, null, anim, null, controlBounds, null);
		this.screen = screen;
	}

	@Override
	public final void update() {		

		// The turn order {20, 10} with 20 first matches the human-first order of the setup screen.
		int[] players = { 20, 10 };
		int[] computers = { 0, 0 };

    	SoundManager.playHumanStartSound();		

		// Difficulty is always 3 here and is not read from the settings.
		parent.gameScreen = new GameScreen3(this.screen.glGame, parent, players, computers, 20, 3);

		this.screen.glGame.setScreen(parent.gameScreen);
		this.screen.trackVsHumanPage();			
	}
}
