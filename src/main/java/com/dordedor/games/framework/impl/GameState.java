/*
 * Five named lifecycle states; their declaration order gives their ordinals.
 */
package com.dordedor.games.framework.impl;

public enum GameState {
	Initialized, Running, Paused, Finished, Idle
}
