/*
 * Plain JUnit tests of Board, with no Android runtime. board() builds a 3 by 3 grid needing three
 * in a row, with codes 10 and 20. The first mover's code goes first in players, and computers
 * flags which index the computer plays. play() places marks for whoever's turn it is and asserts
 * that each mark is accepted. computerMoves() calls playComputerMove twice, because the computer's
 * mark lands on the second call.
 */
package org.syvolin;

import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Test;

public class BoardTest {

	private static Board board(int first, int[] computers, int difficulty) {
		// players[0] is always the first mover: first 20 gives {20, 10}.
		int[] players = first == 10 ? new int[] { 10, 20 } : new int[] { 20, 10 };
		return new Board(3, 3, first, 3, players, computers, 300f, 300f, 10f, 100f, difficulty, false);
	}

	private static void play(Board b, int... ij) {
		for (int k = 0; k < ij.length; k += 2)
			assertTrue(b.placeMark(ij[k], ij[k + 1], b.currentPlayer));
	}

	private static void computerMoves(Board b) {
		// The first call leaves the turn unchanged and the second places the mark, as the flag
		// test below shows.
		b.playComputerMove();
		b.playComputerMove();
	}

	@Test
	public void cellsRunAlongXThenDownAndWinLinesRunEndToEnd() {
		Board b = board(10, new int[] { 0, 0 }, 3);
		// i left to right, j top to bottom, inside the grid rectangle
		assertEquals(10f, b.cellBounds[0][0].lowerLeft.x, 0.01f);
		assertEquals(300f, b.cellBounds[0][0].lowerLeft.y, 0.01f);
		assertEquals(210f, b.cellBounds[2][2].lowerLeft.x, 0.01f);
		assertEquals(100f, b.cellBounds[2][2].lowerLeft.y, 0.01f);
		// the rising diagonal: i ascends while j descends (45 degrees)
		play(b, 0, 2, 0, 0, 1, 1, 1, 0, 2, 0);
		assertEquals(10, b.result);
		assertEquals(3, b.winCount);
		assertArrayEquals(new int[] { 0, 1, 2 }, b.winRows);
		// winRows holds the i of each winning cell and winCols the j.
		assertArrayEquals(new int[] { 2, 1, 0 }, b.winCols);
	}

	@Test
	public void turnsAlternateAndOccupiedOrFinishedBoardsRefuseMarks() {
		Board b = board(20, new int[] { 0, 0 }, 3);
		assertTrue(b.placeMark(1, 1, 20));
		assertEquals(10, b.currentPlayer);
		// An occupied cell refuses the mark and keeps the turn with 10.
		assertFalse(b.placeMark(1, 1, 10));
		assertEquals(20, b.cells[1][1]);
		assertEquals(10, b.currentPlayer);
		// initialize leaves the marks already placed on the board.
		b.initialize();
		assertEquals(20, b.cells[1][1]);
		// X O X / X O O / O X X fills the board with no line: a draw
		b = board(10, new int[] { 0, 0 }, 3);
		play(b, 0, 0, 1, 0, 2, 0, 1, 1, 0, 1, 2, 1, 1, 2, 0, 2, 2, 2);
		assertEquals(-1, b.result);
		// With computers {0,1} and players {10,20}, 20 is the computer. Its marks are placed by
		// hand here, and 10 wins down i = 0.
		b = board(10, new int[] { 0, 1 }, 3);
		play(b, 0, 0);
		assertTrue(b.computerTurn);
		b.placeMark(1, 1, 20);
		play(b, 0, 1);
		b.placeMark(2, 2, 20);
		play(b, 0, 2);
		assertEquals(10, b.result);
		assertFalse(b.computerTurn);
		// Once there is a result, computerTurn is false and every further mark is refused.
		assertFalse(b.placeMark(2, 0, 20));
	}

	@Test
	public void computerPlaysTheCodeItsFlagNamesAndAnswersOnTheSecondFrame() {
		// index 0 flags code 10: the computer moves first here
		Board b = board(10, new int[] { 1, 0 }, 1);
		assertTrue(b.computerTurn);
		b.playComputerMove();
		assertEquals(10, b.currentPlayer);
		b.playComputerMove();
		assertEquals(20, b.currentPlayer);
		assertFalse(b.computerTurn);
	}

	@Test
	public void mediumTakesAWinOrBlocksAndHardNeverLoses() {
		// Medium: 10 holds (0,0) and (2,0), so the computer blocks at (1,0).
		Board b = board(10, new int[] { 0, 1 }, 2);
		play(b, 0, 0);
		b.placeMark(1, 1, 20);
		play(b, 2, 0);
		computerMoves(b);
		assertEquals(20, b.cells[1][0]);
		// both have an open line: the computer takes its own
		play(b, 0, 2);
		computerMoves(b);
		assertEquals(20, b.cells[1][2]);
		assertEquals(20, b.result);
		// Hard answers a corner with the centre, then blocks between (0,0) and (2,0).
		b = board(10, new int[] { 0, 1 }, 3);
		play(b, 0, 0);
		computerMoves(b);
		assertEquals(20, b.cells[1][1]);
		play(b, 2, 0);
		computerMoves(b);
		assertEquals(20, b.cells[1][0]);
		// Seed 5 makes the 40 games repeatable; even-numbered games let 10 move first,
		// odd-numbered ones let 20 move first.
		Random random = new Random(5);
		for (int game = 0; game < 40; game++) {
			b = board(game % 2 == 0 ? 10 : 20, new int[] { 0, 1 }, 3);
			while (b.result == 0) {
				if (b.computerTurn) {
					computerMoves(b);
				} else {
					int i, j;
					do {
						i = random.nextInt(3);
						j = random.nextInt(3);
					} while (b.cells[i][j] != 0);
					b.placeMark(i, j, 10);
				}
			}
			assertNotEquals(10, b.result);
		}
	}
}
