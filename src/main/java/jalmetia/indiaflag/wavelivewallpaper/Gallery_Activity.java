/*
 * Shows the sixteen backgrounds as 150 by 100 thumbnails in a Gallery through ImageAdapter, with a
 * separate preview image view. A tap on item n shows drawable n in the preview and decodes it in
 * full for a new BitmapHolder. It then commits n as a string under "paper_background".
 */
package jalmetia.indiaflag.wavelivewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Random;

/**
 * Picks a background from imageIds; the choice is kept in the static fields selectedIndex and
 * imageSelected, so it outlives this activity instance, and saved under "paper_background" for the
 * wallpapers.
 */
public class Gallery_Activity extends Activity {

	/**
	 * The order matters: a stored index points into this array, so reordering or inserting entries
	 * changes which background an already saved index selects.
	 */
	static Integer[] imageIds = {
			R.drawable.bg1,
			R.drawable.bg2,
			R.drawable.bg3,
			R.drawable.bg4,
			R.drawable.bg5,
			R.drawable.bg6,
			R.drawable.bg7,
			R.drawable.bg8,
			R.drawable.bg9,
			R.drawable.bg10,
			R.drawable.bg11,
			R.drawable.bg12,
			R.drawable.bg13,
			R.drawable.bg14,
			R.drawable.bg15,
			R.drawable.bg16
	};

	public static boolean imageSelected = true;
	ImageView previewImage;
	Gallery galleryView;
	public static int selectedIndex;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_screen);
		galleryView = (Gallery) findViewById(R.id.gallery_view);
		previewImage = (ImageView) findViewById(R.id.image_view);
		galleryView.setAdapter(new ImageAdapter(this));
		try {
			galleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// The key is a new random number from 0 to 8999 on each tap. It is passed to
				// BitmapHolder together with the full-size decoded bitmap.
				public void onItemClick(AdapterView parent, View v, int position, long id) {
					selectedIndex = position;
					imageSelected = true;
					Random rn = new Random();
					int key = rn.nextInt(9000);
					previewImage.setImageResource(imageIds[selectedIndex]);
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageIds[selectedIndex]);
					new BitmapHolder(bitmap, key);
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Gallery_Activity.this).edit();
					// For example, tapping the third thumbnail stores the string "2". commit
					// writes it synchronously, before the toast appears.
					editor.putString("paper_background", "" + position);
					editor.commit();
					Toast.makeText(Gallery_Activity.this, "IMAGE SELECTED", Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception e) {
		}
	}
	public class ImageAdapter extends BaseAdapter {
		int backgroundResId;
		private Context context;
		public ImageAdapter(Context c) {
			context = c;
			// Reads galleryItemBackground as the item background; 0 is used if the theme does not
			// set it. The typed array is recycled right after.
			TypedArray typedArray = context.obtainStyledAttributes(R.styleable.HelloGallery);
			backgroundResId = typedArray.getResourceId(R.styleable.HelloGallery_android_galleryItemBackground, 0);
			typedArray.recycle();
		}
		public int getCount() {
			return imageIds.length;
		}
		/**
		 * getItem and getItemId both return the position itself.
		 */
		public Object getItem(int position) {
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Each call decodes the full resource and scales a copy to exactly 150 by 100 pixels
		 * without filtering, so each image is stretched to that shape. convertView is not reused,
		 * so every call builds a new ImageView.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = new ImageView(context);
			Bitmap full = BitmapFactory.decodeResource(getResources(), imageIds[position]);
			Bitmap thumbnail = Bitmap.createBitmap(full);
			thumbnail = Bitmap.createScaledBitmap(thumbnail, 150, 100, false);
			imageView.setImageBitmap(thumbnail);
			imageView.setLayoutParams(new Gallery.LayoutParams(150, 100));
			imageView.setBackgroundResource(backgroundResId);
			return imageView;
		}
	}
}
