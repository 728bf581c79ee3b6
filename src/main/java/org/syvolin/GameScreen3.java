/*
 * Runs one round of a board game on a 3×3 grid inside an OpenGL screen. The constructor lays out
 * rectangles in twentieths of the screen, builds the Board and its grid lines, and sets up the
 * animation queue. Each update maps touches to world space, lets the human place a mark in the
 * touched cell or lets the board play a computer move, then fillTiles gives new marks an animation
 * and checkMatchEnd scores a finished game and queues the win line and result screen. render
 * handles at most one due queue event per frame, then draws the background, grid, win tallies,
 * turn marker, marks, labels and queued sprites. onResume rebuilds the tallies from the win
 * counts, and nextRound rotates the starting player and replaces the Board.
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
import com.dordedor.games.framework.math.OverlapTester;
import com.dordedor.games.framework.math.Rectangle;
import com.dordedor.games.framework.math.Vector2;

public final class GameScreen3 extends GLScreen {
	
	/**
	 * Animation clocks, not angles: render adds deltaTime to both each frame, timeA drives the O
	 * swirl and spin label frames and timeB the X swirl and pulse label frames, and onResume sets
	 * both back to 0.
	 */
	float timeA = 0f;
	float timeB = 0f;
	
	boolean started = false;
	boolean stopped = false;
	
	private float boardWidth = 0;
	private float boardHeight = 0;
	
	/**
	 * Win totals raised in checkMatchEnd; onResume turns them into tally marks, up to 8 per row.
	 */
	public int xWins = 0;
	public int oWins = 0;
	/**
	 * Scratch value for the random rolls in update, first a percentage and then a choice among
	 * four animations.
	 */
	private int roll = 0;
	private boolean isDraw;
	
	/**
	 * Player to move just before a move, compared with board.currentPlayer afterwards to tell
	 * whether the turn passed and which sound to play.
	 */
	private int lastPlayer;
	private float lineAngle;
	
	public MenuScreen menuScreen;
	
	 Camera2D boardRenderer;
	 SpriteBatcher spriteBatch;
	
	/**
	 * One twentieth of the screen width, the unit for almost every layout rectangle; on an
	 * 800-pixel-wide screen it is 40, so the 18-unit board is 720 wide.
	 */
	public float tileWidth;
	public float tileHeight;
	
	GL10 gl;
	/**
	 * Ambient sound timer: the first sound comes after 1500 ms, and each later wait is re-rolled
	 * between 550 and 5049 ms.
	 */
	private long lastTickTime;
	private long tickInterval;
	
	/**
	 * Timer for re-animating marked cells: 3500 ms at first, then re-rolled between 1550 and 3549
	 * ms.
	 */
	private long lastSpawnTime;
	private long spawnInterval;
	
	/**
	 * Copied from board.currentPlayer after every human or computer move.
	 */
	private int currentTurn;
	
	/**
	 * Player who starts the round; nextRound moves it to the next entry of the board's players
	 * array.
	 */
	int firstPlayer;
	
	Rectangle turnLabelA;
	Rectangle turnLabelB;
	
	Rectangle turnMarker;
	
	Rectangle dividerTop;
	Rectangle dividerMid;

	Rectangle rowLineA;
	Rectangle rowLineB;
	
	Rectangle bottomBar;
	
	Rectangle playerLabel;
	Rectangle opponentLabel;
	
	Rectangle winLine;
	
	public ButtonManager buttons;
	
	private int[] players;
	private int[] computers;
	
	int rows;
	int cols;
	int winLength;

	/**
	 * Tally rectangles built in onResume; render skips them while this is still null.
	 */
	Rectangle[] hintSprites;
	
	public Board board;
	
	/**
	 * One entry per inner grid line, (rows - 1) + (cols - 1), so 4 for a 3×3 board.
	 */
	Highlight[] highlights;
	
	Vector2 touchPoint;
	private SpriteManager spriteManager;
	
	GameEventQueue animations;
	
	/**
	 * All setup sits in one try block, so an exception stops setup at that step and the fields
	 * after it stay unset.
	 */
	public GameScreen3(Game game, MenuScreen menuScreen, int[] players, int[] computers, int firstPlayer, int difficulty) {
		super(game);
		
		try {
			this.menuScreen = menuScreen;
			boardRenderer = new Camera2D(glGraphics, glGame.screenWidth, glGame.screenHeight);
			spriteBatch = new SpriteBatcher(glGraphics, 1000);
			
			tileWidth = glGame.screenWidth / 20f;
			tileHeight = glGame.screenHeight / 20f;
			
			gl = glGraphics.getGL();
			
			timeA = 0f;
			timeB = 0f;
			
			lastTickTime = System.currentTimeMillis();
			tickInterval = 1500;
			
			lastSpawnTime = System.currentTimeMillis();
			spawnInterval = 3500;
			
			// The board area is 18 units wide and 10 units high, in the same units as the layout
			// rectangles.
			boardWidth = tileWidth * 18f;
			boardHeight = tileHeight * 10f;
			
			currentTurn = firstPlayer;
			this.firstPlayer = firstPlayer;
			
			turnLabelA = new Rectangle(tileWidth * 8f, tileHeight * 16f, tileWidth * 2f, tileHeight * 1.2f);
			turnLabelB = new Rectangle(tileWidth * 4f, tileHeight * 16f, tileWidth * 2f, tileHeight * 1.2f);
			
			// The turn marker follows menuScreen.scrollOffset: it moves left by half the offset
			// and up by the whole offset, grows by the offset in both directions, and takes both
			// sizes from tileWidth.
			turnMarker = new Rectangle(tileWidth * 7.9f - menuScreen.scrollOffset / 2f, tileHeight * 15.4f + menuScreen.scrollOffset, tileWidth * 3.7f + menuScreen.scrollOffset, tileWidth * 3.2f + menuScreen.scrollOffset);
			
			dividerTop = new Rectangle(tileWidth * 2f, tileHeight * 10f + menuScreen.scrollOffset, tileWidth * 16f, tileHeight * 0.5f);
			dividerMid = new Rectangle(tileWidth * 2f, tileHeight * 7f + menuScreen.scrollOffset, tileWidth * 16f, tileHeight * 0.5f);
			
			rowLineA = new Rectangle(tileWidth * 1f, tileHeight * (8.5f) + menuScreen.scrollOffset, tileWidth * 12.5f, tileHeight * 0.5f);
			rowLineB = new Rectangle(tileWidth * 6.5f, tileHeight * (8.5f) + menuScreen.scrollOffset, tileWidth * 12.5f, tileHeight * 0.5f);
			
			bottomBar = new Rectangle(tileWidth * 4f, tileHeight, tileWidth * 12f, tileHeight);
			
			playerLabel = new Rectangle(tileWidth * 0.5f, tileHeight * 2.5f, tileWidth * 2.1f, tileHeight * 1.3f);
			opponentLabel = new Rectangle(tileWidth * 9.5f, tileHeight * 2.5f, tileWidth * 2.1f, tileHeight * 0.9f);
			
			winLine = new Rectangle(tileWidth * 1f, tileHeight * 1f, tileWidth * 10f, tileHeight * 0.75f);
			
			buttons = new ButtonManager(spriteBatch);
			
			BackButton backButton = new BackButton(this, new Rectangle(tileWidth * 4f, tileHeight * 0.2f, tileWidth * 12f, tileHeight * 1.5f),
					Assets.buttonsTexture, Assets.playAgainLabel, tileHeight / 2f, menuScreen);
			buttons.add(backButton);

			// The player arrays are cloned so later changes by the caller do not reach this board,
			// and nextRound hands the same copies to the new Board.
			this.players = players.clone();
			this.computers = computers.clone();
			
			rows = 3;
			cols = 3;
			winLength = 3;
			// The same cloned arrays go to this Board and to each Board built by nextRound; the
			// board's y position also moves with scrollOffset.
			board = new Board(rows, cols, firstPlayer, winLength, this.players, this.computers,
					boardHeight, boardWidth, 10f, 100f + menuScreen.scrollOffset, difficulty, false);
			
			// The starting turn comes from the board, overriding the first player assigned above.
			currentTurn = board.currentPlayer;
			
			// initialize runs before the loops below read cellBounds and the grid measures from
			// the board.
			board.initialize();
			
			// The array is sized for both kinds of line, and h fills it in order, first the 90°
			// lines and then the 0° lines.
			highlights = new Highlight[(rows - 1) + (cols - 1)];
			
			int h = 0;
			
			// vertical grid lines between the columns
			for (int y = 0; y < board.rowCount - 1; y++) {
				
				highlights[h] = new Highlight();
				highlights[h].angle = 90f;
				highlights[h].bounds = 
						new Rectangle(board.cellBounds[y][0].lowerLeft.x + board.cellBounds[y][0].width - board.gridHeight / 2f, board.gridBottom + board.gridHeight / 2f, board.gridHeight, tileHeight * 0.25f);
				h++;
			}
			
			// horizontal grid lines between the rows
			for (int x = 0; x < board.colCount - 1; x++) {
				
				highlights[h] = new Highlight();
				highlights[h].angle = 0f;
				highlights[h].bounds =  
						new Rectangle(board.gridLeft, board.cellBounds[0][x].lowerLeft.y, board.gridWidth, tileHeight * 0.25f);
				h++;
			}
			
			touchPoint = new Vector2();
			
			spriteManager = new SpriteManager(gl, spriteBatch);
			
			// render later passes due sprite events to animations.renderer, and
			// spriteManager.drawSprites draws what has been added.
			animations = new GameEventQueue(spriteManager);
			
			
		} catch (Exception ex) { 
			}
	}
	
	/**
	 * Same as drawSpriteOffset with no shrink, so the sprite is 8 units larger than the rectangle
	 * in each direction.
	 */
	private void drawSprite(Rectangle bounds, TextureRegion texture, float rotation) {
		
		drawSpriteOffset(bounds, texture, rotation, 0, 0);
		
	}
	
	/**
	 * Draws centred on the rectangle, 8 units larger, with xOffset taken from the width and
	 * xOffset + yOffset from the height; for example, a 100×100 cell with offsets 10 and 40 is
	 * drawn 98 wide and 58 high.
	 */
	private void drawSpriteOffset(Rectangle bounds, TextureRegion texture, float rotation, float xOffset, float yOffset) {
		
		spriteBatch.drawSprite(bounds.lowerLeft.x + (bounds.width / 2f), bounds.lowerLeft.y + (bounds.height / 2f),
				bounds.width + 8f - xOffset, bounds.height + 8f - (xOffset+yOffset), rotation, texture);
		
	}
	
	/**
	 * Called after each human or computer move. It does nothing while board.result is 0, so the
	 * board must set result before this call for a finished game to score.
	 */
	private void checkMatchEnd() {
		
		// Result 10 counts a win for oWins and 20 for xWins, as fillTiles shows the O swirl for 10.
		if (board.result != 0) {
			// a result of 10 or 20 is a win, any other non-zero result is a draw
			isDraw = false;
			if (board.result == 10) {
				oWins += 1;
			} else if (board.result == 20) {
				xWins += 1;
			} else {
				isDraw = true;
			}

			// A draw only queues the result screen, after 500 ms, with no win line.
			if (isDraw) {
				animations.addResultScreen(500);
			}
			
			if (!isDraw) {
				
				// The line runs between the centres of the first and last winning cells from
				// winRows and winCols, and its rectangle is centred on their midpoint.
				Vector2 startPoint = new Vector2();
				
				startPoint.set(board.cellBounds[board.winRows[0]][board.winCols[0]].lowerLeft.x + (board.cellBounds[board.winRows[0]][board.winCols[0]].width / 2f),
						board.cellBounds[board.winRows[0]][board.winCols[0]].lowerLeft.y + (board.cellBounds[board.winRows[0]][board.winCols[0]].height / 2f));
				
				Vector2 endPoint = new Vector2();
				
				endPoint.set(
						board.cellBounds[board.winRows[board.winCount - 1]][board.winCols[board.winCount - 1]].lowerLeft.x
								+ (board.cellBounds[board.winRows[board.winCount - 1]][board.winCols[board.winCount - 1]].width / 2f),
						board.cellBounds[board.winRows[board.winCount - 1]][board.winCols[board.winCount - 1]].lowerLeft.y
								+ (board.cellBounds[board.winRows[board.winCount - 1]][board.winCols[board.winCount - 1]].height / 2f));
				
				Vector2 midPoint = new Vector2((startPoint.x + endPoint.x) / 2f, (startPoint.y + endPoint.y) / 2f);
				
				// Length covers every winning cell at the width of cell [0][0]; with 80-wide cells
				// and a three-cell win the line is 240 long.
				winLine.width = board.cellBounds[0][0].width * board.winCount;
				
				winLine.lowerLeft.x = midPoint.x - winLine.width / 2f;
				winLine.lowerLeft.y = midPoint.y - winLine.height / 2f;
				
				
				// Angle from the direction of the run: rows going up in the same column gives 0,
				// rows up with columns down gives 45, both up gives 135, and the same row with
				// columns up gives 90. Any other ordering keeps the angle from the last win, which
				// starts at 0.
				if (board.winRows[0] < board.winRows[board.winCount - 1] && board.winCols[0] == board.winCols[board.winCount - 1]) {
					
					lineAngle = 0;
					
				} else if (board.winRows[0] < board.winRows[board.winCount - 1] && board.winCols[0] > board.winCols[board.winCount - 1]) {
					
					lineAngle = 45;
					
				} else if (board.winRows[0] < board.winRows[board.winCount - 1] && board.winCols[0] < board.winCols[board.winCount - 1]) {
					
					lineAngle = 135;
					
				} else if (board.winRows[0] == board.winRows[board.winCount - 1] && board.winCols[0] < board.winCols[board.winCount - 1]) {
					
					lineAngle = 90;
					
				}
				
				
				// The sprite is placed at the centre of winLine with its size; the rectangle and
				// lineAngle are passed along with a rotation of 0.
				AnimatedSprite sprite = new AnimatedSprite(Assets.bannerTexture, Assets.matchLine,
						winLine.lowerLeft.x + (winLine.width / 2f), winLine.lowerLeft.y + (winLine.height / 2f),
						winLine.width, winLine.height, 0f, 550, 250, false, 0, true, winLine, lineAngle);

				// When the queue is empty, the clock restarts now, so the 50 ms delay does not
				// count from an earlier event.
				if (animations.queue.size() == 0) {
					animations.startTime = System.currentTimeMillis();
				}
				animations.queue.add(new AnimationEvent(0, sprite, 50L));
				
				// This is queued after the line sprite, and render only takes the head of the
				// list, so the result screen comes after the line has been started.
				animations.addResultScreen(2000);
				
			}
			
		}
		
	}
	
	/**
	 * Gives each marked cell whose animation is still null the plain swirl for its mark, with its
	 * clock at 0. Cells that already have an animation keep it, so calling this twice does no
	 * harm.
	 */
	private void fillTiles() {
		
		for (int y = 0; y < board.rowCount; y++) {
			for (int x = 0; x < board.colCount; x++) {
				
				if (board.cells[y][x] == 10) {
					if (board.cellAnimations[y][x] == null) {
						board.cellAnimations[y][x] = Assets.oSwirl;
						board.cellTimes[y][x] = 0;
						board.cellAnimations[y][x].reset();
					}
				} else if (board.cells[y][x] == 20) {
					if (board.cellAnimations[y][x] == null) {
						board.cellAnimations[y][x] = Assets.xSwirl;
						board.cellTimes[y][x] = 0;
						board.cellAnimations[y][x].reset();
					}
				}
			}
		}
		
	}

	@Override
	public final void update() {
		
		try {
			
			List <TouchEvent> touchEvents = glGame.getInput().getTouchEvents();
			// The event list is kept in a local before the input is cleared, and the loop below
			// runs over that list.
			glGame.getInput().clearEvents();
			int len = touchEvents.size();
			for (int i = 0; i < len; i++) {
				TouchEvent touchEvent = touchEvents.get(i);

				// type 0 is a touch down, type 1 a touch up
				if (touchEvent.type == 0) {
					touchPoint.set(touchEvent.x, touchEvent.y);
					boardRenderer.touchToWorld(touchPoint);

					buttons.touchDown(touchPoint);
				}

				if (touchEvent.type == 1) {
					// The pressed state is cleared before touchUp, so a release never leaves a
					// button marked as pressed.
					buttons.clearPressed();
					touchPoint.set(touchEvent.x, touchEvent.y);
					boardRenderer.touchToWorld(touchPoint);

					buttons.touchUp(touchPoint);
					
					// A touch can place a mark only while the game is undecided and a human is to
					// move.
					if (this.board.result == 0 && !this.board.computerTurn) {

						lastPlayer = this.board.currentPlayer;

						boolean placed = false;
						// placed stops both loops at the first cell that contains the point, so
						// one release places at most one mark.
						for (int y = 0; y < board.rowCount && !placed; y++) {
							for (int x = 0; x < board.colCount && !placed; x++) {
								if (OverlapTester.pointInRectangle(board.cellBounds[y][x], touchPoint)) {
									// Whether the mark is taken is left to the board; the turn
									// check below is how this method learns that a mark was
									// placed.
									board.placeMark(y, x, board.currentPlayer);
									placed = true;
								}
							}
						}
					
						fillTiles();
						
						// The sound follows the player whose turn it was before the touch, and plays
						// only when the touch placed a mark, which passes the turn.
						if(lastPlayer == 10 && this.board.currentPlayer != lastPlayer) {
							SoundManager.playOSound();
						} else if(lastPlayer == 20 && this.board.currentPlayer != lastPlayer) {
							SoundManager.playXSound();
						}

						checkMatchEnd();
						currentTurn = this.board.currentPlayer;
					}
				}

			}
			
			// The computer move runs after the touch loop in the same frame, so it can answer a
			// human move at once; each update calls it at most once.
			if (this.board.computerTurn) {
				
				lastPlayer = this.board.currentPlayer;
				this.board.playComputerMove();
				fillTiles();
				if (this.board.currentPlayer != lastPlayer) {
					fillTiles();
					
					if(lastPlayer == 10) {
						SoundManager.playOSound();
					} else if(lastPlayer == 20) {
						SoundManager.playXSound();
					}	
				}
				
				checkMatchEnd();
				currentTurn = this.board.currentPlayer;
			}
			
			try {
				// For example, with lastTickTime 10000 and an interval of 1500, the sound plays on
				// the first update after 11500.
				if (lastTickTime + tickInterval < System.currentTimeMillis()) {
					lastTickTime = System.currentTimeMillis();
					
					tickInterval = SoundManager.random.nextInt(4500) + 550;
					
					SoundManager.playAmbientSound();
				}
			} catch (Exception ex) { }
			
			
			try {
				if (lastSpawnTime + spawnInterval < System.currentTimeMillis()) {
					lastSpawnTime = System.currentTimeMillis();
					
					spawnInterval = SoundManager.random.nextInt(2000) + 1550;
					
					// in each row, the first cell that passes the roll may get a new animation
					for (int y = 0; y < board.rowCount; y++) {
						for (int x = 0; x < board.colCount; x++) {
							
							// Each cell has a 60% chance to stop the scan of its row. A marked
							// cell that stops it is given one of four animations, chosen by a
							// second roll; that shared animation object is reset and the cell
							// clock starts again at 0.
							roll = SoundManager.random.nextInt(100);
							
							if (roll < 60) {
								if (board.cells[y][x] == 10) {
									roll = SoundManager.random.nextInt(4);
									
									if (roll == 0) {
										this.board.cellAnimations[y][x] = Assets.oSwirl;
										Assets.oSwirl.reset();
									} else if (roll == 1) {
										this.board.cellAnimations[y][x] = Assets.oRainbowSwirl;
										Assets.oRainbowSwirl.reset();
									} else if (roll == 2) {
										this.board.cellAnimations[y][x] = Assets.oWaveSwirl;
										Assets.oWaveSwirl.reset();
									} else if (roll == 3) {
										this.board.cellAnimations[y][x] = Assets.vortex;
										Assets.vortex.reset();
									}
									
									this.board.cellTimes[y][x] = 0;
								} else if (board.cells[y][x] == 20) {
									roll = SoundManager.random.nextInt(4);
									
									if (roll == 0) {
										this.board.cellAnimations[y][x] = Assets.xSwirl;
										Assets.xSwirl.reset();
									} else if (roll == 1) {
										this.board.cellAnimations[y][x] = Assets.xRainbowSwirl;
										Assets.xRainbowSwirl.reset();
									} else if (roll == 2) {
										this.board.cellAnimations[y][x] = Assets.rainbowVortex;
										Assets.rainbowVortex.reset();
									} else if (roll == 3) {
										this.board.cellAnimations[y][x] = Assets.cosmicVortex;
										Assets.cosmicVortex.reset();
									}
									
									this.board.cellTimes[y][x] = 0;
								}
								
								
								break;
								
							}
						}
					}
				}
			} catch (Exception ex) { }
			
			
			
			// Ad visibility is updated on every frame, even after an exception earlier in the
			// frame.
			glGame.updateAdVisibility();
		} catch (Exception ex) { }

	}

	@Override
	public final void render(float deltaTime) {
		
		try {
			// The head event is due once its delay is less than the time since startTime; with
			// startTime 1000 and a delay of 50, it runs after 1050. Resetting startTime after each
			// event makes each delay count from the previous event.
			if (animations.queue.size() > 0 && animations.queue.get(0).delay < System.currentTimeMillis() - animations.startTime) {
				
				try {
					
					if (animations.queue.get(0).type == 0) {
						if (animations.queue.get(0).sprite != null) {
							animations.renderer.addSprite(animations.queue.get(0).sprite.texture,
							animations.queue.get(0).sprite.region,
							animations.queue.get(0).sprite.x,
							animations.queue.get(0).sprite.y,
							animations.queue.get(0).sprite.width,
							animations.queue.get(0).sprite.height,
							animations.queue.get(0).sprite.rotation,
							animations.queue.get(0).sprite.duration,
							animations.queue.get(0).sprite.delay,
							animations.queue.get(0).sprite.looping,
							animations.queue.get(0).sprite.loopCount,
							animations.queue.get(0).sprite.persistent,
							animations.queue.get(0).sprite.bounds,
							animations.queue.get(0).sprite.angle);
						}
					} else if (animations.queue.get(0).type == 2) {

						// A result screen is built from the final board.result and becomes the
						// active screen.
						menuScreen.victoryScreen = new GameScreen(glGame, menuScreen, board.result);
						glGame.setScreen(menuScreen.victoryScreen);
						
					}
					
					animations.startTime = System.currentTimeMillis();
				
				} finally {
					// The head event is removed in finally, so an event that throws cannot stay at
					// the front and block the queue.
					animations.queue.remove(0);
				}
			}
			
			// The background is drawn first without blending; blending is then turned on for the
			// rest of the sprites.
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			
			boardRenderer.setViewportAndMatrices();
			
			spriteBatch.beginBatch(Assets.backgroundTexture);
			
			spriteBatch.drawSprite(glGame.screenWidth / 2, glGame.screenHeight / 2, glGame.screenWidth, glGame.screenHeight, Assets.backgroundRegion);
			
			spriteBatch.endBatch();
			
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			boardRenderer.setViewportAndMatrices();
			spriteBatch.beginBatch(Assets.bannerTexture);
			
			for (Highlight hl : highlights) {
				
				if (hl == null || hl.bounds == null) { continue; }
				
				
				drawSprite(hl.bounds, Assets.gridLine, hl.angle);
			}

			
			if (hintSprites != null) {
				for (Rectangle sprite : hintSprites) {
					
					if (sprite != null) {
						drawSprite(sprite, Assets.winMark, 90f);
					}
					
				}
			}

			
			spriteBatch.endBatch();
			
			buttons.render(deltaTime);

			timeA += deltaTime;
			timeB += deltaTime;
			
			spriteBatch.beginBatch(Assets.itemsTexture);
			// The turn marker shows the animation of the player to move; for X the height is also
			// reduced by tileWidth.
			if (board.currentPlayer == 10) {

				drawSprite(turnMarker, Assets.oSwirl.getKeyFrame(timeA), 0f);
			} else if (board.currentPlayer == 20) {

				drawSpriteOffset(turnMarker, Assets.xSwirl.getKeyFrame(timeB), 0f, 0f, tileWidth);
			}
			
			// Each marked cell advances its own clock and is drawn at its cellAngles rotation,
			// smaller by a third of a tile; X cells lose another tileWidth of height. Because
			// fillTiles runs after each move, every marked cell has an animation by the time it is
			// drawn.
			for (int y = 0; y < board.rowCount; y++) {
				for (int x = 0; x < board.colCount; x++) {
					if (board.cells[y][x] == 10
							|| board.cells[y][x] == 20) {
						board.cellTimes[y][x] += deltaTime;
							
						drawSpriteOffset(board.cellBounds[y][x], board.cellAnimations[y][x].getKeyFrame(board.cellTimes[y][x]), board.cellAngles[y][x], tileWidth / 3f,
								(board.cells[y][x] == 20) ? tileWidth : 0f);
					}
				}
			}
			
			spriteBatch.endBatch();
			
			spriteBatch.beginBatch(Assets.bannerTexture);
			
			drawSprite(playerLabel, Assets.spinAnimation.getKeyFrame(timeA), 0f);
			drawSprite(opponentLabel, Assets.pulseAnimation.getKeyFrame(timeB), 0f);
			
			spriteBatch.endBatch();
			
			// Queued sprites such as the win line are drawn last, so they appear above the board.
			spriteManager.drawSprites();
			
			gl.glDisable(GL10.GL_BLEND);
		} catch (Exception ex) { }
	}

	@Override
	public final void onDialogResponse(int id, int button) {
	}

	@Override
	public final void onPause() {
		
		// Settings are saved and music is stopped whenever the screen pauses.
		GameSettings.save(glGame.getFileIO());
		SoundManager.stopMusic();
	}

	@Override
	public final void onResume() {
		
		glGame.tracker.trackPageView("/Form_Jogo_Resume");
		
		float marginX = tileWidth * 3.2f;
		float marginY = tileHeight * 1.4f;
		float marginX2 = tileWidth * 13f;
		float marginY2 = tileHeight * 1.4f;
		float boxW = tileWidth * 6f;
		float boxH = tileHeight * 2f;
		
		// One tally rectangle per win; X tallies fill the array first, then O tallies.
		hintSprites = new Rectangle[xWins + oWins];
		
		int s = 0;

		// The number of rows rounds up; 10 X wins give 1 + 1 = 2 rows of 8. Rows step down from
		// marginY + boxH by boxH / rows1, and marks are spaced boxW / 8 apart, 30 units when
		// tileWidth is 40.
		int rows1 = xWins / 8 + (xWins % 8 != 0 ? 1 : 0);
		
		for (int y = 0; y < rows1; y++) {

			for (int x = 0; x < 8; x++) {

				// The X loop stops at xWins so that the O tallies start at index xWins.
				if (s >= xWins || s >= hintSprites.length) { break; }

				hintSprites[s++] = new Rectangle(x * (boxW / 8f) + marginX, marginY + boxH
						- (boxH / rows1) * y, (boxH / rows1) / 3f, tileWidth / 7f);

			}
		}
		
		int rows2 = oWins / 8 + (oWins % 8 != 0 ? 1 : 0);
		
		for (int y = 0; y < rows2; y++) {

			for (int x = 0; x < 8; x++) {

				// The array length is xWins + oWins, so this bound ends the O loop after exactly
				// oWins marks.
				if (s >= hintSprites.length) { break; }

				hintSprites[s++] = new Rectangle(x * (boxW / 8f) + marginX2, marginY2 + boxH
						- (boxH / rows2) * y, (boxH / rows2) / 3f, tileWidth / 7f);

			}
		}
		
		timeA = 0f;
		timeB = 0f;
		
		// The sound effects are loaded again here because onBack releases them.
		Assets.reload();
		
		// The board is re-initialized on every resume; the null check covers a constructor that
		// stopped before the board was built.
		if (board != null) {
			board.initialize();
		}
		
		SoundManager.applySettings();
		
		glGame.postAdVisibility(true);
		glGame.showMenu();
		
	}

	@Override
	public final void onBack() {

		// Assets released here are loaded again by Assets.reload in onResume.
		Assets.release(Assets.resources, SoundManager.audio);
		
		glGame.setScreen(menuScreen);
	}
	
	public final void nextRound() {
		
		// the next starting player follows the current one in the board's order, wrapping around
		Board current = this.board;
		int next = firstPlayer;
		// The player after the current one in the players array, wrapping to the first; a player not
		// in the array stays unchanged.
		for (int index = 0; index < current.players.length; index++) {
			if (current.players[index] == next) {
				next = (index == current.players.length - 1) ? current.players[0] : current.players[index + 1];
				break;
			}
		}
		firstPlayer = next;
		
		// Queued events and sprites are cleared so that the old win line and result screen do not
		// carry over into the new round.
		animations.queue.clear();
		animations.renderer.sprites.clear();
		spriteManager.sprites.clear();
		
		// The new board takes the difficulty of the old one.
		this.board = new Board(rows, cols, firstPlayer, winLength, players, computers,
				boardHeight, boardWidth, 10f, 100f + menuScreen.scrollOffset, this.board.difficulty, false);
		
		// A full-screen ad is requested at every round change.
		glGame.showFullscreenAd();
	}
	
}
