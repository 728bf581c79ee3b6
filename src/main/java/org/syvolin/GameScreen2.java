/*
 * Shows the setup screen for a two-player match, laying every sprite out on a 20 by 20 grid of the
 * screen. A ButtonManager holds two first-player buttons and a back button, and touches are passed
 * to it. Each frame, update forwards at most one touch and render draws the background, glow
 * labels, title, buttons and score glows in that order. Choosing a first-player button makes
 * FirstPlayerHumanState or FirstPlayerCpuState start a GameScreen3 through this screen's glGame
 * and then call trackVsHumanPage.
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

public final class GameScreen2 extends GLScreen {

	/**
	 * Screen that onBack returns to; it is also passed to each button as its owner.
	 */
	public MenuScreen menuScreen;
	
	/**
	 * Play times in seconds of the spin and pulse glow labels; render adds deltaTime each frame
	 * and onResume sets both back to zero, so the labels restart from their first frame.
	 */
	float animTimeA = 0f;
	float animTimeB = 0f;

	private float pulseTimeA = 0.0f;
	private float pulseTimeB = 0.0f;
	
	boolean dirty = false;
	boolean finished = false;

	long delayMillis = 500L;
	int turnCount = 0;

	int fontSize = 28;

	Rectangle
		boardBounds;
	
	Rectangle
		labelBoundsA
	,	labelBoundsB
	;

	private Rectangle
		scoreBoundsA
	,	scoreBoundsB
	;
	
	/**
	 * Owns the three buttons added in the constructor and receives every forwarded touch and
	 * render call.
	 */
	public ButtonManager stateMachine;
	
	private Tween
		humanButton
	,	computerButton
	;

	Vector2 touchPoint;

	/**
	 * One twentieth of the screen width and height, so every rectangle scales with the screen; on
	 * a 480 by 800 screen unitWidth is 24 and unitHeight 40, so boardBounds starts at x 12 and is
	 * 456 wide.
	 */
	public float
		unitWidth
	,	unitHeight
	;

	Camera2D
		renderer;
	
	SpriteBatcher
		graphics;	
	
	GL10 gl;
	
	long startTime;
	long lastTime;
	
	public GameScreen2(Game game, MenuScreen menuScreen) {
		super(game);

		try {
			
			this.menuScreen = menuScreen;

			renderer = new Camera2D(glGraphics, glGame.screenWidth, glGame.screenHeight);
			graphics = new SpriteBatcher(glGraphics, 1000);
			
			// Get Unit Sizes
			this.unitWidth = glGame.screenWidth / 20f;
			this.unitHeight = glGame.screenHeight / 20f;
			
			gl = glGraphics.getGL();
			
			this.animTimeA = 0f;
			this.animTimeB = 0f;

			this.pulseTimeA = 0.0f;
			this.pulseTimeB = 0.0f;

			this.startTime = System.currentTimeMillis();
			this.lastTime = System.currentTimeMillis();
			
			this.boardBounds = new Rectangle(
				unitWidth * 0.5f
			,	unitHeight * 15.80f
			,	unitWidth * 19.0f
			,	unitHeight * 1.65f
			);
			this.labelBoundsA = new Rectangle(
				unitWidth * 5.10f
			,	unitHeight * 16.35f		
			,	unitWidth * 2.3f
			,	unitHeight * 1.4f
			);
			this.labelBoundsB = new Rectangle(
				unitWidth * 0.9f
			,	unitHeight * 16.3f
			,	unitWidth * 2.29f
			,	unitHeight * 1.05f
			);
			this.scoreBoundsA = new Rectangle(
				unitWidth * 7.5f
			,	unitHeight * 14.0f
			,	unitWidth * 2.0f
			,	unitHeight * 1.3f
			);
			this.scoreBoundsB = new Rectangle(
				unitWidth * 10.5f
			,	unitHeight * 14.0f
			,	unitWidth * 2.0f
			,	unitHeight * 1.3f
			);

			/////////////////////////////////////////
			// Setup State Machine
			stateMachine = new ButtonManager(graphics);

		
			humanButton = new FirstPlayerHumanState(
				this
			,	new Rectangle(
					unitWidth * 2f
				,	unitHeight * 8.3f
				,	unitWidth * 6f
				,	unitWidth * 5f
				)
			,	Assets.buttonsTexture
			,	Assets.buttonRegion
			,	unitHeight
			,	menuScreen
			,	Assets.itemsTexture
			,	Assets.humanAnimation
			,	new Rectangle(
					unitWidth * 2.55f
				,	unitHeight * 8.8f
				,	unitWidth * 5.0f
				,	unitHeight * 2.5f
				)
			);
			
			stateMachine.add(humanButton);


			// Mirrors the human button ten units to the right, covering x 12 to 18.
			computerButton = new FirstPlayerCpuState(
				this
			,	new Rectangle(
					unitWidth * 12f
				,	unitHeight * 8.3f
				,	unitWidth * 6f
				,	unitWidth * 5f
				)
			,	Assets.buttonsTexture
			,	Assets.buttonRegion
			,	unitHeight
			,	menuScreen
			,	Assets.itemsTexture
			,	Assets.cpuAnimation
			,	new Rectangle(
					unitWidth * 12.5f
				,	unitHeight * 8.60f
				,	unitWidth * 5.0f
				,	unitHeight * 3.0f
				)
			);		
			
			stateMachine.add(computerButton);
			
			BackButton backButton = new BackButton(
				this
			,	new Rectangle(
					unitWidth * 4f
				,	unitHeight * 0.2f
				,	unitWidth * 12f
				,	unitHeight * 1.5f
				)
			,	Assets.buttonsTexture
			,	Assets.playAgainLabel
			,	unitHeight / 2f
			,	menuScreen
			);

			stateMachine.add(backButton);
			
			touchPoint = new Vector2();
			
		} catch (Exception ex) {
		}
 	}

	/**
	 * Draws a region centred on bounds and 8 units larger each way; bounds at (100, 200) sized 40
	 * by 20 give a sprite centred at (120, 210), drawn 48 by 28 and turned by rotation.
	 */
	private void drawLabel(Rectangle bounds, TextureRegion overlayColour, float rotation) {
		
		graphics.drawSprite(
			bounds.lowerLeft.x + bounds.width / 2
		,	bounds.lowerLeft.y + bounds.height / 2
		,	bounds.width + 8.0f
		,	bounds.height + 8.0f
		,	rotation
		,	overlayColour
		);
	}
	

	@Override
	public final void update() {

		// Only the first touch-down or touch-up in this frame's list is handled: either branch
		// clears the framework's queue and breaks, so later events of that frame are dropped.
		List<TouchEvent> events = glGame.getInput().getTouchEvents();
		
		glGame.getInput().getKeyEvents();

		int i = 0;
		int len = events.size();
		TouchEvent event;

		for(i = 0; i < len; i++) {
				
			event = events.get(i);
	
			// 0: touch down, 1: touch up
			if(event.type == 0) {
					
				touchPoint.set(event.x, event.y);
				// Screen pixels are converted to world coordinates before hit-testing, since the
				// button rectangles are in world units.
				renderer.touchToWorld(touchPoint);
				stateMachine.touchDown(touchPoint);
				glGame.getInput().getTouchEvents().clear();
				break;
				
			} else if (event.type ==1) {

				stateMachine.clearPressed();
				
				touchPoint.set(event.x, event.y);
				renderer.touchToWorld(touchPoint);
					
				stateMachine.touchUp(touchPoint);

				glGame.getInput().getTouchEvents().clear();	
				break;

			}
			
		}

		glGame.updateAdVisibility();
	}

	@Override
	public final void render(float deltaTime) {
		try {			

			// The background is drawn with blending off so it fully covers the cleared buffer;
			// blending is turned on only for the sprites after it.
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);			
			gl.glEnable(GL10.GL_TEXTURE_2D);
			renderer.setViewportAndMatrices();
			///////////////////////////////////////////////////	
			// Draw Graphics
			
			//////////////////////////////
			
			graphics.beginBatch(Assets.backgroundTexture);
			graphics.drawSprite(glGame.screenWidth / 2, glGame.screenHeight / 2, glGame.screenWidth, glGame.screenHeight, Assets.backgroundRegion);
			graphics.endBatch();

          	gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			///////////////////////// 					
			// Draw Animated Glow Labels
            renderer.setViewportAndMatrices();
            animTimeA += deltaTime;
            animTimeB += deltaTime;
            
            graphics.beginBatch(Assets.bannerTexture);
    		
            // The two glow labels are tilted in opposite directions, by 10 and -10.
            drawLabel(labelBoundsA, Assets.spinAnimation.getKeyFrame(animTimeA), 10f);
            drawLabel(labelBoundsB, Assets.pulseAnimation.getKeyFrame(animTimeB), -10f);
            graphics.endBatch();
            
            graphics.beginBatch(Assets.textTexture);

            drawLabel(boardBounds, Assets.titleRegion, 0f);

            graphics.endBatch();
            	
            stateMachine.render(deltaTime);
            
            //on the top of 'em all is the scoreboard
            graphics.beginBatch(Assets.itemsTexture);
            pulseTimeA += deltaTime;
            pulseTimeB += deltaTime;

            drawLabel(scoreBoundsA, Assets.scoreGlowA.getKeyFrame(pulseTimeA), 0f);
            drawLabel(scoreBoundsB, Assets.scoreGlowB.getKeyFrame(pulseTimeB), 0f);
            
            graphics.endBatch();
            // Blending is switched off again so the next frame's background batch starts without
            // it.
            gl.glDisable(GL10.GL_BLEND);
		} catch (Exception ex) {
		}

	}

	@Override
	public final void onDialogResponse(int id, int button) {
	}

	@Override
	public final void onPause() {		
		// Settings are written and music stopped whenever this screen pauses.
		GameSettings.save(glGame.getFileIO());

    	SoundManager.stopMusic();		
	}

	@Override
	public final void onResume() {

		// The page view is logged on every resume, so each return to this screen is counted, not
		// only the first.
		glGame.tracker.trackPageView("/Form_2_Player");
		
		this.animTimeA = 0f;
		this.animTimeB = 0f;

		Assets.reload();
    	SoundManager.applySettings();
		glGame.postAdVisibility(true);
		glGame.showMenu();
	}

	@Override
	public final void onBack() {
    	// The back key sends the user back to the menu screen with a click.
    	Assets.playSound(Assets.clickSound, SoundManager.volume);
		this.glGame.setScreen(this.menuScreen);
	}


	/**
	 * Called by both first-player buttons after they switch to the new GameScreen3; a tracker
	 * exception is caught so the button's update still ends normally.
	 */
	public final void trackVsHumanPage() {
		try{
  			glGame.tracker.trackPageView("/Frm_vsHuman");
		}
		catch (Exception ex){}
  		
  	}
	
}
