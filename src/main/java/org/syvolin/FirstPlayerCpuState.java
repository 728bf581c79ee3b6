package org.syvolin;

import com.dordedor.games.framework.gl.Animation;
import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.math.Rectangle;

/**
 * Starts a two-player game with player 10 (the computer's piece on the setup screen) moving first.
 */
final class FirstPlayerCpuState extends Tween {

	final GameScreen2 screen;
	
	FirstPlayerCpuState(GameScreen2 screen, Rectangle bounds, Texture texture, TextureRegion colour, float visibleAmount, MenuScreen owner, Texture iconTexture, Animation anim, Rectangle controlBounds) {
		super(bounds, 0f, texture, colour, visibleAmount, owner, iconTexture, null, anim, null, controlBounds, null);
		this.screen = screen;
	}

	@Override
	public final void update() {		

		// The turn order {10, 20} with 10 first matches the computer-first order of the setup screen.
		int[] players = { 10, 20 };
		int[] computers = { 0, 0 };

    	SoundManager.playCpuStartSound();		

			// Neither player is the computer here, whereas the setup screen passes {1, 0}.
			parent.gameScreen = new GameScreen3(this.screen.glGame, parent, players, computers, 10, 3);

			this.screen.glGame.setScreen(parent.gameScreen);
			this.screen.trackVsHumanPage();			
			}		
}
