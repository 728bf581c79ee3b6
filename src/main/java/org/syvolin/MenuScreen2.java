/*
 * Shows the secondary menu over an animated background: a stack of four option buttons, a back
 * button at the bottom, a title bar and two animated labels. Each update maps touch downs and ups
 * into world space and passes them to the ButtonManager. Each button receives this screen and
 * menuScreen and acts through them. render draws the background, labels, title and buttons each
 * frame. onResume restarts the animation clocks and reapplies settings, and onBack releases assets
 * and returns to menuScreen.
 */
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

public final class MenuScreen2 extends GLScreen {
	
	/**
	 * Animation clocks, not angles: render adds deltaTime to both to choose the spin and pulse
	 * label frames, and onResume sets them back to 0.
	 */
	float rotationA = 0f;
	float rotationB = 0f;
	
	boolean started = false;
	boolean stopped = false;
	
	long delayMillis = 500;
	int frameCount = 0;
	
	int fontSize = 28;
	
	public MenuScreen menuScreen;
	
	 Camera2D renderBatch;
	 SpriteBatcher spriteBatch;
	
	/**
	 * One twentieth of the screen size, the unit for every rectangle here; 40 on an 800-pixel-wide
	 * screen.
	 */
	public float unitWidth;
	public float unitHeight;
	
	GL10 gl;
	long startTime;
	long lastTime;
	
	Rectangle titleBounds;
	Rectangle leftBounds;
	Rectangle rightBounds;
	
	public ButtonManager buttons;
	
	Vector2 touchPoint;
	
	long sceneTime;
	
	public MenuScreen2(Game game, MenuScreen menuScreen) {
		super(game);
		
		try {
			this.menuScreen = menuScreen;
			renderBatch = new Camera2D(glGraphics, glGame.screenWidth, glGame.screenHeight);
			spriteBatch = new SpriteBatcher(glGraphics, 1000);
			
			unitWidth = glGame.screenWidth / 20f;
			unitHeight = glGame.screenHeight / 20f;
			
			gl = glGraphics.getGL();
			
			rotationA = 0f;
			rotationB = 0f;
			
			startTime = System.currentTimeMillis();
			lastTime = System.currentTimeMillis();
			
			// The title spans 19 of the 20 units, from 0.5 to 19.5, so it is centred across the
			// width.
			titleBounds = new Rectangle(unitWidth * 0.5f, unitHeight * 15.8f, unitWidth * 19, unitHeight * 1.65f);
			
			leftBounds = new Rectangle(unitWidth * 5.1f, unitHeight * 16.35f, unitWidth * 2.3f, unitHeight * 1.4f);
			rightBounds = new Rectangle(unitWidth * 0.9f, unitHeight * 16.3f, unitWidth * 2.29f, unitHeight * 1.05f);
			
			buttons = new ButtonManager(spriteBatch);
			
			// The four option buttons are 16 units wide and 2 units high, stacked at heights 12,
			// 9, 6 and 3 with one unit between them, and all are shifted by scrollOffset.
			OnePlayerButton onePlayerButton = new OnePlayerButton(this, new Rectangle(unitWidth * 2f, unitHeight * 12f + menuScreen.scrollOffset,
					unitWidth * 16f, unitHeight * 2f), Assets.buttonsTexture, Assets.onePlayerLabel,
					unitHeight, this.menuScreen);
			buttons.add(onePlayerButton);
			
			RateGameButton rateGameButton = new RateGameButton(this, new Rectangle(unitWidth * 2f, unitHeight * 9f + menuScreen.scrollOffset,
					unitWidth * 16f, unitHeight * 2f), Assets.buttonsTexture, Assets.rateGameLabel,
					unitHeight, this.menuScreen);
			buttons.add(rateGameButton);

			ShareGameButton shareGameButton = new ShareGameButton(this, new Rectangle(unitWidth * 2f, unitHeight * 6f + menuScreen.scrollOffset,
					unitWidth * 16f, unitHeight * 2f), Assets.buttonsTexture, Assets.shareGameLabel,
					unitHeight, this.menuScreen);
			buttons.add(shareGameButton);
			
			HelpButton helpButton = new HelpButton(this, new Rectangle(unitWidth * 2f, unitHeight * 3f + menuScreen.scrollOffset,
					unitWidth * 16f, unitHeight * 2f), Assets.buttonsTexture, Assets.helpLabel,
					unitHeight, this.menuScreen);
			buttons.add(helpButton);
			
			// The back button is the only one not shifted by scrollOffset, so it stays at the
			// bottom edge.
			BackButton backButton = new BackButton(this, new Rectangle(unitWidth * 4f, unitHeight * 0.2f, unitWidth * 12f, unitHeight * 1.5f),
					Assets.buttonsTexture, Assets.playAgainLabel, unitHeight / 2f, this.menuScreen);
			buttons.add(backButton);

			touchPoint = new Vector2();
			
			sceneTime = System.currentTimeMillis();
		} catch (Exception ex) { }
	}
	
