package jalmetia.indiaflag.wavelivewallpaper;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Flat textured sheet of 100 strips whose depth follows a sine wave, drawn as one triangle strip.
 */
public class WaveMesh {
	private FloatBuffer vertexBuffer;
	private FloatBuffer texCoordBuffer;
	private float[] vertices;
	private int vertexCount = 0;
	private int frameCounter = 0;
	private int textureId;
	private float x, y, baseZ;
	private float width, height;

	// x,y,z are mesh centre position.
	// the texture is split into 100 vertical strips
	public WaveMesh(int textureId, float x, float y, float z, float width,
			float height) {
		this.textureId = textureId;
		this.x = x;
		this.y = y;
		this.baseZ = z;
		this.width = width;
		this.height = height;
		initBuffers();
	}

	private void initBuffers() {
		// 25600 bytes is 6400 floats, well above the 1200 vertex floats and 800 texture floats
		// needed, so clear() and put() never overflow.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(25600);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asFloatBuffer();

		byteBuffer = ByteBuffer.allocateDirect(25600);
		byteBuffer.order(ByteOrder.nativeOrder());
		texCoordBuffer = byteBuffer.asFloatBuffer();

		vertices = new float[100 * 4 * 3]; // 100 strips, 4 vertices each
											// (GL_TRIANGLE_STRIP), 3 is x,y,z.

		int dIndex = 0;

		for (int i = 0; i < 100; i++) {
			// One sine period spans 99 strips; amplitude is 1/3 around baseZ, negated so the left
			// edge starts moving toward the viewer.
			float z = baseZ
					+ (float) (Math.sin(i * 2 * Math.PI / 99.0) / -3.0);
			float z1 = baseZ
					+ (float) (Math.sin((i + 1) * 2 * Math.PI / 99.0) / -3.0);

			// each strip is drawn as part of a GL_TRIANGLE_STRIP:
			// bottom and top vertex of the left edge, then of the right edge

			// left edge of the strip
			vertices[dIndex++] = (x - width / 2f) + ((i) * width / 100f); // x
			vertices[dIndex++] = (y - height / 2f); // y
			vertices[dIndex++] = z; // z

			vertices[dIndex++] = (x - width / 2f) + ((i) * width / 100f); // x
			vertices[dIndex++] = (y - height / 2f) + (height); // y
			vertices[dIndex++] = z; // z

			// right edge of the strip
			vertices[dIndex++] = (x - width / 2f) + ((i + 1) * width / 100f); // x
			vertices[dIndex++] = (y - height / 2f); // y
			vertices[dIndex++] = z1; // z

			vertices[dIndex++] = (x - width / 2f) + ((i + 1) * width / 100f); // x
			vertices[dIndex++] = (y - height / 2f) + (height); // y
			vertices[dIndex++] = z1; // z
			
			// texture triangle position

			float tx = ((i) / (100f));
			float ty = 1f;

			texCoordBuffer.put(tx);
			texCoordBuffer.put(ty);

			texCoordBuffer.put(tx);
			texCoordBuffer.put(0f);

			float tx1 = ((i + 1) / (100f));
			float ty1 = 1f;

			texCoordBuffer.put(tx1);
			texCoordBuffer.put(ty1);

			texCoordBuffer.put(tx1);
			texCoordBuffer.put(0f);

			vertexCount += 4;
		}

		vertexBuffer.put(vertices);
		// Rewind both buffers so the GL pointers read from the first element.
		vertexBuffer.position(0);
		texCoordBuffer.position(0);
	}

	public void draw(GL10 gl, boolean pause) {

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);

		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);

		// With frameCounter reset to 0 the wave moves on every second unpaused frame; while paused
		// the counter only grows.
		if (pause || frameCounter < 1) {
			frameCounter++;
		} else {// the wave pattern is moved after drawing, every other frame
			
			// move the pattern
			for (int i = 1; i < (vertices.length / 4 / 3); i++) {
				float z = vertices[i * 4 * 3 + 2];
				float z1 = vertices[i * 4 * 3 + 5];
				float z2 = vertices[i * 4 * 3 + 8];
				float z3 = vertices[i * 4 * 3 + 11];
				vertices[(i - 1) * 4 * 3 + 2] = z;
				vertices[(i - 1) * 4 * 3 + 5] = z1;
				vertices[(i - 1) * 4 * 3 + 8] = z2;
				vertices[(i - 1) * 4 * 3 + 11] = z3;
			}
			// Wrap-around: the first strip's old depths, already copied by vertices 0-3 before the
			// shift, are read from the new first strip, so the last strip takes strip 1's
			// pre-shift z values.
			vertices[vertices.length - 1] = vertices[11];
			vertices[vertices.length - 4] = vertices[8];
			vertices[vertices.length - 7] = vertices[5];
			vertices[vertices.length - 10] = vertices[2];
			// clear() resets position and limit so the whole array is rewritten.
			vertexBuffer.clear();
			vertexBuffer.put(vertices);
			vertexBuffer.position(0);
			
			frameCounter = 0;
		}
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

	}
}
