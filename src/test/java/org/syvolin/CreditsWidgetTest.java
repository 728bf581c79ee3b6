/*
 * Two Robolectric tests of activities outside the game board. The first reaches the credits screen
 * through the main and help menus. It clicks the credits email view, then checks the send intent
 * it starts and that the credits activity finishes. The second drives each widget provider through
 * Host.widgetClick and checks the action and target activity of its click intent.
 */
package org.syvolin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dordedor.games.framework.math.Rectangle;
import com.invasionsoftware.pigcowtoehalloween.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditsWidgetTest {

	@Test
	public void creditsEmailButtonWritesToSupportAndCloses() {
		Host host = Host.start();
		float w = host.activity.screenWidth, h = host.activity.screenHeight;
		// A zero-size rectangle makes Host.tap hit exactly this point, with y measured up from the
		// bottom in twentieths of the height.
		host.tap(new Rectangle(w / 2, h * 7.3f / 20, 0, 0)); // the main menu's help button
		host.tap(new Rectangle(w / 2, h * 4f / 20, 0, 0)); // the help menu's credits button
		ActivityCredits credits = (ActivityCredits) host.front;
		credits.findViewById(R.id.credits_email).performClick();

		// Read straight from the credits shadow, since no Host.idle has run since the click to
		// move it into host.started.
		Intent mail = shadowOf(credits).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/plain", mail.getType());
		assertArrayEquals(new String[] { "support@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Customer contact"));
		// Sending the mail also finishes the credits screen.
		assertTrue(credits.isFinishing());
		host.close();
	}

	@Test
	public void widgetClickOpensTheGameWithItsQuickAction() throws Exception {
		Intent cow = Host.widgetClick(tictactoeWidgetProvider_cow.class);
		assertEquals("RAPIDO_X", cow.getAction());
		assertEquals(ActivityTicTacToe.class.getName(), cow.getComponent().getClassName());

		Intent pig = Host.widgetClick(tictactoeWidgetProvider_pig.class);
		assertEquals("RAPIDO_O", pig.getAction());
		assertEquals(ActivityTicTacToe.class.getName(), pig.getComponent().getClassName());
	}
}
