/*
 * Containment test with inclusive edges, so a point on the border counts as inside.
 */
package com.dordedor.games.framework.math;

public class OverlapTester {
	public static boolean pointInRectangle(Rectangle r, Vector2 p) {
		return r.lowerLeft.x <= p.x && r.lowerLeft.x + r.width >= p.x
				&& r.lowerLeft.y <= p.y && r.lowerLeft.y + r.height >= p.y;
	}
}
