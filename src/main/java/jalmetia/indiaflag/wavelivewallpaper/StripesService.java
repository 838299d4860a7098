/*
 * Runs a live wallpaper that draws a waving mesh textured with one of sixteen background images,
 * chosen by the paper_background preference. Each engine owns a GLSurfaceView subclass that
 * renders into the engine's surface and acts as its own renderer. onSurfaceCreated creates and
 * binds the single texture and uploads the chosen image, onSurfaceChanged builds the mesh and
 * camera and uploads the image again, and onDrawFrame redraws continuously. When the preference
 * changes, the new image is decoded into the engine's background field, and the next onDrawFrame
 * uploads it into the bound texture and recycles it. Visibility changes pause and resume
 * rendering.
 */
package jalmetia.indiaflag.wavelivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class StripesService extends WallpaperService {

	@Override
	public final Engine onCreateEngine() {
		// Every call builds a separate engine with its own renderer and preference listener.
		return new WallpaperEngine();
	}

	/**
	 * Draws a stripes background.
	 */
	private final class WallpaperEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener {

		/**
		 * Holds the decoded image that waits for upload; loadBackground writes it, and onDrawFrame
		 * uploads, recycles and clears it, so null means nothing is pending.
		 */
		private Bitmap background;

		private PaperRenderer renderer;
		private String paperBackground;
		@SuppressWarnings("unused")
		private int surfaceWidth;
		@SuppressWarnings("unused")
		private int surfaceHeight;

		// Recycles the old background and keeps the new one for the next frame to upload
		private void loadBackground(final String key) {
			// A bitmap still held here was never uploaded, so it can be recycled before it is
			// replaced.
			if (background != null) {
				if (!background.isRecycled()) {
					System.out.println("Bitmap will be recycled!");
					background.recycle();
					background = null;
				}
			}

			// Keys "0" to "15" select bg1 to bg16; any other key leaves background null, so the
			// texture keeps its current image.
			if (key.equals("0")) {
				background = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg1);
			} else if (key.equals("1")) {
				background = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg2);
			} else if (key.equals("2")) {
				background = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg3);
			} else if (key.equals("3")) {
				background = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg4);
			} else if (key.equals("4")) {
				background = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg5);
			} else if (key.equals("5")) {
				background = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg6);
			} else if (key.equals("6")) {
				background = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg7);
			} else if (key.equals("7")) {
				background = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg8);
			} else if (key.equals("8")) {
				background = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg9);
			} else if (key.equals("9")) {
				background = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg10);
			} else if (key.equals("10")) {
				background = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg11);
			} else if (key.equals("11")) {
				background = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg12);
			} else if (key.equals("12")) {
				background = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg13);
			} else if (key.equals("13")) {
				background = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg14);
			} else if (key.equals("14")) {
				background = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg15);
			} else if (key.equals("15")) {
				background = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg16);
			}
		}

		@Override
		public void onCreate(final SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

			// The renderer's constructor starts continuous rendering against this engine's surface
			// holder through its getHolder override.
			renderer = new PaperRenderer(getApplicationContext());
			SharedPreferences sharedPrefs = PreferenceManager
					.getDefaultSharedPreferences(StripesService.this);
			// Registering the listener routes later paper_background changes to
			// onSharedPreferenceChanged.
			sharedPrefs.registerOnSharedPreferenceChangeListener(this);

			sharedPrefs.getString("leaf_falling_speed", "20");
			sharedPrefs.getString("leaf_number", "50");
			// This is the initial choice; both surface callbacks read the preference again before
			// they upload.
			paperBackground = sharedPrefs.getString("paper_background", "0");

		}

		@Override
		public final void onDestroy() {
			super.onDestroy();
			// This runs GLSurfaceView's detach handling, which shuts down its render thread.
			renderer.releaseView();
			renderer = null;
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			// Only the background key triggers a reload; the decode happens here, and the GL
			// upload waits for the next frame.
			if (key.equals("paper_background")) {
				paperBackground = sharedPreferences.getString(key, "0");
				loadBackground(paperBackground);
			}

		}

		@Override
		public final void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);

			// Continuous rendering is paused while the wallpaper is hidden, and requestRender asks
			// for a frame right after it resumes.
			if (visible) {
				renderer.onResume();
				renderer.requestRender();
			} else {
				renderer.onPause();
			}
		}

		/**
		 * Draws the background image
		 */
		private final class PaperRenderer extends GLSurfaceView implements
				GLSurfaceView.Renderer {

			private WaveMesh shape;
			private int[] textureIds;
			private Context context;
			private boolean ready = false;

			public PaperRenderer(Context context) {
				super(context);
				this.context = context;

				setRenderer(this);
				setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			}

			@Override
			public final void onDrawFrame(final GL10 gl) {
				// Clear screen and depth
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
						| GLES20.GL_DEPTH_BUFFER_BIT);

				// Reading the field once into a local keeps the check, the upload and the recycle
				// on the same bitmap, even if loadBackground replaces the field in the meantime.
				Bitmap picked = background;
				if (picked != null) {
					// The bound texture takes the background picked since the last frame.
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, picked, 0);
					// Clearing the field makes each picked image upload only once, and recycling
					// it afterwards is possible because texImage2D has copied the pixels into GL.
					background = null;
					picked.recycle();
				}

				// Push the matrix so we don't affect other elements
				// of the scene
				gl.glPushMatrix();
				// Pushing and popping around the draw keeps the camera matrix set in
				// onSurfaceChanged the same from frame to frame.
				shape.draw(gl, ready);
				// Pop matrix again
				gl.glPopMatrix();

			}

			@Override
			public final void onSurfaceChanged(GL10 gl, int width, int height) {

				// For a 1080x1920 surface the ratio is 0.5625, so both of the mesh's last two
				// arguments are 5 * 0.5625 = 2.8125, and the frustum spans -0.5625 to 0.5625
				// horizontally.
				float ratio = (float) width / height;
				surfaceHeight = height;
				// The mesh takes textureIds[0], which onSurfaceCreated fills; GLSurfaceView calls
				// that callback before this one on a new surface.
				surfaceWidth = width;

				// Set up the mesh
				shape = new WaveMesh(textureIds[0], 0, 0.1f, 0, 5 * ratio, 5
						* ratio);

				gl.glShadeModel(GL10.GL_SMOOTH);
				GLES20.glClearDepthf(1.0f);
				// Clearing depth to 1.0 and testing with LEQUAL lets fragments that lie exactly at
				// the far plane still pass.
				GLES20.glEnable(GL10.GL_DEPTH_TEST);
				GLES20.glDepthFunc(GL10.GL_LEQUAL);

				GLES20.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,
						GL10.GL_NICEST);

				// Setup blend-mode
				GLES20.glEnable(GL10.GL_BLEND);
				GLES20.glEnable(GL10.GL_POINT_SMOOTH);
				// ONE and ONE_MINUS_SRC_ALPHA blend colors that are already multiplied by alpha,
				// which is how Android bitmaps arrive through GLUtils.
				GLES20.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

				// Setup viewport
				GLES20.glViewport(0, 0, width, height);

				// Change to projection-matrix.
				gl.glMatrixMode(GL10.GL_PROJECTION);
				// A near plane of 3 and a far plane of 7, with the camera at z 3.5 looking at the
				// origin, keep geometry visible from z 0.5 back to z -3.5.
				gl.glLoadIdentity();
				// Setup perspective.

				gl.glFrustumf(-ratio, ratio, -1, 1, 3, 7);

				// Change back to model-matrix
				gl.glMatrixMode(GL10.GL_MODELVIEW);
				gl.glLoadIdentity();

				// Setup our camera
				GLU.gluLookAt(gl, 0, 0, 3.5f, 0, 0, 0, 0, 1, 0);

				// The preference is read again so that a new surface shows the current choice, and
				// a failure keeps the previous key.
				try {
					SharedPreferences sharedPrefs = PreferenceManager
							.getDefaultSharedPreferences(StripesService.this);
					paperBackground = sharedPrefs.getString("paper_background",
							"0");
				} catch (Exception e) {
				}

				// This upload replaces the bound texture's image each time the surface size
				// changes.
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						decodeBackground(getApplicationContext(),
								paperBackground, 0, 0), 0);
			}

			@Override
			public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
				// Create the texture-list.
				textureIds = new int[1];
				// Only one texture is generated, and it stays bound, so every later texImage2D
				// call, including the per-frame swap, writes into it.
				GLES20.glEnable(GL10.GL_TEXTURE_2D);

				// Allocate one texture
				GLES20.glGenTextures(textureIds.length, textureIds, 0);
				GLES20.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);

				try {
					SharedPreferences sharedPrefs = PreferenceManager
							.getDefaultSharedPreferences(StripesService.this);
					paperBackground = sharedPrefs.getString("paper_background",
							"0");
				} catch (Exception e) {
				}

				Bitmap b = decodeBackground(getApplicationContext(), paperBackground,
						0, 0);

				// NEAREST filters avoid GL's default mipmapped minification, which would leave the
				// texture incomplete because no mipmap levels are uploaded.
				GLES20.glTexParameterf(GL10.GL_TEXTURE_2D,
						GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
				GLES20.glTexParameterf(GL10.GL_TEXTURE_2D,
						GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);

				Log.d("stripe", "onSurfaceCreated bitmap : " + b);
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, b, 0);

				// GL holds its own copy after texImage2D, so the decoded bitmap can be freed.
				b.recycle();

			}

			public final void releaseView() {
				super.onDetachedFromWindow();
			}

			@Override
			public final SurfaceHolder getHolder() {
				// Returning the engine's surface holder makes GLSurfaceView create its EGL surface
				// on the wallpaper's surface.
				return WallpaperEngine.this.getSurfaceHolder();
			}

			/**
			 * Here getResources is the view's own method; the result is null for a key outside "0"
			 * to "15" or when decoding throws.
			 */
			private Bitmap decodeBackground(final Context context,
					final String key, final int width, final int height) {

				try {
					if (key.equals("0")) {
						return BitmapFactory.decodeResource(getResources(),
								R.drawable.bg1);
					} else if (key.equals("1")) {
						return BitmapFactory.decodeResource(getResources(),
								R.drawable.bg2);
					} else if (key.equals("2")) {
						return BitmapFactory.decodeResource(getResources(),
								R.drawable.bg3);
					} else if (key.equals("3")) {
						return BitmapFactory.decodeResource(getResources(),
								R.drawable.bg4);
					} else if (key.equals("4")) {
						return BitmapFactory.decodeResource(getResources(),
								R.drawable.bg5);
					} else if (key.equals("5")) {
						return BitmapFactory.decodeResource(getResources(),
								R.drawable.bg6);
					} else if (key.equals("6")) {
						return BitmapFactory.decodeResource(getResources(),
								R.drawable.bg7);
					} else if (key.equals("7")) {
						return BitmapFactory.decodeResource(getResources(),
								R.drawable.bg8);
					} else if (key.equals("8")) {
						return BitmapFactory.decodeResource(getResources(),
								R.drawable.bg9);
					} else if (key.equals("9")) {
						return BitmapFactory.decodeResource(getResources(),
								R.drawable.bg10);
					} else if (key.equals("10")) {
						return BitmapFactory.decodeResource(getResources(),
								R.drawable.bg11);
					} else if (key.equals("11")) {
						return BitmapFactory.decodeResource(getResources(),
								R.drawable.bg12);
					} else if (key.equals("12")) {
						return BitmapFactory.decodeResource(getResources(),
								R.drawable.bg13);
					} else if (key.equals("13")) {
						return BitmapFactory.decodeResource(getResources(),
								R.drawable.bg14);
					} else if (key.equals("14")) {
						return BitmapFactory.decodeResource(getResources(),
								R.drawable.bg15);
					} else if (key.equals("15")) {
						return BitmapFactory.decodeResource(getResources(),
								R.drawable.bg16);
					}
				} catch (Exception e) {
				}

				return null;
			}

		}

	}

}
