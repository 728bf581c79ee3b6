package com.dordedor.games.framework;

/**
 * A touch in screen pixels; type 0 is a press, 1 a release.
 */
public class TouchEvent {
	/**
	 * AndroidInput pools and reuses these objects, so a reader must not keep one past its frame.
	 */
	public int type;
	public int x;
	public int y;
}
