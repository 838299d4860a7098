/*
 * Robolectric checks of the settings, flower and background screens. Each test builds its own
 * activity, drives it through the list, grid or gallery click it would get from a finger, then
 * reads the saved preference, the latest toast and the intent the activity started. The saved
 * values are the strings that FlowerWallpaperService parses as indexes.
 */
package jalmetia.indiaflag.wavelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Example row: leaf_number shows "Number of flowers: Normal" with no value set, and after
	 * setValue("100") it must show "Number of flowers: Many".
	 */
	private static final String[][] LIST_ROWS = {
			// key, summary from its default, value to choose, summary after it
			{"leaf_number", "Number of flowers: Normal", "100", "Number of flowers: Many"},
			{"leaf_falling_speed", "Falling speed: Medium", "10", "Falling speed: Fast"},
			{"leaf_moving_direction", "Moving direction: Downward", "1", "Moving direction: Upward"},
			{"sound", "Sound: On", "1", "Sound: Off"},
			{"flower", "Falling flowers: On", "1", "Falling flowers: Off"},
	};

	@Test
	public void settingsRowsShowDefaultsAndFollowChoices() {
		BubbleSettingsActivity settings = Robolectric.setupActivity(BubbleSettingsActivity.class);
		// Every default is checked before any value changes, so each summary here comes from its
		// default alone.
		for (String[] row : LIST_ROWS) {
			assertEquals(row[1], settings.findPreference(row[0]).getSummary());
		}
		for (String[] row : LIST_ROWS) {
			((ListPreference) settings.findPreference(row[0])).setValue(row[2]);
			assertEquals(row[3], settings.findPreference(row[0]).getSummary());
		}
	}

	/**
	 * Rows are matched by identity with the preference object, not by position. The click uses a
	 * null view, and the returned intent is taken off Robolectric's queue, so each call yields
	 * only the activity its own click started, or null if the key matched no row.
	 */
	private static Intent clickRow(BubbleSettingsActivity settings, String key) {
		ListView list = settings.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == settings.findPreference(key)) {
				list.performItemClick(null, i, i);
			}
		}
		return shadowOf(settings).getNextStartedActivity();
	}

	@Test
	public void pictureRowsStartTheirScreens() {
		BubbleSettingsActivity settings = Robolectric.setupActivity(BubbleSettingsActivity.class);

		// The share row starts a chooser whose EXTRA_INTENT carries the actual ACTION_SEND intent,
		// so the send fields are read from that inner intent.
		Intent chooser = clickRow(settings, "sharing");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Wave Live Wallpaper", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Try this live wallpaper: a waving background with falling flowers.",
				share.getStringExtra(Intent.EXTRA_TEXT));

		// The last three rows open the system live-wallpaper chooser, the background gallery and
		// the flower grid.
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, clickRow(settings, "set_as_live").getAction());
		assertEquals(Gallery_Activity.class.getName(), clickRow(settings, "bgT").getComponent().getClassName());
		assertEquals(MainActivityF.class.getName(), clickRow(settings, "flowerstyle").getComponent().getClassName());
	}

	@Test
	public void flowerTapSavesItAndAsksForTheFlowerWallpaper() {
		MainActivityF grid = Robolectric.setupActivity(MainActivityF.class);
		AdapterView<?> gridView = grid.findViewById(R.id.gridview);
		// With 12 flowers, position 7 is saved as the string "7" under flowerbg, the key the
		// flower wallpaper uses to index MainActivityF.flowerIds.
		assertEquals(12, gridView.getCount());
		gridView.performItemClick(null, 7, 0);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(grid);
		assertEquals("7", prefs.getString("flowerbg", null));
		assertEquals("SELECTED Flower Applies", ShadowToast.getTextOfLatestToast());
		// The wallpaper change is started for a result, and its live-wallpaper component extra
		// must name FlowerWallpaperService in this package.
		Intent set = shadowOf(grid).getNextStartedActivityForResult().intent;
		assertEquals(new ComponentName(grid.getPackageName(), FlowerWallpaperService.class.getName()),
				set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		// No interstitial is ever loaded, so Back finishes at once.
		grid.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(grid.isFinishing());
	}

	@Test
	public void galleryTapSavesTheBackgroundForTheWallpapers() {
		Gallery_Activity gallery = Robolectric.setupActivity(Gallery_Activity.class);
		AdapterView<?> galleryView = gallery.findViewById(R.id.gallery_view);
		// Positions are zero-based: the click on 3 of the 16 images stores "3" and previews bg4,
		// the fourth drawable.
		assertEquals(16, galleryView.getCount());
		galleryView.performItemClick(null, 3, 3);

		assertEquals("3", PreferenceManager.getDefaultSharedPreferences(gallery).getString("paper_background", null));
		assertEquals("IMAGE SELECTED", ShadowToast.getTextOfLatestToast());
		ImageView preview = gallery.findViewById(R.id.image_view);
		assertEquals(R.drawable.bg4, shadowOf(preview.getDrawable()).getCreatedFromResId());
	}
}
