/*
 * Handles a click on the credits screen: it plays the click sound, opens a plain-text send intent
 * to a fixed support address with a preset subject, and then closes the credits activity.
 */
package org.syvolin;

import android.content.Intent;
import android.view.View;

final class CreditsEmailListener implements android.view.View.OnClickListener {

	final ActivityCredits activity;

	CreditsEmailListener(ActivityCredits activitycredits) {
		activity = activitycredits;
	}

	@Override
	public final void onClick(View view) {
		Assets.playSound(Assets.clickSound, SoundManager.volume);
		Intent intent = new Intent(
				"android.intent.action.SEND");
		intent.putExtra("android.intent.extra.EMAIL", (new String[] {
				"support@mail.example"
		}));
		intent.putExtra("android.intent.extra.SUBJECT", "Customer contact, Pig Cow Toe Halloween.");
		intent.setType("text/plain");
		activity.startActivity(intent);
		// Finishing right after starting the send intent takes the credits screen off the back
		// stack.
		activity.finish();
	}
}
