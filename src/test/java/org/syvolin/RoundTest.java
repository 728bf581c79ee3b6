/*
 * Plays rounds on GameScreen3 by tapping the centre of each cell's bounds through Host.
 * twoPlayerRound reaches a two-player round from the main menu, using rectangles laid out in the
 * screens' unit sizes. Wins, the win line, the result screen and the next round come in after
 * delays measured in real time. That is why the tests run frames for a fixed number of
 * milliseconds before checking. A widget launch is simulated by starting Host with the widget's
 * intent action.
 */
package org.syvolin;

import static org.junit.Assert.*;

import com.dordedor.games.framework.math.Rectangle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rounds on GameScreen3, from the start command's main menu or a widget's launch. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {
	Host host;

	@After
	public void close() {
		if (host != null)
			host.close();
	}

	/** Taps the cells i, j, i, j, ... of the round on screen. */
	private void play(int... ij) {
		for (int k = 0; k < ij.length; k += 2)
			host.tap(host.round().board.cellBounds[ij[k]][ij[k + 1]]);
	}

	/** Main menu, two-player button, then the first-player button that starts with 20. */
	private GameScreen3 twoPlayerRound() {
		host = Host.start();
		MenuScreen menu = (MenuScreen) host.currentScreen();
		// Origin (2, 12) with size 16 by 2.1 units puts the centre at (10, 13.05), the same
		// two-player button that MenuTest taps.
		host.tap(new Rectangle(menu.unitWidth * 2, menu.unitHeight * 12, menu.unitWidth * 16, menu.unitHeight * 2.1f));
		GameScreen2 choice = (GameScreen2) host.currentScreen();
		// The height is given in unitWidth, so the centre is 5 width units in from the left.
		host.tap(new Rectangle(choice.unitWidth * 2f, choice.unitHeight * 8.3f, choice.unitWidth * 6f, choice.unitWidth * 5f));
		assertNotNull(host.round());
		return host.round();
	}

	@Test
	public void twoPlayerTapsAlternateAndAnOccupiedCellIsRefused() {
		Board board = twoPlayerRound().board;
		assertFalse(board.computerTurn);
		play(1, 1);
		assertEquals(20, board.cells[1][1]);
		// The repeat tap on an occupied cell is refused, and the turn stays with 10.
		play(1, 1);
		assertEquals(20, board.cells[1][1]);
		assertEquals(10, board.currentPlayer);
		play(0, 2);
		assertEquals(10, board.cells[0][2]);
		// Extra frames confirm that no further mark appears afterwards.
		host.frames(3);
		assertEquals(2, Host.marks(board));
	}

	@Test
	public void aWinDrawsTheLineCountsItAndOpensThatPlayersResult() {
		GameScreen3 round = twoPlayerRound();
		// 20 takes (0,0), (1,1), (2,2) while 10 takes (0,1), (0,2), so 20 wins the falling
		// diagonal and xWins counts it.
		play(0, 0, 0, 1, 1, 1, 0, 2, 2, 2);
		assertEquals(20, round.board.result);
		assertEquals(1, round.xWins);
		assertEquals(0, round.oWins);
		// 300 ms of frames lets the win line's sprite appear.
		host.run(300);
		AnimatedSprite line = round.animations.renderer.sprites.get(0);
		// from the top-left cell down to the bottom-right one, through the centre
		assertEquals(135f, line.angle, 0f);
		assertEquals(round.board.cellBounds[0][0].width * 3, line.width, 0.01f);
		assertEquals(round.board.cellBounds[1][1].lowerLeft.x + round.board.cellBounds[1][1].width / 2, line.x, 0.5f);
		assertEquals(round.board.cellBounds[1][1].lowerLeft.y + round.board.cellBounds[1][1].height / 2, line.y, 0.5f);
		// About two seconds later the result screen shows 20 as the winner.
		host.run(2000);
		assertEquals(20, ((GameScreen) host.currentScreen()).result);
		assertEquals(1, round.xWins);
		assertEquals("the result screen shows the interstitial", 1, host.activity.interstitialAd.shown);
	}

	@Test
	public void theResultScreenReturnsForTheNextRoundAndAFullBoardIsADraw() {
		GameScreen3 round = twoPlayerRound();
		// 20 takes (0,1), (1,1), (2,1) against 10's (0,0) and (2,2), and wins across j = 1; 2300
		// ms reaches the result screen.
		play(0, 1, 0, 0, 1, 1, 2, 2, 2, 1);
		host.run(2300);
		host.tap(host.activity.screenWidth / 2, host.activity.screenHeight / 2);
		// Tapping the result screen returns to the same round object, not a new one.
		assertSame(round, host.currentScreen());
		assertEquals("the next round shows the full-screen ad", 2, host.activity.interstitialAd.shown);
		// The next round opens with 10 on an empty board.
		assertEquals(10, round.board.currentPlayer);
		assertEquals(0, Host.marks(round.board));
		assertEquals(1, round.hintSprites.length);
		assertNotNull(round.hintSprites[0]);
		assertTrue(round.animations.renderer.sprites.isEmpty());
		// The same draw sequence as in BoardTest, this time with 10 moving first.
		play(0, 0, 1, 0, 2, 0, 1, 1, 0, 1, 2, 1, 1, 2, 0, 2, 2, 2);
		assertEquals(-1, round.board.result);
		host.run(700);
		assertEquals(-1, ((GameScreen) host.currentScreen()).result);
		// A draw adds no win, so the total stays at the single earlier win.
		assertEquals(1, round.oWins + round.xWins);
	}

	@Test
	public void aWidgetLaunchStartsARoundAgainstTheComputerInThatMode() {
		// RAPIDO_O puts 20 first; the computer places its mark within two frames and hands the
		// turn to 10.
		host = Host.start("RAPIDO_O");
		Board board = host.round().board;
		assertEquals(0, host.activity.startMode);
		assertEquals(20, board.players[0]);
		host.frames(2);
		assertEquals(1, Host.marks(board));
		assertEquals(10, board.currentPlayer);
		assertFalse(board.computerTurn);
		host.close();
		// RAPIDO_X gives 10 the first move on an empty board, with no computer turn pending.
		host = Host.start("RAPIDO_X");
		board = host.round().board;
		assertEquals(10, board.currentPlayer);
		assertFalse(board.computerTurn);
		assertEquals(0, Host.marks(board));
	}
}
