/*
 * Builds and runs the post-game result screen. The constructor lays out rectangles in units of one
 * twentieth of the screen, queues sprites and sounds in an AnimationQueue, and adds a publisher
 * banner button. Each render runs at most one queued event, then draws the background, the two
 * animated glows, the title, the buttons and the sprites added so far. The first touch-up leaves
 * the screen through onBack, which returns to menuScreen.gameScreen and calls nextRound. Errors in
 * the constructor and in render are swallowed.
 */
package org.syvolin;

import com.dordedor.games.framework.Game;
import com.dordedor.games.framework.TouchEvent;
import com.dordedor.games.framework.gl.Animation;
import com.dordedor.games.framework.gl.Camera2D;
import com.dordedor.games.framework.gl.SpriteBatcher;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.impl.GLScreen;
import com.dordedor.games.framework.math.Rectangle;
import com.dordedor.games.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Result screen shown after a game: result 10 or 20 picks that player's win art, -1 shows the draw
 * layout, and any other value shows the draw text.
 */
public final class GameScreen extends GLScreen {

	/**
	 * Seconds accumulated from render deltas; used as the key-frame time for the spin glow and
	 * reset to 0 on resume.
	 */
	float spinAngle = 0f;
	float pulseAngle = 0f;
	boolean touchDown = false;
	boolean touchHeld = false;
	private MenuScreen menuScreen;
	public int result;
	Camera2D renderBatch;
	SpriteBatcher effectBatch;
	/**
	 * Layout units: a twentieth of the screen width and height.
	 */
	public float unitWidth, unitHeight;
	GL10 gl;
	long startTime, lastTime;
	public ButtonManager buttonStack;
	Rectangle titleBounds, playBounds, creditsBounds, boardBounds, markerBounds,
			buttonBounds;
	private Animation playerSprite;
	private TextureRegion opponentSprite;
	Vector2 touchPoint;
	long sceneTime;
	private SpriteManager spriteRenderer;
	/**
	 * Receives every sprite and sound event built in the constructor; render drains it one event
	 * per frame.
	 */
	AnimationQueue animationQueue;
	private Tween publisherButton;

