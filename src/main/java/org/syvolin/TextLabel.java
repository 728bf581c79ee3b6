package org.syvolin;

import com.dordedor.games.framework.gl.Animation;
import com.dordedor.games.framework.math.Rectangle;

/**
 * A player slot of the setup screen: the piece's animation and speed, drawn in pieceBounds over
 * its box in miniBoxBounds. The swap button exchanges what two slots hold.
 */
public final class TextLabel {

	public Animation animation;
	public float velocity;
	public Rectangle miniBoxBounds;
	public Rectangle pieceBounds;

	/**
	 * Keeps the given objects themselves, so a later change to these rectangles or this animation
	 * shows in the slot.
	 */
	public TextLabel(Animation animation, float velocity, Rectangle miniBoxBounds, Rectangle pieceBounds) {
		this.animation = animation;
		this.velocity = velocity;
		this.miniBoxBounds = miniBoxBounds;
		this.pieceBounds = pieceBounds;
	}
}
