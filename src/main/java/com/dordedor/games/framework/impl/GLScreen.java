package com.dordedor.games.framework.impl;

import com.dordedor.games.framework.Game;
import com.dordedor.games.framework.Screen;

/**
 * A screen drawn with GL. Every frame GLGame runs update (input) and then render; onPause is the
 * pause step (save, stop sound), onResume the resume step, onBack the back key and
 * onDialogResponse a dialog's answer.
 */
public abstract class GLScreen extends Screen {
	public final GLGame glGame;
	protected final GLGraphics glGraphics;

	public GLScreen(Game game) {
		// Only a GLGame works here; any other Game fails with a ClassCastException.
		glGame = (GLGame) game;
		glGraphics = glGame.getGLGraphics();
	}

	public abstract void update();

	public abstract void render(float deltaTime);

	public void onDialogResponse(int id, int button) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onBack() {
	}

	@Override
	public final void pause() {
		onPause();
	}

	@Override
	public final void resume() {
		onResume();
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
		onBack();
	}

	@Override
	public final void dialogResponse(int id, int which, String text) {
		// The typed text is dropped; subclasses get only id and button.
		onDialogResponse(id, which);
	}
}
