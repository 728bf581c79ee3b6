/*
 * Holds the state of a textured element on a menu screen: its live bounds plus a snapshot copy,
 * timing fields, textures, and optional start and end animations with their bounds. The first
 * constructor sets up pressed and released textures and the animation data, and the second sets up
 * an overlay texture and region. Both copy the given bounds into new rectangles, so later moves of
 * the caller's rectangles leave the copies as they were. update has an empty body.
 */
package org.syvolin;

import com.dordedor.games.framework.gl.Animation;
import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.math.Rectangle;

public class Tween {

	public Rectangle bounds;
	public Rectangle boundsCopy;
	public float elapsedTime;
	public Texture texture;
	public TextureRegion region;
	float duration;
	public MenuScreen parent;
	public Animation startAnimation;
	public Animation endAnimation;
	public Rectangle startBounds;
	public Rectangle endBounds;
	public Rectangle startBoundsCopy;
	public Rectangle endBoundsCopy;
	public Texture pressedTexture;
	public Texture releasedTexture;
	public float velocityX;
	public float velocityY;
	Texture overlayTexture;
	TextureRegion overlayRegion;

	public Tween(Rectangle bounds, float f, Texture tex, TextureRegion region,
			float time, MenuScreen parentScreen, Texture normalTex, Texture pressedTex, Animation startAnim, Animation endAnim,
			Rectangle startBound, Rectangle endBound) {
		this.bounds = bounds;
		// The copy keeps the initial position and size because bounds is the caller's own object
		// and may be moved.
		boundsCopy = new Rectangle(bounds.lowerLeft.x, bounds.lowerLeft.y, bounds.width, bounds.height);
		elapsedTime = 0.0F;
		texture = tex;
		this.region = region;
		this.duration = time;
		parent = parentScreen;
		startAnimation = startAnim;
		endAnimation = endAnim;
		startBounds = startBound;
		endBounds = endBound;
		// Start and end bounds are optional; their copies stay null when none is given.
		if (startBounds != null) {
			startBoundsCopy = new Rectangle(startBounds.lowerLeft.x, startBounds.lowerLeft.y, startBounds.width, startBounds.height);
		}
		if (endBounds != null) {
			endBoundsCopy = new Rectangle(endBounds.lowerLeft.x, endBounds.lowerLeft.y, endBounds.width, endBounds.height);
		}
		pressedTexture = pressedTex;
		releasedTexture = normalTex;
		// Velocity starts at rest; the second constructor relies on Java's default of 0 instead.
		velocityX = 0.0F;
		velocityY = 0.0F;
	}

	/**
	 * The animation fields, the pressed and released textures, and the start and end bounds keep
	 * their default null here.
	 */
	public Tween(Rectangle bounds, float f, Texture tex, TextureRegion region,
			float time, MenuScreen parentScreen, Texture overlayTex, TextureRegion overlayRegion) {
		this.bounds = bounds;
		boundsCopy = new Rectangle(bounds.lowerLeft.x, bounds.lowerLeft.y, bounds.width, bounds.height);
		elapsedTime = 0.0F;
		texture = tex;
		this.region = region;
		duration = time;
		parent = parentScreen;
		overlayTexture = overlayTex;
		this.overlayRegion = overlayRegion;
	}

	public void update() {
	}
}
