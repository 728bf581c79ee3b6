/*
 * Starts the game on StartScreen and, on each surface creation after the first, reloads the five
 * shared Assets textures, loading any that are still null from Assets.game. The first creation
 * only sets a flag. Any exception during surface setup is swallowed, so a failed texture load
 * leaves the game running.
 */
package org.syvolin;

import com.dordedor.games.framework.Screen;
import com.dordedor.games.framework.impl.GLGame;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ActivityTicTacToe extends GLGame {
	/**
	 * True until the first onSurfaceCreated call clears it, so the first surface skips the reload
	 * branch.
	 */
	boolean firstSurfaceCreated = true;

	@Override
	public final Screen getStartScreen() {
		return new StartScreen(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		try {
			super.onSurfaceCreated(gl, config);

			if (firstSurfaceCreated) {
				firstSurfaceCreated = false;
			} else {
				// Each texture follows the same rule: null means it was never loaded, so it is
				// built from Assets.game; otherwise the existing texture object is reloaded in
				// place.
				if (Assets.backgroundTexture == null)
					Assets.loadBackground(Assets.game);
				else
					Assets.backgroundTexture.reload();

				if (Assets.itemsTexture == null)
					Assets.loadItems(Assets.game);
				else
					Assets.itemsTexture.reload();

				if (Assets.buttonsTexture == null)
					Assets.loadButtons(Assets.game);
				else
					Assets.buttonsTexture.reload();

				if (Assets.textTexture == null)
					Assets.loadText(Assets.game);
				else
					Assets.textTexture.reload();

				if (Assets.bannerTexture == null)
					Assets.loadBanner(Assets.game);
				else
					Assets.bannerTexture.reload();
			}
		} catch (Exception e) {
		}
	}
}
