/*
 * Owns the direct, native-order buffers SpriteBatcher fills: a fixed x, y, u, v layout with no
 * colour, plus an optional short index buffer.
 */
package com.dordedor.games.framework.gl;

import com.dordedor.games.framework.impl.GLGraphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public final class VertexBuffers {
	final GLGraphics glGraphics;
	final boolean hasColor;
	final boolean useTexCoords;
	final int vertexStride;
	final int[] vertexArray;

	final IntBuffer vertexBuffer;
	final ShortBuffer indexBuffer;

	public VertexBuffers(GLGraphics glGraphics, int maxVertices, int maxIndices) {
		this.glGraphics = glGraphics;
		this.hasColor = false;
		this.useTexCoords = true;

		this.vertexStride = 16;

		// A 16-byte stride over 4-byte ints gives one int per float; maxVertices 400 yields 1600
		// ints and 6400 bytes.
		this.vertexArray = new int[this.vertexStride * maxVertices / 4];
		ByteBuffer buffer = ByteBuffer.allocateDirect(this.vertexStride
				* maxVertices);
		buffer.order(ByteOrder.nativeOrder());
		vertexBuffer = buffer.asIntBuffer();
		// With no indices the buffer stays null, and endBatch then falls back to glDrawArrays.
		if (maxIndices > 0) {
			buffer = ByteBuffer.allocateDirect(maxIndices * Short.SIZE / 8);
			buffer.order(ByteOrder.nativeOrder());
			indexBuffer = buffer.asShortBuffer();
		} else {
			indexBuffer = null;
		}
	}

}
