/*
 * Models one sprite that moves down or up the screen at a fixed speed with a sideways sway, and
 * wraps back to its start column after it leaves the screen. advance moves it and records the
 * direction. updateAlpha reads that direction to fade the sprite near the far edge. moveAwayFrom
 * pushes it away from a point with a shrinking step. All particles share one static Paint, so each
 * draw uses the alpha set by the most recent updateAlpha call on any particle.
 */
package jalmetia.indiaflag.wavelivewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class Particle {

	private float x;
	private float y;
	private float speed;
	private int limitY;
	private float startX;
	private float sway;
	private float drift;
	private Bitmap bitmap;
	private boolean falling;
	private boolean landed;

	static Paint paint = new Paint();

	public Particle(Bitmap bitmap, int h, int w) {
		super();
		Random rand = new Random();
		// Speed ranges from 1 up to just under 4 pixels per advance call.
		speed = 1f + rand.nextFloat() * 3f;
		// scale the bitmap down
		float scale = rand.nextFloat() * .5f;
		// nextFloat times .5 gives a scale below .5, and values at or under .01 are raised to 0.1;
		// for example, a 100x80 bitmap at scale 0.3 becomes 30x24.
		if (scale <= .01) {
			scale = 0.1f;
		}
		int width = (int) (bitmap.getWidth() * scale);
		int height = (int) (bitmap.getHeight() * scale);
		this.bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		// initial location
		startX = rand.nextFloat() * w;
		x = startX;
		// Starting one bitmap height above zero puts the sprite fully above the top edge, and
		// limitY, which is h plus that height, is the matching edge below the bottom.
		y = -this.bitmap.getHeight();
		// the limit of y
		limitY = h + this.bitmap.getHeight();
		drift = 8;
		landed = false;
		// swaying
		sway = rand.nextFloat() * 3.0f;
		// Sway starts between 0 and 3, and values of 1.5 or more drop by 3, which gives a range of
		// -1.5 to 1.5 whose sign picks the drift direction; for example, 2.1 becomes -0.9.
		if (sway >= 1.5)
			sway -= 3.0f;

		// This resets the shared paint to opaque, which affects the next draw of every particle,
		// not only this one.
		paint.setAlpha(255);

	}

	public float getX() {
		return x;
	}

	/**
	 * Moves one step diagonally away from (fromX, fromY) on both axes. The step shrinks by 10% per
	 * call, so 8 drops below 1 after 20 calls, then resets to 8 and clears landed.
	 */
	public void moveAwayFrom(float fromX, float fromY) {
		// Directions are judged from the sprite's center, and a center equal to the point on an
		// axis moves the sprite in the negative direction on that axis.
		float centerX = x + bitmap.getWidth() / 2.0f;
		float centerY = y + bitmap.getHeight() / 2.0f;
		if (centerX > fromX) {
			x = x + drift;
			if (centerY > fromY) {
				y = y + drift;
				updateAlpha();
			} else {
				y -= drift;
				updateAlpha();
			}
		} else {
			x -= drift;
			if (centerY > fromY) {
				y = y + drift;
				updateAlpha();
			} else {
				y -= drift;
				updateAlpha();
			}
		}
		drift *= .9;
		
		if (drift < 1) {
			drift = 8;
			landed = false;
		}
	}

	public void draw(Canvas canvas, Paint paint) {
		// This draws with the class-wide paint carrying the latest alpha rather than with the
		// paint argument.
		canvas.drawBitmap(bitmap, x, y, Particle.paint);
	}

	public void setLanded(boolean landed) {
		this.landed = landed;
	}

	public float getY() {
		return y;
	}

	public void advance(boolean falling) {
		// The direction is stored because updateAlpha, which moveAwayFrom also calls, picks its
		// fade table from it; before the first advance call it is false, so the rising table
		// applies.
		this.falling = falling;
		if (falling) {
			y += speed;
			x += sway;
			updateAlpha();
			// Passing the bottom restarts the sprite above the top at its original column, which
			// cancels the sway it has built up.
			if (y >= limitY) {
				y = -bitmap.getHeight();
				x = startX;
			}
		} else {
			y -= speed;
			x += sway;
			updateAlpha();
			if (y <= -bitmap.getHeight()) {
				y = limitY;
				x = startX;
			}
		}
	}

	public boolean isLanded() {
		return landed;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void updateAlpha() {
		if (falling) {

			// A falling sprite is fully opaque in the upper half, then steps down through narrower
			// bands to 0 beyond eight ninths of limitY, with bounds found by integer division;
			// with limitY 900, y 700 gives 125 and y 820 gives 0.
			if (y <= limitY / 2)
				paint.setAlpha(255);
			else if (y > limitY / 2 && y <= limitY * 2 / 3)
				paint.setAlpha(190);
			else if (y > limitY * 2 / 3 && y <= limitY * 3 / 4)
				paint.setAlpha(150);
			else if (y > limitY * 3 / 4 && y <= limitY * 4 / 5)
				paint.setAlpha(125);
			else if (y > limitY * 4 / 5 && y <= limitY * 5 / 6)
				paint.setAlpha(100);
			else if (y > limitY * 5 / 6 && y <= limitY * 6 / 7)
				paint.setAlpha(75);
			else if (y > limitY * 6 / 7 && y <= limitY * 7 / 8)
				paint.setAlpha(50);
			else if (y > limitY * 7 / 8 && y <= limitY * 8 / 9)
				paint.setAlpha(25);
			else
				paint.setAlpha(0);

		} else {
			// A rising sprite mirrors this toward the top: it stays opaque while y is at least
			// half of limitY and fades as y shrinks; with limitY 900, y 200 gives 150 and y under
			// 90 gives 0.
			if (y >= limitY / 2)
				paint.setAlpha(255);
			else if (y < (limitY / 2) && y >= limitY / 3)
				paint.setAlpha(190);
			else if (y < (limitY / 3) && y >= limitY / 4)
				paint.setAlpha(170);
			else if (y < (limitY / 4) && y >= limitY / 5)
				paint.setAlpha(150);
			else if (y < (limitY / 5) && y >= limitY / 6)
				paint.setAlpha(125);
			else if (y < (limitY / 6) && y >= limitY / 7)
				paint.setAlpha(100);
			else if (y < (limitY / 7) && y >= limitY / 8)
				paint.setAlpha(75);
			else if (y < (limitY / 8) && y >= limitY / 9)
				paint.setAlpha(50);
			else if (y < (limitY / 9) && y >= limitY / 10)
				paint.setAlpha(25);
			else
				paint.setAlpha(0);

		}
	}
}
