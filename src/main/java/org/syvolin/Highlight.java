package org.syvolin;

import com.dordedor.games.framework.math.Rectangle;

/**
 * A grid line of the board: where it lies and how it is turned.
 */
final class Highlight {
	/**
	 * Rotation used when drawing the line; bounds gives its place and size.
	 */
	float angle;
	Rectangle bounds;
}
