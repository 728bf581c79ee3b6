/*
 * Supplies new objects for ObjectPool when its free list is empty.
 */
package com.dordedor.games.framework;

public interface ObjectFactory {
	public Object createObject();
}
