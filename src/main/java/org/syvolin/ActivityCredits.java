package org.syvolin;

import android.app.Activity;
import android.os.Bundle;

import com.invasionsoftware.pigcowtoehalloween.R;

/**
 * Credits screen: a layout with just the email button, whose listener writes to support and closes
 * this screen. The back key closes it as usual.
 */
public class ActivityCredits extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credits);
		// The listener gets this activity so it can start the email and finish this screen.
		findViewById(R.id.credits_email).setOnClickListener(new CreditsEmailListener(this));
	}
}
