package org.syvolin;

import com.dordedor.games.framework.gl.Animation;
import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.math.Rectangle;

/**
 * Button that starts a game from the setup screen, ordering the players by which animation the
 * first player slot holds.
 */
final class StartBoardState extends Tween {

	final SetupScreen game;
	
	StartBoardState(SetupScreen game, Rectangle bounds, Texture texture, TextureRegion colour, float visibleAmount, MenuScreen assets, Texture iconTexture, Animation anim, Rectangle controlBounds) {
		super(bounds, 0f, texture, colour, visibleAmount, assets, iconTexture, null, anim, null, controlBounds, null);
		this.game = game;
	}

	@Override
	public final void update() {		
		int firstPlayer = 20;
		int[] players = new int[2];

		// The human animation in the first slot gives the turn order {20, 10} and 20 first;
		// otherwise {10, 20} and 10 first.
		if (this.game.firstPlayer.animation == Assets.humanAnimation) {
			players[0] = 20;
			players[1] = 10;
		} else {
			players[0] = 10;
			players[1] = 20;
			firstPlayer = 10;
		}

		// The start sound follows the first mover, as in FirstPlayerHumanState/FirstPlayerCpuState.
		if (this.game.firstPlayer.animation != Assets.humanAnimation) {			
	    	SoundManager.playCpuStartSound();
		} else {
	    	SoundManager.playHumanStartSound();		
		}

		int[] computers = { 1, 0 };
		parent.gameScreen = new GameScreen3(this.game.glGame, parent, players, computers, firstPlayer, this.game.difficulty);

		// The new game screen is stored on parent before it is shown, so other states can reach
		// it.
		this.game.glGame.setScreen(parent.gameScreen);
		this.game.trackVsCpuPage();		
	}
}
