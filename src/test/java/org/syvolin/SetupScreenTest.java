/*
 * Robolectric tests of the one-player setup screen. Each test opens the screen from the menu
 * through Host, taps regions given in screen units, and lets the host run before checking the
 * screen and the round it starts. GameSettings.difficulty is static, so it is set to 2 before and
 * after every test to keep tests from leaking into each other.
 */
package org.syvolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.dordedor.games.framework.math.Rectangle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The one-player setup screen, opened from the main menu's one-player button. */
@RunWith(RobolectricTestRunner.class)
public class SetupScreenTest {
	Host host;

	@Before
	public void fresh() {
		GameSettings.difficulty = 2;
	}

	@After
	public void close() {
		// host is still null here if the test failed before openSetup ran.
		if (host != null)
			host.close();
		GameSettings.difficulty = 2;
	}

	private void tap(Rectangle r) {
		// Running the host after the tap lets the screen handle the touch before anything is
		// asserted.
		host.tap(r);
		host.run(300);
	}

	private SetupScreen openSetup() {
		host = Host.start();
		MenuScreen menu = (MenuScreen) host.currentScreen();
		// A zero-sized rectangle at (10, 10) units is a point tap on the menu's one-player button.
		host.tap(new Rectangle(menu.unitWidth * 10, menu.unitHeight * 10, 0, 0));
		host.run(300);
		return (SetupScreen) host.currentScreen();
	}

	/**
	 * A mode button counts as highlighted only when both texture and region are set; each other
	 * button must have both null.
	 */
	private static void assertOnlyHighlighted(SetupScreen s, Tween chosen) {
		for (Tween b : new Tween[] { s.mode1Button, s.mode2Button, s.mode3Button }) {
			assertEquals(b == chosen, b.texture != null);
			assertEquals(b == chosen, b.region != null);
		}
	}

	@Test
	public void difficultyIsHighlightedSavedAndKeptAfterRestart() {
		SetupScreen setup = openSetup();
		assertOnlyHighlighted(setup, setup.mode2Button);
		tap(setup.mode3Button.boundsCopy);
		assertEquals(3, setup.difficulty);
		assertOnlyHighlighted(setup, setup.mode3Button);

		host.close();
		// With the static reset, the 3 expected after reopening cannot come from the field itself.
		GameSettings.difficulty = 2; // a new process starts with the default
		setup = openSetup();
		assertEquals(3, setup.difficulty);
		assertOnlyHighlighted(setup, setup.mode3Button);
	}

	@Test
	public void swapExchangesTheSlotsAndTheComputerMovesFirst() {
		SetupScreen setup = openSetup();
		float leftX = setup.firstPlayer.pieceBounds.lowerLeft.x;
		tap(new Rectangle(setup.unitWidth * 8.4f, setup.unitHeight * 11f, setup.unitWidth * 3.2f, setup.unitHeight * 2f));
		assertSame(Assets.cpuAnimation, setup.firstPlayer.animation);
		assertSame(Assets.humanAnimation, setup.secondPlayer.animation);
		// The first slot keeps its x while the animations change, so swapping exchanges what the
		// slots hold rather than moving them.
		assertEquals(leftX, setup.firstPlayer.pieceBounds.lowerLeft.x, 0.01f);

		tap(new Rectangle(setup.unitWidth * 4f, setup.unitHeight * 3.2f, setup.unitWidth * 12f, setup.unitHeight * 2.1f));
		// The extra 1000 gives the computer time to make its opening move.
		host.run(1000);
		Board board = host.round().board;
		assertEquals(1, Host.marks(board));
		assertEquals(20, board.currentPlayer);
	}

	@Test
	public void startBeginsARoundAgainstTheComputerAtTheChosenDifficulty() {
		SetupScreen setup = openSetup();
		tap(setup.mode1Button.boundsCopy);
		tap(new Rectangle(setup.unitWidth * 4f, setup.unitHeight * 3.2f, setup.unitWidth * 12f, setup.unitHeight * 2.1f));
		GameScreen3 round = host.round();
		assertNotNull(round);
		assertEquals(1, round.board.difficulty);
		assertEquals(20, round.board.currentPlayer);
		assertFalse(round.board.computerTurn);
	}
}
