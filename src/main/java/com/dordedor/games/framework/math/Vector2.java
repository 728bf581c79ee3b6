/*
 * Mutable 2D point; set returns this so calls chain, and TO_RADIANS converts degrees by
 * multiplication.
 */
package com.dordedor.games.framework.math;

public class Vector2 {
	public static float TO_RADIANS = (1 / 180.0f) * (float) Math.PI;
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}
}