	public GameScreen(Game game, MenuScreen menuScreen,
			int result) {
		super(game);

		try {

			this.menuScreen = menuScreen;
			this.result = result;

			renderBatch = new Camera2D(glGraphics,
					glGame.screenWidth, glGame.screenHeight);
			effectBatch = new SpriteBatcher(glGraphics, 1000);
			// With a 480-pixel-wide screen, unitWidth is 24, so titleBounds starts at x = 0.5 * 24
			// = 12 and spans 19 * 24 = 456.
			unitWidth = glGame.screenWidth / 20f;
			unitHeight = glGame.screenHeight / 20f;
			gl = glGraphics.getGL();
			spinAngle = 0f;
			pulseAngle = 0f;
			startTime = System.currentTimeMillis();
			lastTime = System.currentTimeMillis();

			buttonStack = new ButtonManager(effectBatch);
			titleBounds = new Rectangle(unitWidth * .5f, unitHeight * 15.8f,
					unitWidth * 19, unitHeight * 1.65f);
			playBounds = new Rectangle(unitWidth * 5.1f, unitHeight * 16.35f,
					unitWidth * 2.3f, unitHeight * 1.4f);
			creditsBounds = new Rectangle(unitWidth * .9f, unitHeight * 16.3f,
					unitWidth * 2.29f, unitHeight * 1.05f);

			// These three rectangles add menuScreen.scrollOffset to their y so they use the same
			// vertical shift as the menu layout; with an offset of 0, boardBounds sits at 4.3
			// units.
			boardBounds = new Rectangle(unitWidth * 3, unitHeight * 4.3f
					+ menuScreen.scrollOffset, unitWidth * 14, unitHeight * .9f);

			markerBounds = new Rectangle(unitWidth * 5, unitHeight * 9
					+ menuScreen.scrollOffset, unitWidth * 10, unitHeight * 5);
			buttonBounds = new Rectangle(unitWidth * 1.5f, unitHeight * 6
					+ menuScreen.scrollOffset, unitWidth * 17, unitHeight * 1.5f);

			// For results other than 10 and 20 playerSprite stays null, and only the draw text is
			// queued for them below.
			if (this.result == 10) {
				playerSprite = Assets.playerOneAnimation;
				opponentSprite = Assets.playerOneWinsRegion;
			} else if (this.result == 20) {
				playerSprite = Assets.playerTwoAnimation;
				opponentSprite = Assets.playerTwoWinsRegion;
			} else {
				opponentSprite = Assets.drawRegion;
			}

			touchPoint = new Vector2();
			sceneTime = System.currentTimeMillis();

			spriteRenderer = new SpriteManager(gl, effectBatch);
			animationQueue = new AnimationQueue(spriteRenderer, this);

			// A result of -1 places the two draw sprites on the left and right edges of
			// markerBounds, at lowerLeft.x and lowerLeft.x + width. The draw text is centred
			// horizontally on buttonBounds and placed at its top edge.
			if (this.result == -1) {
				AnimatedSprite player1Turn = new AnimatedSprite(Assets.itemsTexture,
						Assets.playerOneDrawAnimation.getFrame(), markerBounds.lowerLeft.x, markerBounds.lowerLeft.y
								+ markerBounds.height / 2, markerBounds.width * .7f,
						markerBounds.height * .7f, 0f, 550, 250, false, 0, true,
						markerBounds, 0f);
				// Each delay counts from the previous event, so these three sprites appear about
				// 150, 300 and 450 ms after the queue starts, plus frame granularity.
				animationQueue.addAction(150, player1Turn);

				AnimatedSprite player2Turn = new AnimatedSprite(Assets.itemsTexture,
						Assets.playerTwoDrawAnimation.getFrame(), markerBounds.lowerLeft.x + markerBounds.width,
						markerBounds.lowerLeft.y + markerBounds.height / 2, markerBounds.width
								* .7f, markerBounds.height * .7f, 0f, 550, 250,
						false, 0, true, markerBounds, 0f);
				animationQueue.addAction(150, player2Turn);

				AnimatedSprite hadMessage = new AnimatedSprite(Assets.textTexture,
						Assets.drawRegion, buttonBounds.lowerLeft.x + buttonBounds.width / 2,
						buttonBounds.lowerLeft.y + buttonBounds.height, buttonBounds.width
								* .9f, buttonBounds.height * 1.15f, 0f, 250, 550,
						false, 0, true, buttonBounds, 0f);
				animationQueue.addAction(150, hadMessage);
			} else {
				// playerSprite is null for any result other than 10 or 20, so this branch then
				// queues only the text sprite.
				if (playerSprite != null) {
					AnimatedSprite player = new AnimatedSprite(Assets.itemsTexture,
							playerSprite.getFrame(), markerBounds.lowerLeft.x + markerBounds.width
									/ 2, markerBounds.lowerLeft.y + markerBounds.height / 2,
							markerBounds.width * 1.05f, markerBounds.height * 1.05f, 0f,
							550, 250, false, 0, true, markerBounds, 0f);
					animationQueue.addAction(150, player);
				}

				AnimatedSprite opponent = new AnimatedSprite(Assets.textTexture,
						opponentSprite, buttonBounds.lowerLeft.x + buttonBounds.width / 2,
						buttonBounds.lowerLeft.y + buttonBounds.height / 2, buttonBounds.width
								* 1.05f, buttonBounds.height * 1.05f, 0f, 250, 550,
						false, 0, true, buttonBounds, 0f);
				animationQueue.addAction(150, opponent);
			}

			// Result 10 queues the player-one sound, result 20 the player-two sound, and other
			// results the player-one sound plus the player-two sound 150 ms later.
			if (this.result == 10) {
				animationQueue.addPlayerOneSound();
			} else if (this.result == 20) {
				animationQueue.addPlayerTwoSound(10);
			} else {
				animationQueue.addPlayerOneSound();
				animationQueue.addPlayerTwoSound(150);
			}

			// The board banner is queued last, after the sounds. For result 10 the events fire at
			// roughly 150 (player), 300 (text), 310 (sound) and 760 ms (board).
			AnimatedSprite board = new AnimatedSprite(Assets.textTexture, Assets.victoryBannerRegion,
					boardBounds.lowerLeft.x + boardBounds.width / 2, boardBounds.lowerLeft.y
							+ boardBounds.height / 2, boardBounds.width * 1.05f,
					boardBounds.height * 1.05f, 0f, 550, 250, false, 0, true,
					boardBounds, 0f);
			animationQueue.addAction(450, board);

			// Banner
			publisherButton = new PublisherButton(this, new Rectangle(unitWidth * 14,
					unitHeight * .45f, unitWidth * 5.5f, unitHeight * 2.3f),
					Assets.bannerTexture, Assets.moreGamesRegion, unitHeight, menuScreen);
			buttonStack.add(publisherButton);

			glGame.showInterstitial();
		} catch (Exception ignore) {

		}

	}

	/**
	 * Centres the texture on the bounds and makes it 8 units wider and taller, 4 per side;
	 * moveStep is passed through as drawSprite's fifth argument.
	 */
	private void drawGlow(Rectangle objBounds, TextureRegion texture, float moveStep) {
		effectBatch.drawSprite(objBounds.lowerLeft.x + objBounds.width / 2, objBounds.lowerLeft.y
				+ objBounds.height / 2, objBounds.width + 8, objBounds.height + 8, moveStep,
				texture);
	}

