package jalmetia.indiaflag.wavelivewallpaper;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Flower live wallpaper: the flower picked in MainActivityF falls or rises as Particles over the
 * background picked in Gallery_Activity; each call to onCreateEngine returns a new engine.
 */
public final class FlowerWallpaperService extends WallpaperService {

	@Override
	public final Engine onCreateEngine() {
		return new FlowerEngine();
	}

	/**
	 * Draws the background and the particles on the surface's canvas, one frame every
	 * leaf_falling_speed milliseconds while visible.
	 */
	final class FlowerEngine extends Engine {

		/**
		 * Bound to the looper of the thread that creates the engine, so every frame runs on that
		 * thread.
		 */
		private final Handler handler = new Handler();
		private final Runnable drawRunner = new Runnable() {
			@Override
			public void run() {
				drawFrame();
			}
		};
		/**
		 * Empty, not null, so touches and frames before the first onSurfaceChanged loop over
		 * nothing.
		 */
		Particle[] particles = new Particle[0];
		private Bitmap background;
		private int surfaceWidth;
		private int surfaceHeight;
		private int delay;
		private boolean falling;
		private boolean visible;
		private float touchX;
		private float touchY;

		// Reads the settings; the bitmaps and particles are made only once the surface size is known.
		private void loadSettings() {
			SharedPreferences sharedPrefs = PreferenceManager
					.getDefaultSharedPreferences(FlowerWallpaperService.this);
			// Milliseconds between frames. A stored value that is not a whole number makes
			// parseInt throw.
			delay = Integer.parseInt(sharedPrefs.getString("leaf_falling_speed", "20"));
			// Only "0" means falling; any other stored value makes the flowers rise.
			falling = sharedPrefs.getString("leaf_moving_direction", "0").equals("0");
			if (surfaceWidth == 0) {
				return;
			}
			Bitmap flower = BitmapFactory.decodeResource(getResources(),
					MainActivityF.flowerIds[Integer.parseInt(sharedPrefs.getString("flowerbg", "0"))]);
			background = BitmapFactory.decodeResource(getResources(),
					Gallery_Activity.imageIds[Integer.parseInt(sharedPrefs.getString("paper_background", "0"))]);
			// Makes a fresh set of particles on every call, so each return to view restarts their
			// positions.
			particles = new Particle[Integer.parseInt(sharedPrefs.getString("leaf_number", "50"))];
			for (int i = 0; i < particles.length; i++) {
				particles[i] = new Particle(flower, surfaceHeight, surfaceWidth);
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Needed for onTouchEvent to be called at all.
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			surfaceWidth = width;
			surfaceHeight = height;
			loadSettings();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			this.visible = visible;
			// Clears the pending frame first, so showing twice never runs two frame chains at
			// once.
			handler.removeCallbacks(drawRunner);
			if (visible) {
				// The settings may have changed in the app while the wallpaper was hidden.
				loadSettings();
				drawFrame();
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			// The flowers scatter from the finger until moveAwayFrom lets them go on.
			touchX = event.getX();
			touchY = event.getY();
			for (Particle particle : particles) {
				particle.setLanded(true);
			}
			super.onTouchEvent(event);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			visible = false;
			handler.removeCallbacks(drawRunner);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			visible = false;
			handler.removeCallbacks(drawRunner);
		}

		private void drawFrame() {
			SurfaceHolder holder = getSurfaceHolder();
			// The canvas can be null while the surface is not ready; the particles move all the same.
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				canvas.drawBitmap(background, null, new Rect(0, 0, surfaceWidth, surfaceHeight), null);
			}
			for (Particle particle : particles) {
				if (particle.isLanded()) {
					particle.moveAwayFrom(touchX, touchY);
				} else {
					particle.advance(falling);
				}
				if (canvas != null) {
					// advance sets the alpha of the shared Particle.paint, so each particle is
					// drawn right after its own step.
					particle.draw(canvas, Particle.paint);
				}
			}
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
			// Each frame posts the next, so a hidden or destroyed engine lets the chain end.
			if (visible) {
				handler.postDelayed(drawRunner, delay);
			}
		}
	}
}
