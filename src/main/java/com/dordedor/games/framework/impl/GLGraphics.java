package com.dordedor.games.framework.impl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL surface and the GL10 of its current context.
 */
public class GLGraphics {
	GLSurfaceView glView;
	/**
	 * The constructor does not set this, so getGL returns null until a GL10 is assigned.
	 */
	GL10 gl;

	GLGraphics(GLSurfaceView glView) {
		this.glView = glView;
	}

	public GL10 getGL() {
		return gl;
	}

	public int getWidth() {
		return glView.getWidth();
	}

	public int getHeight() {
		return glView.getHeight();
	}
}
