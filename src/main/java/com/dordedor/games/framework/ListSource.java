package com.dordedor.games.framework;

import java.util.List;

/**
 * Supplies two lists; GLGame keeps its AndroidInput behind this type.
 */
public interface ListSource {
	List getFirstList();
	List getSecondList();
	void clearEvents();
}
