/*
 * Button whose update plays the click sound and shares a plain-text message with a subject line
 * and the game's store link. It takes the GLGame from its MenuScreen2 to start the activity.
 */
package org.syvolin;

import android.content.Intent;

import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.math.Rectangle;

final class ShareGameButton extends Tween {
	final MenuScreen2 screen;

	ShareGameButton(MenuScreen2 screen, Rectangle bounds,
                    Texture texture, TextureRegion region, float unitHeight,
                    MenuScreen owner) {
		super(bounds, 0f, texture, region, unitHeight, owner, null, null);
		this.screen = screen;
	}

	@Override
	public final void update() {
		Assets.playSound(Assets.clickSound, SoundManager.volume);
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		// The text/plain type and the two extras decide which apps the chooser offers and what
		// they receive.
		sendIntent.setType("text/plain");

		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cool Game!");
		sendIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"I'm playing PIG COW TOE Halloween on my Android,\n"
								+ "try it out. \n\n"
								+ "https://market.android.com/details?id=com.example.farmgame");
		// Wrapping the intent in createChooser shows the system picker titled "Share" instead of
		// sending straight to a default app.
		screen.glGame.startActivity(Intent.createChooser(sendIntent, "Share"));
	}
}
