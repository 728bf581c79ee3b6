/*
 * Axis-aligned box: a lower-left corner plus a width and height, all changed in place.
 */
package com.dordedor.games.framework.math;

public class Rectangle {
	public final Vector2 lowerLeft;
	public float width, height;

	public Rectangle(float x, float y, float width, float height) {
		this.lowerLeft = new Vector2(x, y);
		this.width = width;
		this.height = height;
	}
}
