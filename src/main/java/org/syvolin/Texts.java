package org.syvolin;

/**
 * Texts that the code names by key instead of writing them out. This build ships none of them, so
 * a key stands for itself.
 */
public final class Texts {
	/**
	 * Example: get(3f) returns "3.0", which is Float.toString of the key.
	 */
	public static String get(float key) {
		return Float.toString(key);
	}
}