	@Override
	public final void update() {
		List<TouchEvent> events = glGame.getInput().getTouchEvents();
		// Key events are read and dropped, because this screen only reacts to touches.
		glGame.getInput().getKeyEvents();
		int len = events.size();

		for (int i = 0; i < len; i++) {
			TouchEvent event = events.get(i);

			// Type 0 is handled as touch-down: the point is converted from screen to world
			// coordinates before it goes to the buttons.
			if (event.type == 0) {
				touchPoint.set(event.x, event.y);
				renderBatch.touchToWorld(touchPoint);
				buttonStack.touchDown(touchPoint);
			}

			if (event.type == 1) {
				// Pressed states are cleared before touchUp, so only the release position decides
				// which button sees the release.
				buttonStack.clearPressed();

				touchPoint.set(event.x, event.y);
				renderBatch.touchToWorld(touchPoint);
				buttonStack.touchUp(touchPoint);
			}

			// Any touch-up, whether or not it hit a button, ends the screen after the buttons have
			// seen it. The list is cleared and the loop breaks, so no later event of this batch
			// reaches this screen.
			if (event.type == 1) {
				events.clear();
				onBack();
				break;
			}
		}

		glGame.updateAdVisibility();
	}

	@Override
	public final void render(float deltaTime) {
		try {
			// run the next queued event once its delay has passed
			AnimationQueue queue = this.animationQueue;
			// The comparison is strict and only the head is checked, so at most one event runs per
			// frame, even if several are overdue.
			if (queue.queue.size() > 0
					&& queue.queue.get(0).delay < System.currentTimeMillis() - queue.startTime) {
				try {
					AnimationEvent event = queue.queue.get(0);
					if (event.type == 0) {
						if (event.sprite != null) {
							AnimatedSprite sprite = event.sprite;
							queue.renderer.addSprite(sprite.texture, sprite.region, sprite.x,
									sprite.y, sprite.width, sprite.height,
									sprite.rotation, sprite.duration, sprite.delay,
									sprite.looping, sprite.loopCount, sprite.persistent,
									sprite.bounds, sprite.angle);
						}
					} else if (event.type == 1) {
						SoundManager.playPlayerOneSound();
					} else if (event.type == 2) {
						SoundManager.playPlayerTwoSound();
					} else if (event.type != 3) {
						queue.queue.get(0);
					}
					// Resetting the clock here makes the next event's delay relative to this one,
					// not to the start of the queue.
					queue.startTime = System.currentTimeMillis();
				} finally {
					// The head is removed in finally, so an event whose handling throws is dropped
					// instead of being retried every frame.
					queue.queue.remove(0);
				}
			}

			// The background is drawn before blending is enabled, so it is drawn fully opaque.
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			gl.glEnable(GL10.GL_TEXTURE_2D);

			renderBatch.setViewportAndMatrices();
			effectBatch.beginBatch(Assets.backgroundTexture);
			effectBatch.drawSprite(glGame.screenWidth / 2, glGame.screenHeight / 2,
					glGame.screenWidth, glGame.screenHeight,
					Assets.backgroundRegion);
			effectBatch.endBatch();

			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			renderBatch.setViewportAndMatrices();

			spinAngle += deltaTime;
			pulseAngle += deltaTime;

			// Draws are grouped into one batch per texture: the two animated glows use
			// bannerTexture and the title uses textTexture.
			effectBatch.beginBatch(Assets.bannerTexture);

			drawGlow(
					playBounds,
					Assets.spinAnimation.getKeyFrame(spinAngle),
					10f);
			drawGlow(creditsBounds,
					Assets.pulseAnimation.getKeyFrame(pulseAngle), -10f);

			effectBatch.endBatch();
			effectBatch.beginBatch(Assets.textTexture);

			drawGlow(titleBounds,
					Assets.titleRegion, 0f);
			effectBatch.endBatch();

			// Buttons and then queued sprites are drawn last, so they appear above the background,
			// glows and title.
			buttonStack.render(deltaTime);

			spriteRenderer.drawSprites();

			// Blending is turned off again, so the next frame's background draw starts opaque.
			gl.glDisable(GL10.GL_BLEND);
		} catch (Exception e) {
		}
	}

	@Override
	public final void onDialogResponse(int actionID, int buttonID) {

	}

	@Override
	public final void onPause() {
		// Settings are saved before music stops, so the stored state reflects the latest changes
		// when the app pauses.
		GameSettings.save(glGame.getFileIO());
		SoundManager.stopMusic();
	}

	@Override
	public final void onResume() {
		glGame.tracker.trackPageView("/Form_Victoria");
		// Resetting both angles restarts the glow animations from their first key frame when the
		// screen comes back.
		spinAngle = 0f;
		pulseAngle = 0f;
		SoundManager.applySettings();
		glGame.postAdVisibility(true);
		glGame.showMenu();
	}

	@Override
	public final void onBack() {
		Assets.playSound(Assets.clickSound, SoundManager.volume);
		// Returning hands control back to the game screen held by the menu and advances it to the
		// next round.
		glGame.setScreen(menuScreen.gameScreen);
		menuScreen.gameScreen.nextRound();
	}
}
