/*
 * Plays one game session from a step script in the "steps" system property and prints a snapshot
 * after the start and after each step. Every step works through a Host. A recognised step is
 * followed by 500 ms of frames before the snapshot, so delayed transitions have time to land. The
 * launch and widget steps throw the current Host away and start a new one. The printed output is
 * deduplicated by two fields: the last dialog printed, and a cursor into the host's list of
 * started intents.
 */
package org.syvolin;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (not a test): starts the game under Robolectric through Host and plays the steps
 * of -Dsteps, separated by ';': tap:X,Y (screen pixels), back, answer:N (dialog button, 0 positive,
 * 1 negative, 2 neutral), launch:ACTION (a fresh start with that intent action), widget:cow|pig
 * (the widget's onUpdate, then its click), wait:MS. After the start and each step it prints what
 * is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
	Host host;
	/**
	 * Index in host.started of the first intent not printed yet; relaunch resets it to 0 because a
	 * new Host starts an empty list.
	 */
	int seen;
	/**
	 * The dialog printed last, so a dialog that stays showing over several steps is printed only
	 * once.
	 */
	AlertDialog lastDialog;

	@Test
	public void run() throws Exception {
		host = Host.start();
		System.out.println("start: screen " + host.activity.screenWidth + "x" + host.activity.screenHeight);
		print();
		String steps = System.getProperty("steps", "");
		// An empty property splits into one empty string, which the isEmpty check skips, so only
		// the start snapshot is printed; "tap:100,200; back" gives "tap:100,200" and "back" after
		// trimming.
		for (String step : steps.split(";")) {
			step = step.trim();
			if (step.isEmpty())
				continue;
			// Everything after the first colon: "tap:100,200" gives "100,200", "wait:300" gives
			// "300", and "back" gives "".
			String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
			System.out.println("> " + step);
			if (step.startsWith("tap:")) {
				String[] xy = arg.split(",");
				// A missing Y or a non-numeric value throws here and ends the whole run, since
				// nothing catches it.
				host.tap(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
			} else if (step.equals("back")) {
				host.back();
			} else if (step.startsWith("answer:")) {
				host.answer(Integer.parseInt(arg));
			} else if (step.startsWith("launch:")) {
				relaunch(new Intent(host.activity, ActivityTicTacToe.class).setAction(arg));
			} else if (step.startsWith("widget:")) {
				// Any argument other than "pig" picks the cow provider; if widgetClick returns
				// null, describe prints "nothing" and relaunch builds a plain start.
				Intent click = Host.widgetClick(arg.equals("pig") ? tictactoeWidgetProvider_pig.class
						: tictactoeWidgetProvider_cow.class);
				System.out.println("  widget click starts: " + describe(click));
				relaunch(click);
			} else if (step.startsWith("wait:")) {
				host.run(Long.parseLong(arg));
			} else {
				System.out.println("  unknown step");
				// An unknown step skips both the 500 ms run and the snapshot.
				continue;
			}
			host.run(500);
			print();
		}
		host.close();
	}

	private void relaunch(Intent intent) {
		// The old host is closed before the new one is built, so its activity is destroyed and its
		// GL thread ended first.
		host.close();
		host = Host.start(intent);
		seen = 0;
	}

	private void print() {
		// While another activity of the app is in front, only its class is printed and the game's
		// screen and board are skipped.
		if (host.front != null) {
			System.out.println("  in front: " + host.front.getClass().getSimpleName());
		} else {
			System.out.println("  screen: " + host.currentScreen().getClass().getSimpleName());
			GameScreen3 round = host.round();
			if (round != null) {
				StringBuilder marks = new StringBuilder();
				// One group per first index (i, left to right), each ending in " |", with an empty
				// cell shown as "."; for example {10,0,0} prints " 10 . . |".
				for (int[] line : round.board.cells) {
					for (int cell : line)
						marks.append(cell == 0 ? " ." : " " + cell);
					marks.append(" |");
				}
				System.out.println("  board:" + marks + " result " + round.board.result);
			}
		}
		AlertDialog dialog = Host.dialog();
		// Host.dialog returns null once the dialog is dismissed, so a closed dialog prints
		// nothing.
		if (dialog != null && dialog != lastDialog) {
			lastDialog = dialog;
			org.robolectric.shadows.ShadowAlertDialog d = org.robolectric.Shadows.shadowOf(dialog);
			StringBuilder buttons = new StringBuilder();
			int[] which = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL };
			// Only visible buttons are listed, each numbered with the same index that answer:N
			// takes.
			for (int i = 0; i < 3; i++) {
				Button b = dialog.getButton(which[i]);
				if (b != null && b.getVisibility() == android.view.View.VISIBLE)
					buttons.append(" [" + i + ": " + b.getText() + "]");
			}
			System.out.println("  dialog: " + d.getTitle() + " / " + d.getMessage() + buttons);
		}
		// Prints only the intents started since the previous snapshot, then advances the cursor.
		for (; seen < host.started.size(); seen++)
			System.out.println("  started: " + describe(host.started.get(seen)));
		if (host.activity.isFinishing())
			System.out.println("  the game finished");
	}

	private static String describe(Intent intent) {
		if (intent == null)
			return "nothing";
		// A wrapping intent, such as a chooser, carries another intent in EXTRA_INTENT; that one
		// is described recursively in parentheses. The final trim drops the leading space left
		// when the action is null.
		Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		return ((intent.getAction() == null ? "" : intent.getAction())
				+ (intent.getData() == null ? "" : " " + intent.getData())
				+ (intent.getType() == null ? "" : " type " + intent.getType())
				+ (intent.getComponent() == null ? "" : " -> " + intent.getComponent().getShortClassName())
				+ (inner == null ? "" : " (" + describe(inner) + ")")).trim();
	}
}
