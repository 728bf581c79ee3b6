package org.syvolin;

import com.dordedor.games.framework.Game;
import com.dordedor.games.framework.impl.GLScreen;

/**
 * First screen: once the GL surface exists it loads the assets and opens the main menu.
 */
final class StartScreen extends GLScreen {

	StartScreen(Game game) {
		super(game);
	}

	/**
	 * Assets load here because the GL surface exists by onResume; the menu then replaces this
	 * screen.
	 */
	@Override
	public final void onResume() {
		Assets.load(glGame);
		glGame.setScreen(new MenuScreen(glGame));
	}

	@Override
	public final void update() {
	}

	@Override
	public final void render(float deltaTime) {
	}
}
