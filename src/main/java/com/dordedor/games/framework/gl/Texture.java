/*
 * Loads an image asset into an OpenGL ES texture and keeps its GL id, size and filters so it can
 * be bound for drawing or rebuilt. The constructor loads at once, so it must run where getGL
 * returns a usable context, and reload generates a fresh id and uploads the image again.
 */
package com.dordedor.games.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.dordedor.games.framework.FileIO;
import com.dordedor.games.framework.impl.GLGame;
import com.dordedor.games.framework.impl.GLGraphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public final class Texture {

	int textureId;
	GLGraphics glGraphics;
	FileIO fileIO;
	public int width;
	public int height;
	int minFilter;
	int magFilter;
	public String fileName;
	private boolean reloadFromFile;

	public Texture(GLGame glGame, String fileName) {
		glGraphics = glGame.getGLGraphics();
		fileIO = glGame.getFileIO();
		this.fileName = fileName;
		loadTexture();
	}

	/**
	 * Acts on whichever texture is bound to GL_TEXTURE_2D, so callers bind first; the stored
	 * values let reload reapply them.
	 */
	private void setFilter(int minFilter, int magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		GL10 gl = glGraphics.getGL();
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				minFilter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				magFilter);
	}

	/**
	 * Each call generates a new id and replaces textureId with it.
	 */
	private void loadTexture() {
		GL10 gl = glGraphics.getGL();
		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];
		InputStream in = null;
		try {
			in = fileIO.readAsset(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		
			// Filters are set while the new texture is still bound, then the binding is cleared so
			// later GL calls don't change it.
			setFilter(GL10.GL_LINEAR, GL10.GL_LINEAR);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			// Size is read before recycle, which frees the bitmap's pixels once they are uploaded.
			bitmap.recycle();
		} catch (IOException e) {
			// Read failures become unchecked exceptions carrying the file name; errors on close
			// are ignored.
			throw new RuntimeException("Couldn't load texture '" + fileName
					+ "'", e);
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
		}
	}

	/**
	 * When reloadFromFile is set, the image is read with readFile instead of readAsset. Either
	 * way the stored filters are reapplied afterwards.
	 */
	public final void reload() {
		if (reloadFromFile) {
			GL10 gl = glGraphics.getGL();
			int[] textureIds = new int[1];
			gl.glGenTextures(1, textureIds, 0);
			textureId = textureIds[0];
			InputStream in = null;
			try {
				in = fileIO.readFile(fileName);
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
				setFilter(GL10.GL_LINEAR, GL10.GL_LINEAR);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
				width = bitmap.getWidth();
				height = bitmap.getHeight();
				bitmap.recycle();
			} catch (IOException e) {
				throw new RuntimeException("Couldn't load texture SandBox'"
						+ fileName + "'" + e.getMessage(), e);
			} finally {
				if (in != null)
					try {
						in.close();
					} catch (IOException e) {
					}
			}
		} else {
			loadTexture();
		}
		bind();
		setFilter(minFilter, magFilter);
		// Leaves GL_TEXTURE_2D unbound until the next bind call.
		glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, 0);
	}

	public final void bind() {
		glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}
}
