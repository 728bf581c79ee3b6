package com.dordedor.games.framework.gl;

import com.dordedor.games.framework.impl.GLGraphics;
import com.dordedor.games.framework.math.Rectangle;
import com.dordedor.games.framework.math.Vector2;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects sprite quads in one float array and draws them all with a single indexed call in endBatch.
 * Each sprite takes 4 vertices of 4 floats: x, y, u, v.
 */
public final class SpriteBatcher {
	final float[] vertices;
	final VertexBuffers buffers;
	int verticesCount;
	int spriteCount;
	private static Rectangle firstBounds = new Rectangle(0, 0, 0, 0);
	private static Rectangle secondBounds = new Rectangle(0, 0, 0, 0);

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		// Holds 16 floats per sprite. Queuing more than maxSprites between batches runs past the
		// end of this array.
		vertices = new float[maxSprites * 4 * 4];
		buffers = new VertexBuffers(glGraphics, maxSprites * 4,
				maxSprites * 6);
		verticesCount = 0;
		spriteCount = 0;
		// Two triangles per sprite quad, sharing vertices 0 and 2
		final short[] indices = new short[maxSprites * 6];
		int len = indices.length;
		short j = 0;
		// Sprite n uses vertices 4n to 4n+3. Indices are shorts, so vertex numbers must stay
		// within the short range, which allows a maxSprites of up to 8192.
		for (int i = 0; i < len; i += 6, j += 4) {
			indices[i + 0] = (short) (j + 0);
			indices[i + 1] = (short) (j + 1);
			indices[i + 2] = (short) (j + 2);
			indices[i + 3] = (short) (j + 2);
			indices[i + 4] = (short) (j + 3);
			indices[i + 5] = (short) (j + 0);
		}
		((Buffer) buffers.indexBuffer).clear();
		buffers.indexBuffer.put(indices, 0, indices.length);
		((Buffer) buffers.indexBuffer).flip();
	}

	/**
	 * Corners are the half-extents rotated by rotationAngle degrees about (x, y),
	 * counter-clockwise from bottom-left. At 90 degrees the bottom-left corner lands at (x + h2, y
	 * - w2).
	 */
	public final void drawSprite(final float x, final float y, final float width,
			final float height, final float rotationAngle, TextureRegion region) {
		float w2 = width / 2;
		float h2 = height / 2;
		float radians = rotationAngle * Vector2.TO_RADIANS;
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		float x1 = -w2 * cos - -h2 * sin + x;
		float y1 = -w2 * sin + -h2 * cos + y;
		float x2 = w2 * cos - -h2 * sin + x;
		float y2 = w2 * sin + -h2 * cos + y;
		float x3 = w2 * cos - h2 * sin + x;
		float y3 = w2 * sin + h2 * cos + y;
		float x4 = -w2 * cos - h2 * sin + x;
		float y4 = -w2 * sin + h2 * cos + y;
		// Bottom corners take v2 and top corners v1, since world y grows upward while the bitmap's
		// rows start at v 0.
		vertices[verticesCount++] = x1;
		vertices[verticesCount++] = y1;
		vertices[verticesCount++] = region.u1;
		vertices[verticesCount++] = region.v2;
		vertices[verticesCount++] = x2;
		vertices[verticesCount++] = y2;
		vertices[verticesCount++] = region.u2;
		vertices[verticesCount++] = region.v2;
		vertices[verticesCount++] = x3;
		vertices[verticesCount++] = y3;
		vertices[verticesCount++] = region.u2;
		vertices[verticesCount++] = region.v1;
		vertices[verticesCount++] = x4;
		vertices[verticesCount++] = y4;
		vertices[verticesCount++] = region.u1;
		vertices[verticesCount++] = region.v1;
		spriteCount++;
	}

	/**
	 * Draws an unrotated quad centred on (x, y). It uses the same corner order and texture mapping
	 * as the rotated drawSprite, so one index pattern serves both.
	 */
	public final void drawSprite(final float x, final float y, final float width,
			final float height, TextureRegion region) {
		final float halfWidth = width / 2;
		final float halfHeight = height / 2;
		float x1 = x - halfWidth;
		float y1 = y - halfHeight;
		float x2 = x + halfWidth;
		float y2 = y + halfHeight;
		vertices[verticesCount++] = x1;
		vertices[verticesCount++] = y1;
		vertices[verticesCount++] = region.u1;
		vertices[verticesCount++] = region.v2;
		vertices[verticesCount++] = x2;
		vertices[verticesCount++] = y1;
		vertices[verticesCount++] = region.u2;
		vertices[verticesCount++] = region.v2;
		vertices[verticesCount++] = x2;
		vertices[verticesCount++] = y2;
		vertices[verticesCount++] = region.u2;
		vertices[verticesCount++] = region.v1;
		vertices[verticesCount++] = x1;
		vertices[verticesCount++] = y2;
		vertices[verticesCount++] = region.u1;
		vertices[verticesCount++] = region.v1;
		spriteCount++;
	}
	
	/**
	 * Binds texture and empties the batch without drawing, so endBatch must run before this for
	 * queued sprites to appear.
	 */
	public final void beginBatch(Texture texture) {
		texture.bind();
		spriteCount = 0;
		verticesCount = 0;
	}
	
	/**
	 * Uploads the queued vertices and draws them in one call; does nothing when the batch is
	 * empty.
	 */
	public final void endBatch() {
		if (verticesCount > 0) {
			int len = verticesCount;
			// Vertex floats are uploaded as their raw int bits
			((Buffer) buffers.vertexBuffer).clear();
			for (int i = 0; i < len; i++) {
				buffers.vertexArray[i] = Float.floatToRawIntBits(vertices[i]);
			}
			// Only the first len ints are sent; the rest of vertexArray holds values from earlier
			// batches.
			buffers.vertexBuffer.put(buffers.vertexArray, 0, len);
			((Buffer) buffers.vertexBuffer).flip();

			GL10 gl = buffers.glGraphics.getGL();
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			((Buffer) buffers.vertexBuffer).position(0);
			// Buffer positions count ints, and one int holds one float, so position 0 is x. The
			// 16-byte stride is one whole vertex.
			gl.glVertexPointer(2, GL10.GL_FLOAT, buffers.vertexStride,
					buffers.vertexBuffer);
			if (buffers.hasColor) {
				gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
				((Buffer) buffers.vertexBuffer).position(2);
				gl.glColorPointer(4, GL10.GL_FLOAT, buffers.vertexStride,
						buffers.vertexBuffer);
			}
			// Texture coordinates start at the third float, or after a four-float colour when
			// hasColor is set.
			if (buffers.useTexCoords) {
				gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				((Buffer) buffers.vertexBuffer).position(buffers.hasColor ? 6 : 2);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, buffers.vertexStride,
						buffers.vertexBuffer);
			}

			// Six indices per sprite, so 2 sprites draw 12 indices.
			int numIndices = spriteCount * 6;
			gl = buffers.glGraphics.getGL();
			if (buffers.indexBuffer != null) {
				((Buffer) buffers.indexBuffer).position(0);
				gl.glDrawElements(GL10.GL_TRIANGLES, numIndices,
						GL10.GL_UNSIGNED_SHORT, buffers.indexBuffer);
			} else {
				gl.glDrawArrays(GL10.GL_TRIANGLES, 0, numIndices);
			}

			gl = buffers.glGraphics.getGL();
			// The vertex array stays enabled after drawing; only the optional arrays are switched
			// off.
			if (buffers.useTexCoords) {
				gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			}
			if (buffers.hasColor) {
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
			}
		}
	}

}
