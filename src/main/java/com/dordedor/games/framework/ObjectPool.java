/*
 * Recycles objects to cut allocation: obtain hands back the most recently freed object or asks the
 * factory for a new one, and free keeps at most 100 objects and drops the rest.
 */
package com.dordedor.games.framework;

import java.util.ArrayList;
import java.util.List;

public final class ObjectPool {
	private final List freeObjects;
	private final ObjectFactory factory;
	private final int maxSize;
	
	public ObjectPool(ObjectFactory factory) {
		super();
		this.factory = factory;
		maxSize = 100;
		freeObjects = new ArrayList(maxSize);
	}

	public final Object obtain() {
		return freeObjects.size() == 0 ? factory.createObject()
				: freeObjects.remove(freeObjects.size() - 1);
	}

	public final void free(Object object) {
		if (freeObjects.size() < maxSize) {
			freeObjects.add(object);
		}
	}
}
