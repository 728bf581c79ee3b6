package org.syvolin;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.dordedor.games.framework.Game;
import com.dordedor.games.framework.TouchEvent;
import com.dordedor.games.framework.gl.Camera2D;
import com.dordedor.games.framework.gl.SpriteBatcher;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.impl.GLScreen;
import com.dordedor.games.framework.math.Rectangle;
import com.dordedor.games.framework.math.Vector2;

/**
 * One-player setup: the two player slots (the left one moves first) with a swap button between
 * them, the three difficulty buttons with the chosen one highlighted, the start button and a back
 * button.
 */
public final class SetupScreen extends GLScreen {

	/**
	 * Screen the back key returns to; also passed as owner to every button.
	 */
	public MenuScreen parent;

	/**
	 * Copied from the saved settings only when this screen is built.
	 */
	public int difficulty;

	public TextLabel firstPlayer;
	public TextLabel secondPlayer;

	public Tween mode1Button;
	public Tween mode2Button;
	public Tween mode3Button;

	public ButtonManager buttons;

	/**
	 * Clock for every animation here; reset to zero on each resume.
	 */
	float stateTime = 0f;

	public float unitWidth;
	public float unitHeight;

	Rectangle titleBounds;
	Rectangle labelBoundsA;
	Rectangle labelBoundsB;

	Camera2D camera;
	SpriteBatcher batcher;
	GL10 gl;
	Vector2 touchPoint;

	/**
	 * Lays out everything on a 20 by 20 grid of the current screen size.
	 */
	public SetupScreen(Game game, MenuScreen parent) {
		super(game);

		// Like its siblings, a failure during setup is swallowed, leaving later fields null.
		try {
			this.parent = parent;
			this.difficulty = GameSettings.difficulty;

			camera = new Camera2D(glGraphics, glGame.screenWidth, glGame.screenHeight);
			batcher = new SpriteBatcher(glGraphics, 1000);

			unitWidth = glGame.screenWidth / 20f;
			// An 800 by 480 screen gives units of 40 by 24, so the title is at (20, 379.2), 760
			// wide and 39.6 high.
			unitHeight = glGame.screenHeight / 20f;

			gl = glGraphics.getGL();

			titleBounds = new Rectangle(unitWidth * 0.5f, unitHeight * 15.8f, unitWidth * 19f, unitHeight * 1.65f);
			labelBoundsA = new Rectangle(unitWidth * 5.1f, unitHeight * 16.35f, unitWidth * 2.3f, unitHeight * 1.4f);
			labelBoundsB = new Rectangle(unitWidth * 0.9f, unitHeight * 16.3f, unitWidth * 2.29f, unitHeight * 1.05f);

			// The human piece (code 20) starts in the first slot and the computer's (code 10) in
			// the second; x stays with the slot, y and size go with the piece when swapped.
			firstPlayer = new TextLabel(Assets.humanAnimation, 1f,
					new Rectangle(unitWidth * 2f, unitHeight * 10.3f, unitWidth * 6f, unitWidth * 5f),
					new Rectangle(unitWidth * 2.55f, unitHeight * 10.8f, unitWidth * 5f, unitHeight * 2.5f));
			secondPlayer = new TextLabel(Assets.cpuAnimation, 1f,
					new Rectangle(unitWidth * 12f, unitHeight * 10.3f, unitWidth * 6f, unitWidth * 5f),
					new Rectangle(unitWidth * 12.5f, unitHeight * 10.6f, unitWidth * 5f, unitHeight * 3f));

			buttons = new ButtonManager(batcher);

			buttons.add(new SwapBoardsState(this,
					new Rectangle(unitWidth * 8.4f, unitHeight * 11f, unitWidth * 3.2f, unitHeight * 2f),
					Assets.buttonsTexture, Assets.buttonRegion, unitHeight, parent,
					Assets.buttonsTexture, Assets.swapRegion));

			// Only the button of the saved difficulty gets the highlight texture and region.
			mode1Button = new ResetMode1State(this,
					new Rectangle(unitWidth * 1f, unitHeight * 6.8f, unitWidth * 5.6f, unitHeight * 2.2f),
					unitHeight, parent, Assets.buttonsTexture, null, Assets.easyAnimation, null,
					new Rectangle(unitWidth * 1.4f, unitHeight * 7.1f, unitWidth * 4.8f, unitHeight * 1.6f), null);
			// This one is built with no texture or region; it shows a box only when the highlight
			// below gives it one.
			mode2Button = new ResetMode2State(this,
					new Rectangle(unitWidth * 7.2f, unitHeight * 6.8f, unitWidth * 5.6f, unitHeight * 2.2f),
					null, null, unitHeight, parent, Assets.buttonsTexture, null, Assets.mediumAnimation, null,
					new Rectangle(unitWidth * 7.6f, unitHeight * 7.1f, unitWidth * 4.8f, unitHeight * 1.6f), null);
			mode3Button = new ResetMode3State(this,
					new Rectangle(unitWidth * 13.4f, unitHeight * 6.8f, unitWidth * 5.6f, unitHeight * 2.2f),
					unitHeight, parent, Assets.buttonsTexture, null, Assets.hardAnimation, null,
					new Rectangle(unitWidth * 13.8f, unitHeight * 7.1f, unitWidth * 4.8f, unitHeight * 1.6f), null);
			// Difficulty 1 picks easy and 3 picks hard; any other value highlights medium.
			Tween chosen = difficulty == 1 ? mode1Button : difficulty == 3 ? mode3Button : mode2Button;
			chosen.texture = Assets.buttonsTexture;
			chosen.region = Assets.buttonRegion;
			buttons.add(mode1Button);
			buttons.add(mode2Button);
			buttons.add(mode3Button);

			buttons.add(new StartBoardState(this,
					new Rectangle(unitWidth * 4f, unitHeight * 3.2f, unitWidth * 12f, unitHeight * 2.1f),
					Assets.buttonsTexture, Assets.startRegion, unitHeight, parent,
					Assets.itemsTexture, Assets.humanAnimation,
					new Rectangle(unitWidth * 14f, unitHeight * 3.6f, unitWidth * 1.8f, unitHeight * 1.3f)));

			buttons.add(new BackButton(this,
					new Rectangle(unitWidth * 4f, unitHeight * 0.2f, unitWidth * 12f, unitHeight * 1.5f),
					Assets.buttonsTexture, Assets.playAgainLabel, unitHeight / 2f, parent));

			touchPoint = new Vector2();
		} catch (Exception ex) {
		}
	}

