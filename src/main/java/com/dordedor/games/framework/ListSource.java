package com.dordedor.games.framework;

import java.util.List;

/**
 * The game's input: touch events and key events; GLGame keeps its AndroidInput behind this type.
 */
public interface ListSource {
	List<TouchEvent> getTouchEvents();
	List getKeyEvents();
	void clearEvents();
}
