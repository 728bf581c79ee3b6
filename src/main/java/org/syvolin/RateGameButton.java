/*
 * Button whose update plays the click sound and then opens the game's store details page through
 * the MenuScreen2's GLGame. Unlike PublisherButton, it plays the click before starting the
 * activity, and it keeps a MenuScreen2 as screen while passing the MenuScreen owner on to Tween.
 */
package org.syvolin;

import android.content.Intent;
import android.net.Uri;

import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.math.Rectangle;

final class RateGameButton extends Tween {
	final MenuScreen2 screen;

	RateGameButton(MenuScreen2 screen, Rectangle bounds,
			Texture texture, TextureRegion region, float unitHeight,
			MenuScreen owner) {
		super(bounds, 0f, texture, region, unitHeight, owner, null, null);
		this.screen = screen;
	}

	@Override
	public final void update() {
		Assets.playSound(Assets.clickSound, SoundManager.volume);

		Intent myIntent = new Intent(Intent.ACTION_VIEW);
		myIntent.setData(Uri
				.parse("market://details?id=com.example.farmgame"));
		screen.glGame.startActivity(myIntent);
	}
}