	private void drawLabel(Rectangle bounds, TextureRegion region, float rotation) {
		// Drawn centred on the bounds, 8 pixels larger each way, like the other screens' labels.
		batcher.drawSprite(bounds.lowerLeft.x + bounds.width / 2, bounds.lowerLeft.y + bounds.height / 2,
				bounds.width + 8f, bounds.height + 8f, rotation, region);
	}

	/**
	 * Fills the bounds exactly, centred and unrotated, unlike drawLabel.
	 */
	private void drawIn(Rectangle bounds, TextureRegion region) {
		batcher.drawSprite(bounds.lowerLeft.x + bounds.width / 2, bounds.lowerLeft.y + bounds.height / 2,
				bounds.width, bounds.height, region);
	}

	@Override
	public final void update() {
		List<TouchEvent> events = glGame.getInput().getTouchEvents();
		// Key events are read and dropped; the back key reaches this screen only through onBack.
		glGame.getInput().getKeyEvents();

		int len = events.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = events.get(i);

			// 0: touch down, 1: touch up; every button is released before the touch-up is passed
			// on, so only a release over a button runs it.
			if (event.type == 0) {
				touchPoint.set(event.x, event.y);
				camera.touchToWorld(touchPoint);
				buttons.touchDown(touchPoint);
			}

			if (event.type == 1) {
				buttons.clearPressed();
				touchPoint.set(event.x, event.y);
				camera.touchToWorld(touchPoint);
				buttons.touchUp(touchPoint);
			}
		}

		// Runs once per update, even when there were no touches.
		glGame.updateAdVisibility();
	}

	@Override
	public final void render(float deltaTime) {
		// Any exception ends the frame early and is ignored.
		try {
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			camera.setViewportAndMatrices();

			// The background is drawn before blending is turned on, so it covers the whole
			// previous frame.
			batcher.beginBatch(Assets.backgroundTexture);
			batcher.drawSprite(glGame.screenWidth / 2, glGame.screenHeight / 2, glGame.screenWidth, glGame.screenHeight, Assets.backgroundRegion);
			batcher.endBatch();

			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			stateTime += deltaTime;

			batcher.beginBatch(Assets.bannerTexture);
			// The two banner labels tilt 10 degrees in opposite directions.
			drawLabel(labelBoundsA, Assets.spinAnimation.getKeyFrame(stateTime), 10f);
			drawLabel(labelBoundsB, Assets.pulseAnimation.getKeyFrame(stateTime), -10f);
			batcher.endBatch();

			batcher.beginBatch(Assets.textTexture);
			drawLabel(titleBounds, Assets.titleRegion, 0f);
			batcher.endBatch();

			// The slots' boxes, then their pieces on top.
			batcher.beginBatch(Assets.buttonsTexture);
			drawIn(firstPlayer.miniBoxBounds, Assets.buttonRegion);
			drawIn(secondPlayer.miniBoxBounds, Assets.buttonRegion);
			batcher.endBatch();

			batcher.beginBatch(Assets.itemsTexture);
			// Velocity scales each piece's animation speed; both slots use 1 here.
			drawIn(firstPlayer.pieceBounds, firstPlayer.animation.getKeyFrame(stateTime * firstPlayer.velocity));
			drawIn(secondPlayer.pieceBounds, secondPlayer.animation.getKeyFrame(stateTime * secondPlayer.velocity));
			batcher.endBatch();

			// Buttons are drawn last so they sit above the labels and pieces.
			buttons.render(deltaTime);

			// Blending is off again so the next frame's background is drawn opaque.
			gl.glDisable(GL10.GL_BLEND);
		} catch (Exception ex) {
		}
	}

	@Override
	public final void onPause() {
		// Settings are written and music stopped whenever the game pauses on this screen.
		GameSettings.save(glGame.getFileIO());
		SoundManager.stopMusic();
	}

	@Override
	public final void onResume() {
		glGame.tracker.trackPageView("/Form_1_Player");

		// Animations restart from their first frame after every resume.
		stateTime = 0f;

		Assets.reload();
		SoundManager.applySettings();
		glGame.postAdVisibility(true);
		glGame.showMenu();
	}

	@Override
	public final void onBack() {
		// The back key returns to the main menu with a click.
		Assets.playSound(Assets.clickSound, SoundManager.volume);
		// Goes to the screen given at construction, not necessarily the one shown before.
		glGame.setScreen(parent);
	}

	public final void trackVsCpuPage() {
		// Tracking errors are ignored so a page view can never stop the round from starting.
		try {
			glGame.tracker.trackPageView("/Frm_vsCpu");
		} catch (Exception ex) {
		}
	}
}
