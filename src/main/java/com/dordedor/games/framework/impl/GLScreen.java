package com.dordedor.games.framework.impl;

import com.dordedor.games.framework.Game;
import com.dordedor.games.framework.Screen;

/**
 * A screen drawn with GL. Every frame GLGame runs update (input) and then render; onResume is the
 * pause step (save, stop sound), onStart the resume step, onPause the back key and onTouch a
 * dialog's answer.
 */
public abstract class GLScreen extends Screen {
	public final GLGame glGame;
	protected final GLGraphics glGraphics;

	public GLScreen(Game game) {
		glGame = (GLGame) game;
		glGraphics = glGame.getGLGraphics();
	}

	public abstract void update();

	public abstract void render(float deltaTime);

	public void onTouch(int id, int button) {
	}

	public void onResume() {
	}

	public void onStart() {
	}

	public void onPause() {
	}

	@Override
	public final void pause() {
		onResume();
	}

	@Override
	public final void resume() {
		onStart();
	}

	@Override
	public final void refresh() {
		update();
	}

	@Override
	public final void update(float deltaTime) {
		render(deltaTime);
	}

	@Override
	public final void back() {
		onPause();
	}

	@Override
	public final void dialogResponse(int id, int which, String text) {
		onTouch(id, which);
	}
}
