/*
 * Drives both wallpapers and their drawing pieces without a device. The flower engine is taken
 * through the calls the system makes, and the main looper is idled so its posted frames run. The
 * wave engine's renderer is reached by reflection and fed a proxy GL10 that only records calls.
 * WaveMesh and Particle are stepped by hand so their wave, fading, wrapping and push rules can be
 * read frame by frame.
 */
package jalmetia.indiaflag.wavelivewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {

	// A GL10 that records the name of each call and the last vertex buffer it was handed.
	private static GL10 recordingGl(List<String> calls, FloatBuffer[] vertexBuffer) {
		// Every GL call returns null, which suits void methods; a GL method that returns a
		// primitive would throw NullPointerException when the null is unboxed.
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> {
					calls.add(method.getName());
					if (method.getName().equals("glVertexPointer")) {
						// The pointer is the fourth argument of glVertexPointer(size, type,
						// stride, pointer).
						vertexBuffer[0] = (FloatBuffer) args[3];
					}
					return null;
				});
	}

	/**
	 * commit() writes synchronously, so the next engine or service call already reads the new
	 * value.
	 */
	private static void setPref(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(key, value).commit();
	}

	@Test
	public void flowerWallpaperMovesAsSetAndScattersOnTouch() {
		setPref("leaf_number", "20");
		setPref("leaf_moving_direction", "1");
		FlowerWallpaperService service = Robolectric.setupService(FlowerWallpaperService.class);
		FlowerWallpaperService.FlowerEngine engine = (FlowerWallpaperService.FlowerEngine) service.onCreateEngine();
		// These calls follow the order the system uses: particles are made only in
		// onSurfaceChanged, once the size is known, and the first frame is drawn when the
		// wallpaper becomes visible.
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);

		// This is the same array the engine keeps stepping until loadSettings runs again, so
		// reading it later shows the moved particles.
		Particle[] flowers = engine.particles;
		assertEquals(20, flowers.length);
		float[] before = new float[flowers.length];
		for (int i = 0; i < flowers.length; i++) {
			before[i] = flowers[i].getY();
		}
		// Direction "1" makes falling false, so each particle rises and y shrinks; with the
		// default 20 ms delay, 100 ms runs about five frames.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		for (int i = 0; i < flowers.length; i++) {
			assertTrue("flower " + i + " moves up", flowers[i].getY() < before[i]);
		}

		// A touch at the top left corner pushes every flower down and to the right.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		float[] beforeX = new float[flowers.length];
		for (int i = 0; i < flowers.length; i++) {
			before[i] = flowers[i].getY();
			beforeX[i] = flowers[i].getX();
		}
		// 60 ms runs about three frames, well under the twenty pushes after which a particle lets
		// go, so each frame goes to moveAwayFrom(0, 0).
		ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
		for (int i = 0; i < flowers.length; i++) {
			assertTrue("flower " + i + " is pushed down", flowers[i].getY() > before[i]);
			assertTrue("flower " + i + " is pushed right", flowers[i].getX() > beforeX[i]);
		}
		// Hiding the wallpaper removes the posted frame and stops drawFrame from posting the next.
		engine.onVisibilityChanged(false);
	}

	@Test
	public void waveWallpaperRunsItsRendererWithTheChosenBackground() throws Exception {
		setPref("paper_background", "5");
		StripesService service = Robolectric.setupService(StripesService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		engine.onVisibilityChanged(false);

		// The fields are read by the names "renderer" and "background", so renaming either breaks
		// this test.
		Field field = engine.getClass().getDeclaredField("renderer");
		field.setAccessible(true);
		GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) field.get(engine);
		List<String> calls = new ArrayList<>();
		GL10 gl = recordingGl(calls, new FloatBuffer[1]);
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 480, 800);
		renderer.onDrawFrame(gl);
		assertTrue(calls.contains("glFrustumf"));
		// The frame is expected to end with glPopMatrix.
		assertEquals("glPopMatrix", calls.get(calls.size() - 1));

		// A background picked while the wallpaper runs is decoded, then uploaded by the next frame.
		setPref("paper_background", "2");
		// The bitmap must already be decoded right after the commit, before any frame runs.
		Field pending = engine.getClass().getDeclaredField("background");
		pending.setAccessible(true);
		Bitmap picked = (Bitmap) pending.get(engine);
		assertEquals(0xFFB29747, picked.getPixel(0, 0));
		renderer.onDrawFrame(gl);
		// The frame that uploads the picked bitmap is expected to recycle it.
		assertTrue(picked.isRecycled());
		engine.onDestroy();
	}

	@Test
	public void waveMeshMovesEverySecondFrameAndNotWhilePaused() {
		FloatBuffer[] buffer = new FloatBuffer[1];
		GL10 gl = recordingGl(new ArrayList<>(), buffer);
		WaveMesh mesh = new WaveMesh(1, 0, 0, 0, 2, 2);
		mesh.draw(gl, false);
		float[] first = new float[buffer[0].limit()];
		// get() moves the position to the end; position(0) rewinds it so the mesh's next use
		// starts at the front.
		buffer[0].get(first).position(0);
		// The test takes index 2 as the value of the first strip and index 14 as that of the
		// second, and a move of the wave shifts one strip's value into the first.
		float secondStripZ = first[14];

		for (int i = 0; i < 5; i++) {
			mesh.draw(gl, true);
		}
		float[] paused = new float[first.length];
		buffer[0].get(paused).position(0);
		assertArrayEquals(first, paused, 0f);

		// The counter grew while paused, so the next unpaused frame moves the wave one strip.
		mesh.draw(gl, false);
		assertEquals(secondStripZ, buffer[0].get(2), 0f);
		mesh.draw(gl, false);
		assertEquals(secondStripZ, buffer[0].get(2), 0f);
		mesh.draw(gl, false);
		assertNotEquals(secondStripZ, buffer[0].get(2), 0f);
	}

	private static Particle particle() {
		// The arguments are the bitmap, then a height of 800 and a width of 480, in the order
		// FlowerEngine passes them.
		return new Particle(Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888), 800, 480);
	}

	// Steps the particle until it wraps, collecting each new alpha of the shared paint.
	private static List<Integer> alphasUntilWrap(Particle particle, boolean falling) {
		// Only changes of alpha are kept, so each band shows once. A wrap is seen when y jumps
		// against the direction of travel, and 2000 steps without one fail the test.
		List<Integer> alphas = new ArrayList<>();
		float y = particle.getY();
		for (int i = 0; i < 2000; i++) {
			particle.advance(falling);
			if (falling ? particle.getY() < y : particle.getY() > y) {
				return alphas;
			}
			y = particle.getY();
			// The paint is static and shared, so its alpha is read right after this particle's own
			// advance.
			int alpha = Particle.paint.getAlpha();
			if (alphas.isEmpty() || alphas.get(alphas.size() - 1) != alpha) {
				alphas.add(alpha);
			}
		}
		throw new AssertionError("never wrapped");
	}

	@Test
	public void particleWrapsAndFadesByBands() {
		Particle falling = particle();
		float startX = falling.getX();
		int height = falling.getBitmap().getHeight();
		assertEquals(List.of(255, 190, 150, 125, 100, 75, 50, 25, 0), alphasUntilWrap(falling, true));
		// A falling particle wraps to just above the top, y = -128 for the 128-pixel bitmap, and
		// keeps its x.
		assertEquals(-height, falling.getY(), 0f);
		assertEquals(startX, falling.getX(), 0f);

		Particle rising = particle();
		startX = rising.getX();
		height = rising.getBitmap().getHeight();
		rising.advance(false);
		// The first rising step is expected to place the particle just below the bottom, at 800 +
		// 128 = 928. The rising fade has one more band, 170, than the falling one.
		assertEquals(800 + height, rising.getY(), 0f);
		assertEquals(startX, rising.getX(), 0f);
		assertEquals(List.of(255, 190, 170, 150, 125, 100, 75, 50, 25, 0), alphasUntilWrap(rising, false));
		assertEquals(800 + height, rising.getY(), 0f);
	}

	@Test
	public void particlePushDecaysAndLetsGoAfterTwentyCalls() {
		Particle particle = particle();
		particle.setLanded(true);
		// Float.MAX_VALUE lets the first step pass. Each later push, away from the far top-left,
		// must move right by less than the one before.
		float lastStep = Float.MAX_VALUE;
		for (int i = 1; i <= 20; i++) {
			float x = particle.getX();
			particle.moveAwayFrom(-1000, -1000);
			float step = particle.getX() - x;
			assertTrue(step > 0 && step < lastStep);
			lastStep = step;
			// The particle stays landed through the 19th push and is let go by the 20th.
			assertEquals(i < 20, particle.isLanded());
		}
	}
}
