package org.syvolin;

import java.util.Random;

import com.dordedor.games.framework.gl.Animation;
import com.dordedor.games.framework.math.Rectangle;

/**
 * The rules of one round. Cell [i][j] runs left to right with i and top to bottom with j; a cell
 * holds 0 when empty or the code (10 or 20) of the player who marked it. result is 0 while
 * playing, the winner's code, or -1 for a draw.
 */
final class Board {

	int rowCount, colCount;
	int[][] cells;
	Animation[][] cellAnimations;
	float[][] cellTimes;
	float[][] cellAngles;
	Rectangle[][] cellBounds;
	float gridHeight, gridWidth, gridLeft, gridBottom;
	int currentPlayer;
	boolean computerTurn;
	int result;
	int[] winRows, winCols;
	int winCount;
	int[] players;
	int difficulty;

	/**
	 * Also the length of winRows and winCols.
	 */
	private final int winLength;
	// indexed by player code: 0 for 10, 1 for 20; non-zero means the computer plays that code
	private final int[] computers;
	private boolean waited;
	private final Random random = new Random();

	Board(int rows, int cols, int firstPlayer, int winLength, int[] players, int[] computers,
			float gridHeight, float gridWidth, float gridLeft, float gridBottom, int difficulty, boolean unused) {
		rowCount = rows;
		colCount = cols;
		this.winLength = winLength;
		this.players = players;
		this.computers = computers;
		this.gridHeight = gridHeight;
		this.gridWidth = gridWidth;
		this.gridLeft = gridLeft;
		this.gridBottom = gridBottom;
		this.difficulty = difficulty;
		currentPlayer = firstPlayer;
		cells = new int[rows][cols];
		cellAnimations = new Animation[rows][cols];
		cellTimes = new float[rows][cols];
		cellAngles = new float[rows][cols];
		cellBounds = new Rectangle[rows][cols];
		winRows = new int[winLength];
		winCols = new int[winLength];
		float cellWidth = gridWidth / rows;
		float cellHeight = gridHeight / cols;
		// The first index runs along x, so a 300 wide grid gives 100 per cell; j 0 is the top row,
		// so with gridBottom 100 and gridHeight 300 its cells start at y 300.
		for (int i = 0; i < rows; i++)
			for (int j = 0; j < cols; j++)
				cellBounds[i][j] = new Rectangle(gridLeft + i * cellWidth, gridBottom + gridHeight - (j + 1) * cellHeight, cellWidth, cellHeight);
		initialize();
	}

	/** Works out whose turn it is from the board as it stands; the marks are kept. */
	void initialize() {
		// Once the round has a result, it is never the computer's turn.
		computerTurn = result == 0 && computers[currentPlayer / 10 - 1] != 0;
	}

	/** Marks a free cell while the round is on, then ends the round or passes the turn. */
	boolean placeMark(int i, int j, int player) {
		if (result != 0 || cells[i][j] != 0)
			return false;
		cells[i][j] = player;
		// keep set to true stores the winning line for the screen to draw; a full board without a
		// line is a draw, -1.
		if (wins(player, true))
			result = player;
		else if (freeCells() == 0)
			result = -1;
		// The turn passes even when the round has ended, so currentPlayer then names the player
		// after the last mover.
		currentPlayer = next(player);
		initialize();
		return true;
	}

	/** Called every frame: on the computer's turn it waits one frame, then moves by difficulty. */
	void playComputerMove() {
		if (!computerTurn || result != 0)
			return;
		if (!waited) {
			waited = true;
			return;
		}
		waited = false;
		int me = currentPlayer;
		int cell = -1;
		// Difficulty 3 and up searches for the best cell; 2 wins at once or blocks the other
		// player's immediate win; lower values pick at random.
		if (difficulty >= 3) {
			cell = bestCell(me);
		} else if (difficulty == 2) {
			cell = winningCell(me);
			if (cell < 0)
				cell = winningCell(next(me));
		}
		if (cell < 0) {
			// A result of 0 means at least one free cell, so nextInt gets a positive bound; the
			// loop stops at the pick-th free cell in k order.
			int pick = random.nextInt(freeCells());
			for (int k = 0; cell < 0; k++)
				if (cells[k / colCount][k % colCount] == 0 && pick-- == 0)
					cell = k;
		}
		placeMark(cell / colCount, cell % colCount, me);
	}