	/**
	 * Draws the image centred on the frame and 8 units larger in both directions.
	 */
	private void drawLabel(Rectangle frame, TextureRegion image, float rotation) {
		spriteBatch.drawSprite(frame.lowerLeft.x + (frame.width / 2f), frame.lowerLeft.y + (frame.height / 2f),
				frame.width + 8, frame.height + 8, rotation, image);
	}

	@Override
	public final void update() {
		
		List <TouchEvent> touchEvents = glGame.getInput().getTouchEvents();
		glGame.getInput().clearEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent touchEvent = touchEvents.get(i);

			// type 0 is a touch down, type 1 a touch up
			if (touchEvent.type == 0) {
				touchPoint.set(touchEvent.x, touchEvent.y);
				renderBatch.touchToWorld(touchPoint);

				buttons.touchDown(touchPoint);
			}

			if (touchEvent.type == 1) {
				// The pressed state is cleared before touchUp, so a release never leaves a button
				// marked as pressed.
				buttons.clearPressed();
				touchPoint.set(touchEvent.x, touchEvent.y);
				renderBatch.touchToWorld(touchPoint);

				buttons.touchUp(touchPoint);	
			}

		}
			
		// Ad visibility is updated once per update, after all touches are handled.
		glGame.updateAdVisibility();

	}

	@Override
	public final void render(float deltaTime) {
		try {
		
		// The background is drawn without blending; blending is turned on for the labels, title
		// and buttons.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
			
		renderBatch.setViewportAndMatrices();
			
		spriteBatch.beginBatch(Assets.backgroundTexture);
			
		spriteBatch.drawSprite(glGame.screenWidth / 2, glGame.screenHeight / 2, glGame.screenWidth, glGame.screenHeight, Assets.backgroundRegion);
			
		spriteBatch.endBatch();
			
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
		renderBatch.setViewportAndMatrices();

		rotationA += deltaTime;
		rotationB += deltaTime;
		spriteBatch.beginBatch(Assets.bannerTexture);
			
		// The two labels tilt in opposite directions, +10° and -10°.
		drawLabel(leftBounds, Assets.spinAnimation.getKeyFrame(rotationA), 10f);
		drawLabel(rightBounds, Assets.pulseAnimation.getKeyFrame(rotationB), -10f);
			
		spriteBatch.endBatch();
			
		spriteBatch.beginBatch(Assets.textTexture);
			
		drawLabel(titleBounds, Assets.titleRegion, 0f);
			
		spriteBatch.endBatch();
		
		// Buttons are drawn last, so they appear above the title.
		buttons.render(deltaTime);
			
		gl.glDisable(GL10.GL_BLEND);
		} catch (Exception ex) { }
	}

	@Override
	public final void onDialogResponse(int id, int button) {
	}

	@Override
	public final void onPause() {
		
		GameSettings.save(glGame.getFileIO());
		SoundManager.stopMusic();
	}

	@Override
	public final void onResume() {
	
		// The clocks restart so the label animations begin again from their first frames.
		glGame.tracker.trackPageView("/Form_More");
		
		rotationA = 0f;
		rotationB = 0f;
		
		SoundManager.applySettings();
		
		glGame.postAdVisibility(true);
		glGame.showMenu();
		
	}

	@Override
	public final void onBack() {

		// Shared assets are released before returning to the menu.
		Assets.release(Assets.resources, SoundManager.audio);
		glGame.setScreen(menuScreen);
	}
	
}
