/*
 * Orthographic 2D camera over a world frame of frameWidth by frameHeight units, centred on
 * position and scaled by zoom. setViewportAndMatrices loads the matching projection, and
 * touchToWorld maps surface pixels back into the same world space.
 */
package com.dordedor.games.framework.gl;

import com.dordedor.games.framework.impl.GLGraphics;
import com.dordedor.games.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

public final class Camera2D {

	final GLGraphics glGraphics;
	public final Vector2 position;
	public final float frameWidth;
	public final float frameHeight;
	public float zoom;

	public Camera2D(GLGraphics glGraphics, float frameWidth,
			float frameHeight) {
		this.glGraphics = glGraphics;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.position = new Vector2(
				frameWidth / 2,
				frameHeight / 2);
		this.zoom = 1.0f;
	}

	public final void setViewportAndMatrices() {
		final GL10 gl = glGraphics.getGL();
		gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(position.x - frameWidth * zoom / 2,
				position.x + frameWidth * zoom / 2,
				position.y - frameHeight * zoom / 2,
				position.y + frameHeight * zoom / 2, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

	}

	/**
	 * Example with a 480x800 surface, a 320x480 frame, zoom 1 and position (160, 240): a touch at
	 * (240, 400) scales to (160, 240), shifts to (320, 480), then the half-extent correction
	 * brings it back to (160, 240), the centre; y is flipped because touch y grows downward.
	 */
	public final void touchToWorld(Vector2 touch) {
		touch.x = touch.x / glGraphics.getWidth() * frameWidth * zoom;
		touch.y = (1 - touch.y / glGraphics.getHeight()) * frameHeight * zoom;
		touch.x += position.x;
		touch.y += position.y;
		// Shifts from frame-origin to camera-centred coordinates, using the same half-extents as
		// setViewportAndMatrices.
		final float xFovCorrection = (frameWidth * zoom / 2);
		final float yFovCorrection = (frameHeight * zoom / 2);
		touch.x -= xFovCorrection;
		touch.y -= yFovCorrection;
	}
}
