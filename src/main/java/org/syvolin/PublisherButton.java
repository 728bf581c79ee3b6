/*
 * Banner button whose update opens a market search intent through the screen's GLGame, then plays
 * the click sound. The screen can be any GLScreen, and GameScreen passes itself here. The owner
 * handed to Tween has to be a MenuScreen, so both are taken separately.
 */
package org.syvolin;

import android.content.Intent;
import android.net.Uri;

import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.impl.GLScreen;
import com.dordedor.games.framework.math.Rectangle;

final class PublisherButton extends Tween {
	final GLScreen screen;

	PublisherButton(GLScreen screen, Rectangle bounds,
                    Texture texture, TextureRegion region, float unitHeight,
                    MenuScreen owner) {
		super(bounds, 0f, texture, region, unitHeight, owner, null, null);
		this.screen = screen;
	}

	@Override
	public final void update() {
		Intent marketIntent = new Intent("android.intent.action.VIEW");
		marketIntent.setData(Uri
				.parse("market://search?q=pub:Example Publisher"));
		screen.glGame.startActivity(marketIntent);
		Assets.playSound(Assets.clickSound, SoundManager.volume);
	}
}