	/**
	 * With players {10, 20}, next(20) is 10; a code not in players comes back unchanged.
	 */
	private int next(int player) {
		for (int k = 0; k < players.length; k++)
			if (players[k] == player)
				return players[(k + 1) % players.length];
		return player;
	}

	private int freeCells() {
		int free = 0;
		for (int[] column : cells)
			for (int cell : column)
				if (cell == 0)
					free++;
		return free;
	}

	/** Whether player holds winLength cells in a line; keep stores that line from end to end. */
	private boolean wins(int player, boolean keep) {
		// Each line is checked from one end only: right along i, down along j, and the two
		// diagonals.
		int[][] directions = { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 1, -1 } };
		for (int i = 0; i < rowCount; i++)
			for (int j = 0; j < colCount; j++)
				for (int[] d : directions) {
					int n = 0;
					// The bounds checks stop a line at the grid's edge before any cell is read.
					while (n < winLength && i + n * d[0] < rowCount && j + n * d[1] >= 0 && j + n * d[1] < colCount
							&& cells[i + n * d[0]][j + n * d[1]] == player)
						n++;
					if (n < winLength)
						continue;
					if (keep) {
						for (int k = 0; k < winLength; k++) {
							winRows[k] = i + k * d[0];
							winCols[k] = j + k * d[1];
						}
						winCount = winLength;
					}
					return true;
				}
		return false;
	}

	/** A free cell that wins at once for player, or -1. */
	private int winningCell(int player) {
		for (int k = 0; k < rowCount * colCount; k++) {
			if (cells[k / colCount][k % colCount] != 0)
				continue;
			// The cell is filled only for the test and emptied again before the result is used.
			cells[k / colCount][k % colCount] = player;
			boolean won = wins(player, false);
			cells[k / colCount][k % colCount] = 0;
			if (won)
				return k;
		}
		return -1;
	}

	/** One of the free cells with the best outcome for player under perfect play. */
	private int bestCell(int player) {
		// ties counts equal best scores; keeping each with chance 1/ties gives an even random
		// choice among them.
		int best = Integer.MIN_VALUE, cell = -1, ties = 0;
		for (int k = 0; k < rowCount * colCount; k++) {
			if (cells[k / colCount][k % colCount] != 0)
				continue;
			// The full window of -100 to 100 asks for the exact score.
			int score = scoreMove(k, player, -100, 100);
			if (score > best) {
				best = score;
				cell = k;
				ties = 1;
			} else if (score == best && random.nextInt(++ties) == 0) {
				cell = k;
			}
		}
		return cell;
	}

	/**
	 * Playing cell k as player: a quicker win scores higher, a loss below zero, a draw zero. Only
	 * scores between alpha and beta are exact; the other player's replies stop once one makes the
	 * move no better than alpha.
	 */
	private int scoreMove(int k, int player, int alpha, int beta) {
		cells[k / colCount][k % colCount] = player;
		// A full board without a win is a draw and keeps a score of 0.
		int score = 0;
		if (wins(player, false)) {
			// Winning with 4 cells left scores 5, so a quicker win scores higher.
			score = 1 + freeCells();
		} else if (freeCells() > 0) {
			// reply starts below any real score (at most 9 either way), so the first free cell
			// always sets it.
			int reply = -100, floor = -beta;
			for (int m = 0; m < rowCount * colCount && floor < -alpha; m++) {
				if (cells[m / colCount][m % colCount] == 0) {
					reply = Math.max(reply, scoreMove(m, next(player), floor, -alpha));
					floor = Math.max(floor, reply);
				}
			}
			score = -reply;
		}
		// Emptying the cell again leaves the board as the search found it.
		cells[k / colCount][k % colCount] = 0;
		return score;
	}
}
