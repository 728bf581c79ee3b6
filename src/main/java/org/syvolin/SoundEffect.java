package org.syvolin;

/**
 * Sound ids; GLGame gives it room for five.
 */
public final class SoundEffect {
	/**
	 * Holds null until some code assigns an array to it.
	 */
	public static int[] ids;
}
