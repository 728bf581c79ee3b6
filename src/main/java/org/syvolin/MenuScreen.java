/*
 * Runs the main menu. The constructor loads settings, raises the launch count (capped at 1000),
 * lays out the title glows and buttons in units of one twentieth of the screen, and sets the sound
 * icon from the saved flag. Each render draws the menu and, when glGame.startMode is 10 or 20,
 * creates a GameScreen3 with that mode first and switches to it. That instance is kept in
 * gameScreen for GameScreen to return to. onBack picks between a rate dialog on the third launch,
 * a stored hint dialog, or exiting.
 */
package org.syvolin;

import android.content.Intent;
import android.net.Uri;

import com.dordedor.games.framework.Game;
import com.dordedor.games.framework.TouchEvent;
import com.dordedor.games.framework.gl.Camera2D;
import com.dordedor.games.framework.gl.SpriteBatcher;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.impl.GLScreen;
import com.dordedor.games.framework.math.Rectangle;
import com.dordedor.games.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public final class MenuScreen extends GLScreen {

	/**
	 * Set only when render starts a game; GameScreen.onBack switches back to this instance and
	 * advances its round.
	 */
	public GameScreen3 gameScreen;
	public GameScreen victoryScreen;
	public TextLabel titleBar;
	public GameScreen2 twoPlayerScreen;
	public MenuScreen2 secondMenu;
	float spinAngle = 0f;
	float pulseAngle = 0f;
	boolean touchDown = false;
	boolean touchHeld = false;
	long startDelay = 500;
	int frameCount = 0;
	int fontSize = 28;
	Camera2D renderBatch;
	SpriteBatcher effectBatch;
	public float unitWidth, unitHeight;
	GL10 gl;
	long startTime, lastTime;
	/**
	 * Vertical shift added to every layout y, here and in GameScreen's rectangles; it stays 0 in
	 * the shown code.
	 */
	public float scrollOffset = 0;
	Rectangle titleBounds, playBounds, creditsBounds;
	public ButtonManager buttonStack;
	private Tween publisherButton;
	private Tween soundButton;
	Vector2 touchPoint;
	long createdTime;

	public MenuScreen(Game game) {
		super(game);
		try {
			// Touch events still queued from before this screen are dropped, so they cannot reach
			// the new buttons.
			game.getInput().getTouchEvents().clear();

			GameSettings.load(glGame.getFileIO());

			// The cap keeps the count from growing past 1000; a stored 999 becomes 1000, and 1000
			// stays 1000.
			if (GameSettings.launchCount < 1000)
				GameSettings.launchCount++;

			renderBatch = new Camera2D(glGraphics,
					glGame.screenWidth, glGame.screenHeight);
			effectBatch = new SpriteBatcher(glGraphics, 1000);
			unitWidth = glGame.screenWidth / 20f;
			unitHeight = glGame.screenHeight / 20f;
			gl = glGraphics.getGL();
			spinAngle = 0f;
			pulseAngle = 0f;
			startTime = System.currentTimeMillis();
			lastTime = System.currentTimeMillis();

			// the scroll offset determines the Y position of all our sprites
			scrollOffset = 0;
			titleBounds = new Rectangle(unitWidth * .5f, unitHeight * 15.8f
					+ scrollOffset, unitWidth * 19, unitHeight * 1.65f);
			playBounds = new Rectangle(unitWidth * 5.1f, unitHeight * 16.35f
					+ scrollOffset, unitWidth * 2.3f, unitHeight * 1.4f);
			creditsBounds = new Rectangle(unitWidth * .9f,
					unitHeight * 16.3f + scrollOffset, unitWidth * 2.29f,
					unitHeight * 1.05f);

			buttonStack = new ButtonManager(effectBatch);

			// Both mode buttons span 16 units at x = 2, with two icon rectangles inside at x = 14
			// and 15.9 units, raised 0.45 units above the button's bottom.
			TwoPlayerButton playButton = new TwoPlayerButton(this,
					new Rectangle(unitWidth * 2,
							unitHeight * 12 + scrollOffset, unitWidth * 16,
							unitHeight * 2.1f), Assets.buttonsTexture, Assets.twoPlayerRegion,
					unitHeight, this, Assets.itemsTexture, Assets.itemsTexture,
					Assets.twoPlayerLeftIcon, Assets.twoPlayerRightIcon,
					new Rectangle(unitWidth * 14,
							unitHeight * 12.45f + scrollOffset, unitWidth * 1.8f,
							unitHeight * 1.3f), new Rectangle(unitWidth * 15.9f,
							unitHeight * 12.45f + scrollOffset, unitWidth * 1.8f,
							unitHeight * 1.3f));
			buttonStack.add(playButton);

			OnePlayerButton2 onePlayerButton = new OnePlayerButton2(this, new Rectangle(
					unitWidth * 2, unitHeight * 9 + scrollOffset, unitWidth * 16,
					unitHeight * 2.1f), Assets.buttonsTexture, Assets.onePlayerRegion, unitHeight, this,
					Assets.itemsTexture, Assets.itemsTexture, Assets.onePlayerLeftIcon,
					Assets.onePlayerRightIcon, new Rectangle(
							unitWidth * 14, unitHeight * 9.45f + scrollOffset,
							unitWidth * 1.8f, unitHeight * 1.3f), new Rectangle(
							unitWidth * 15.9f, unitHeight * 9.45f
									+ scrollOffset, unitWidth * 1.8f,
							unitHeight * 1.3f));
			buttonStack.add(onePlayerButton);

			HelpButton2 helpButton = new HelpButton2(this, new Rectangle(
					unitWidth * 5.8f, unitHeight * 6.45f + scrollOffset,
					unitWidth * 7.8f, unitHeight * 1.7f), Assets.buttonsTexture, Assets.helpRegion,
					unitHeight, this);
			buttonStack.add(helpButton);

			// The publisher banner appears only from the second launch on; with launchCount 1 it
			// is never added to the button stack.
			if (GameSettings.launchCount > 1 ) {
				publisherButton = new PublisherButton(this, new Rectangle(
						unitWidth * 14, unitHeight * .45f, unitWidth * 5.5f,
						unitHeight * 2.3f), Assets.bannerTexture, Assets.moreGamesRegion, unitHeight,
						this);
				buttonStack.add(publisherButton);
			}

			soundButton = new SoundToggleButton(this, new Rectangle(
					unitWidth * 1, unitHeight * .5f, unitWidth * 4,
					unitHeight * 2.0f), Assets.buttonsTexture, Assets.soundOnRegion, unitHeight,
					this);
			buttonStack.add(soundButton);

			// The button is built with the sound-on icon, so the saved flag must be checked here
			// to show the off icon when sound is disabled.
			if (GameSettings.soundEnabled)
				soundButton.region = Assets.soundOnRegion;
			else
				soundButton.region = Assets.soundOffRegion;

			SoundManager.applySettings();

			touchPoint = new Vector2();
			createdTime = System.currentTimeMillis();
		} catch (Exception ignore) {

		}

	}

	private void drawGlow(Rectangle objBounds, TextureRegion texture, float moveStep) {
		try {

			effectBatch.drawSprite(objBounds.lowerLeft.x + objBounds.width / 2, objBounds.lowerLeft.y
					+ objBounds.height / 2, objBounds.width + 8, objBounds.height + 8, moveStep,
					texture);
		} catch (Exception ignore) {
		}
	}

	@Override
	public final void update() {
		try {
			List<TouchEvent> events = glGame.getInput().getTouchEvents();
			glGame.getInput().getKeyEvents();
			int len = events.size();

			for (int i = 0; i < len; i++) {
				TouchEvent event = events.get(i);

				if (event.type == 0) {
					touchPoint.set(event.x, event.y);
					renderBatch.touchToWorld(touchPoint);
					buttonStack.touchDown(touchPoint);
				}

				// On touch-up, pressed states are cleared first, then the release point in world
				// coordinates is passed to the buttons.
				if (event.type == 1) {

					buttonStack.clearPressed();

					touchPoint.set(event.x, event.y);
					renderBatch.touchToWorld(touchPoint);
					buttonStack.touchUp(touchPoint);
				}
			}
			glGame.updateAdVisibility();
		} catch (Exception ignore) {
		}
	}

	@Override
	public final void render(float deltaTime) {
		// Read only after the whole menu has drawn; if drawing throws, render returns and no game
		// can start in that frame.
		int requestedMode;
		try {
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

			gl.glEnable(GL10.GL_TEXTURE_2D);

			renderBatch.setViewportAndMatrices();
			effectBatch.beginBatch(Assets.backgroundTexture);
			effectBatch.drawSprite(glGame.screenWidth / 2, glGame.screenHeight / 2, glGame.screenWidth,
					glGame.screenHeight, Assets.backgroundRegion);
			effectBatch.endBatch();

			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			renderBatch.setViewportAndMatrices();

			spinAngle += deltaTime;
			pulseAngle += deltaTime;

			effectBatch.beginBatch(Assets.bannerTexture);

			drawGlow(
					playBounds,
					Assets.spinAnimation.getKeyFrame(spinAngle),
					10f);
			drawGlow(creditsBounds,
					Assets.pulseAnimation.getKeyFrame(pulseAngle), -10f);

			effectBatch.endBatch();

			effectBatch.beginBatch(Assets.textTexture);

			drawGlow(
					titleBounds,
					Assets.titleRegion, 0f);

			effectBatch.endBatch();
			buttonStack.render(deltaTime);

			gl.glDisable(GL10.GL_BLEND);
			requestedMode = glGame.startMode;
		} catch (Exception e) {
			return;
		}

		try {
			// A game starts only when glGame.startMode is 10 or 20; any other value leaves the
			// menu showing.
			if (requestedMode != 0 && glGame.startMode != 0
					&& (glGame.startMode == 20 || glGame.startMode == 10)) {

				int[] levelOrder = new int[2];
				int player1Level = 10;

				// The chosen mode goes first in levelOrder and becomes player1Level; startMode 20
				// gives {20, 10} and player1Level 20.
				if (glGame.startMode == 20) {
					levelOrder[0] = 20;
					levelOrder[1] = 10;
					player1Level = 20;
					SoundManager.playMode20Sound();
				} else {
					levelOrder[0] = 10;
					levelOrder[1] = 20;
					player1Level = 10;
					SoundManager.playMode10Sound();
				}

				if (glGame.startMode == 20)
					SoundManager.playMode20Sound();
				else
					SoundManager.playMode10Sound();

				// startMode is cleared before the new screen is built, so the next frame does not
				// start a second game.
				glGame.startMode = 0;

				int computers[] = { 0, 1 };
				// Kept in the gameScreen field because GameScreen.onBack returns to this exact
				// instance.
				gameScreen = new GameScreen3(glGame, this,
						levelOrder, computers, player1Level,
						GameSettings.difficulty);
				glGame.setScreen(gameScreen);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final void onDialogResponse(int actionID, int buttonID) {
		// Action IDs 330 and 380 behave the same way: button 1 plays the click and opens the
		// game's store page, and any button then finishes the activity.
		if (actionID == 330) {
			if (buttonID == 1) {
				Assets.playSound(Assets.clickSound, SoundManager.volume);

				Intent myIntent = new Intent(Intent.ACTION_VIEW);
				myIntent.setData(Uri
						.parse("market://details?id=com.example.farmgame"));
				glGame.startActivity(myIntent);
			}

			glGame.finish();
		}

		if (actionID == 380) {
			if (buttonID == 1) {
				Assets.playSound(Assets.clickSound, SoundManager.volume);

				Intent myIntent = new Intent(Intent.ACTION_VIEW);
				myIntent.setData(Uri
						.parse("market://details?id=com.example.farmgame"));
				glGame.startActivity(myIntent);
			}

			glGame.finish();
		}
	}

	@Override
	public final void onPause() {

		try {
			SoundManager.stopMusic();
			GameSettings.save(glGame.getFileIO());
		} catch (Exception ignore) {

		}
	}

	@Override
	public final void onResume() {
		try {
			glGame.tracker.trackPageView("/Form_PRINCIPAL");
			// Assets are reloaded each time the menu resumes, before sound settings are reapplied.
			Assets.reload();
			SoundManager.applySettings();
			glGame.postAdVisibility(true);
			glGame.showMenu();
		} catch (Exception ignore) {

		}
	}

	@Override
	public final void onBack() {

		try {
			Assets.playSound(Assets.clickSound, SoundManager.volume);

			// Only a launch count of exactly 3 shows the rate prompt; every other count goes to
			// the hint check or exits.
			if (GameSettings.launchCount == 3) {
				glGame.queueDialog("Hi there",
						"Would you like to Rate our game?", "Not now", "Yes",
						"", this, "");
			} else {
				boolean showHintMessage = false;

				// A stored hint is shown only when the flag is "true" or "false", hint and winner
				// are non-empty, and the launch count lies between hintFirstLaunch and
				// hintLastLaunch (hintLastLaunch 0 lifts the upper bound).
				if ((GameSettings.hintShowOnce.equals("true") || GameSettings.hintShowOnce
						.equals("false"))
						&& !GameSettings.hintText.equals("")
						&& !GameSettings.lastWinner.equals("")
						&& GameSettings.launchCount >= GameSettings.hintFirstLaunch
						&& ((GameSettings.launchCount <= GameSettings.hintLastLaunch) || GameSettings.hintLastLaunch == 0)) {

					// "true" marks a hint shown once: clearing the flag to "" fails the check
					// above on later backs. With "false" the hint keeps appearing while the launch
					// count stays within range.
					if (GameSettings.hintShowOnce.equals("true")) {
						GameSettings.hintShowOnce = "";
						GameSettings.save(glGame.getFileIO());
					}

					showHintMessage = true;

					glGame.queueDialog("Hi there!", GameSettings.hintText,
							"Not now", "Yes", "", this, "");
				}

				// Without a dialog, back exits. A launch count above 1 that is even calls quit,
				// and an odd count calls finish; for example, 4 quits and 5 finishes. A count of 1
				// or less also finishes.
				if (!showHintMessage) {
					if (GameSettings.launchCount > 1) {
						if (GameSettings.launchCount % 2 == 0) {
							glGame.quit();
						} else {
							glGame.finish();
						}
					} else {
						glGame.finish();
					}
				}
			}
		} catch (Exception ignore) {
		}
	}
}
