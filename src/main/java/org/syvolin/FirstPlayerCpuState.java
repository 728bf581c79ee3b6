package org.syvolin;

import com.dordedor.games.framework.gl.Animation;
import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.math.Rectangle;

/**
 * Starts a game with the CPU moving first at difficulty 3.
 */
final class FirstPlayerCpuState extends Tween {

	final GameScreen2 screen;
	
	FirstPlayerCpuState(GameScreen2 screen, Rectangle bounds, Texture texture, TextureRegion colour, float visibleAmount, MenuScreen assets, Texture iconTexture, Animation anim, Rectangle controlBounds) {
		super(bounds, 0f, texture, colour, visibleAmount, assets, iconTexture, null, anim, null, controlBounds, null);
		this.screen = screen;
	}

	@Override
	public final void update() {		

		// Board sizes {10, 20} with 10 rows match the CPU-first layout used on the setup screen.
		int[] boardSizes = { 10, 20 };
		int[] starts = { 0, 0 };

    	SoundManager.playCpuStartSound();		

			// Both players start at 0 here, whereas the setup screen passes {1, 0}.
			parent.gameScreen = new GameScreen3(this.screen.glGame, parent, boardSizes, starts, 10, 3);

			this.screen.glGame.setScreen(parent.gameScreen);
			this.screen.showVsHumanScreen();			
			}		
}
