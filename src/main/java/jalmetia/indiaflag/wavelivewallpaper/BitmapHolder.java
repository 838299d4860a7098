/*
 * Holds one bitmap and its sample size in static fields, so each new instance replaces both for
 * all readers.
 */
package jalmetia.indiaflag.wavelivewallpaper;

import android.graphics.Bitmap;

public class BitmapHolder {
	
	public static Bitmap image = null;
	static int sampleSize = 1;
	
	public BitmapHolder(Bitmap initImage, int sampleSize) {
		image = initImage;
		BitmapHolder.sampleSize = sampleSize;
		Runtime.getRuntime().gc();
	}
}
