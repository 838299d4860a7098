/*
 * Builds the wallpaper settings screen from the wallpaper_setting XML and writes a readable
 * summary under each list preference. Clicks on the image rows go to sharing, the wallpaper
 * chooser, the background gallery or the flower grid. onCreate must look up the list preferences
 * before the update helpers run, because each helper writes to its field. After that,
 * onSharedPreferenceChanged reruns the matching helper whenever one of five keys changes. The
 * change listener registered in onCreate is removed in onDestroy.
 */
package jalmetia.indiaflag.wavelivewallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

public class BubbleSettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
	/**
	 * These list preferences are found by key in onCreate and stay null until then, so the summary
	 * helpers must not run earlier.
	 */
	private ListPreference leafNumberPref, flowerPref;
	private ListPreference leafSpeedPref;
	private ListPreference leafDirectionPref;
	private ListPreference soundPref;
	/**
	 * These are clickable image rows; onPreferenceClick tells them apart by object identity, not
	 * by key.
	 */
	private BubbleImagePreference setAsLivePref, setAsBgPref, flowerStylePref, moreAppsPrefA, moreAppsPrefB, moreAppsPrefC,
			moreAppsPrefD, moreAppsPrefE;
	private BubbleImagePreference sharePref;

	
	@SuppressLint("InlinedApi")
	private void launchWallpaperChooser() {
		Intent intent = null;
		try {
			intent = new Intent();
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			try {
				Intent wallpaperChooserIntent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				startActivityForResult(wallpaperChooserIntent, 0);
			} catch (ActivityNotFoundException e1) {
				try {
					intent = new Intent();
					intent.setAction("com.bn.nook.CHANGE_WALLPAPER");
					startActivity(intent);
				} catch (ActivityNotFoundException e2) {
				}
			}
		}
	}
	private void updateLeafNumberSummary(String value){
		// Maps the stored count to a word. For example, "50" gives the leaf_number_summary_prefix
		// text, a colon and the leaf_number_normal text, while any other value such as "30" leaves
		// only the prefix and the colon.
		String summary="";
		if(value.equals("100")){
			summary = getString(R.string.leaf_number_many);
		}
		else if(value.equals("50")){
			summary = getString(R.string.leaf_number_normal);
		}
		else if(value.equals("20")){
			summary = getString(R.string.leaf_number_few);
		}
		leafNumberPref.setSummary(getString(R.string.leaf_number_summary_prefix) + ": " + summary);
	}

	/**
	 * Sends the share title as the subject and the prefix plus content as the body, through a
	 * system chooser titled with this activity's title.
	 */
	private void shareApp() {
		String share_title = getString(R.string.share_title);
		String share_text_prefix = getString(R.string.share_text_prefix);
		String share_text_content = getString(R.string.share_text_content);
		Intent shareInt = new Intent(Intent.ACTION_SEND);
		shareInt.setType("text/plain");
		shareInt.putExtra(Intent.EXTRA_SUBJECT, share_title);
		shareInt.putExtra(Intent.EXTRA_TEXT, share_text_prefix + share_text_content);
		startActivity(Intent.createChooser(shareInt, getTitle()));
	}
	private void updateLeafSpeedSummary(String value){
		// A smaller value means faster: "10" reads as fast, "20" as medium and "50" as slow. Any
		// other value leaves the part after the prefix empty.
		String summary="";
		if(value.equals("10")){
				summary = getString(R.string.leaf_speed_fast);
		}
		else if(value.equals("20")){
				summary = getString(R.string.leaf_speed_medium);
		}
		else if(value.equals("50")){
				summary = getString(R.string.leaf_speed_slow);
		}
		leafSpeedPref.setSummary(getString(R.string.leaf_falling_speed_summary_prefix) + ": " + summary);
	}
	private void updateLeafDirectionSummary(String value){
		// "0" reads as downward and "1" as upward; anything else gives an empty summary after the
		// prefix.
		String summary = "";
		if(value.equals("0")){
				summary = getString(R.string.leaf_direction_downward);
		}
		else if(value.equals("1")){
				summary = getString(R.string.leaf_direction_upward);
		}
		leafDirectionPref.setSummary(getString(R.string.leaf_moving_direction_summary_prefix) + ": " + summary);
	}
	private void updateSoundSummary(String value){
		// "0" and "1" select the leaf_sound_upward and leaf_sound_downward strings respectively;
		// other values give an empty summary.
		String summary = "";
		if(value.equals("0")){
				summary = getString(R.string.leaf_sound_upward);
		}
		else if(value.equals("1")){
				summary = getString(R.string.leaf_sound_downward);
		}
		soundPref.setSummary(getString(R.string.leaf_sound_summary_prefix) + ": " + summary);
	}
	private void updateFlowerSummary(String value){
		// Uses the same "0"/"1" mapping and strings as the sound summary, but writes to flowerPref
		// under the leaf_fall prefix.
		String summary = "";
		if(value.equals("0")){
				summary = getString(R.string.leaf_sound_upward);
		}
		else if(value.equals("1")){
				summary = getString(R.string.leaf_sound_downward);
		}
		flowerPref.setSummary(getString(R.string.leaf_fall_summary_prefix) + ": " + summary);
	}

	private void updatePaperBackground(String value){
		String key;
		if(value.equals("0")){
				key = getString(R.string.paper_bg_1);
		}
		else if(value.equals("1")){
				key = getString(R.string.paper_bg_2);
		}
		else if(value.equals("2")){
				key = getString(R.string.paper_bg_3);
		}
		else if(value.equals("3")){
				key = getString(R.string.paper_bg_4);
		}
		else if(value.equals("4")){
				key = getString(R.string.paper_bg_5);
		}
	}
	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The XML must be loaded before any findPreference call, or every lookup below returns
		// null.
		addPreferencesFromResource(R.xml.wallpaper_setting);
		getWindow().setBackgroundDrawableResource(R.drawable.blur);
		// The listener is registered here and unregistered in onDestroy, so change callbacks only
		// arrive while this activity exists.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(this);
		leafNumberPref = (ListPreference)findPreference("leaf_number");
		leafSpeedPref = (ListPreference)findPreference("leaf_falling_speed");
		leafDirectionPref = (ListPreference)findPreference("leaf_moving_direction");
		soundPref = (ListPreference)findPreference("sound");
		flowerPref = (ListPreference)findPreference("flower");
		// The fallback strings decide which summary shows before the user has saved a value. For
		// example, with no stored leaf_falling_speed the summary reads as medium.
		updateLeafSpeedSummary(prefs.getString("leaf_falling_speed", "20"));
		updateLeafNumberSummary(prefs.getString("leaf_number", "50"));
		updateLeafDirectionSummary(prefs.getString("leaf_moving_direction", "0"));
		updatePaperBackground(prefs.getString("paper_background", "0"));
		updateSoundSummary(prefs.getString("sound","0"));
		updateFlowerSummary(prefs.getString("flower","0"));

		// Each image row gets its caption and icon here, before the list is first drawn, because
		// BubbleImagePreference copies these fields into its views when it is bound.
		sharePref = (BubbleImagePreference) findPreference("sharing");
		sharePref.setOnPreferenceClickListener(this);
		sharePref.text = getResources().getString(R.string.paper_share_to);
		sharePref.imageResId = R.drawable.sharethis;

		setAsLivePref = (BubbleImagePreference)findPreference("set_as_live");
		setAsLivePref.setOnPreferenceClickListener(this);
		setAsLivePref.text = getResources().getString(R.string.set_as_live);
		setAsLivePref.imageResId = R.drawable.icon;

		setAsBgPref = (BubbleImagePreference)findPreference("bgT");
		setAsBgPref.setOnPreferenceClickListener(this);
		setAsBgPref.text= getResources().getString(R.string.set_as_bg);
		setAsBgPref.imageResId =R.drawable.iconbg;

		flowerStylePref = (BubbleImagePreference)findPreference("flowerstyle");
		flowerStylePref.setOnPreferenceClickListener(this);
		flowerStylePref.text = getResources().getString(R.string.set_as_flr);
		flowerStylePref.imageResId = R.drawable.iconflower;

	}

	@Override
	protected void onDestroy() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		pref.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Rows are matched by identity against the fields set in onCreate. Every path returns
		// false, so the click is reported as not handled here.
		if(preference == sharePref){
			shareApp();
		}
		else if (preference == setAsLivePref) {
			launchWallpaperChooser();
		} else if (preference == setAsBgPref) {
			// Opens Gallery_Activity, which saves the chosen background under "paper_background".
			Intent flowerIntent = new Intent(this, Gallery_Activity.class);
			startActivity(flowerIntent);
		} else if (preference == flowerStylePref) {
			// Opens MainActivityF, where tapping a flower saves "flowerbg" and starts live
			// wallpaper setup.
			Intent flowerIntent = new Intent(this, MainActivityF.class);
			startActivity(flowerIntent);
		} else if (preference == moreAppsPrefA) {
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com."+"ca");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
			startActivity(goToMarket);
		} else if (preference == moreAppsPrefB) {
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com."+"ca");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
			startActivity(goToMarket);
		} else if (preference == moreAppsPrefC) {
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com."+"ca");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
			startActivity(goToMarket);
		} else if (preference == moreAppsPrefD) {
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com."+"ca");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
			startActivity(goToMarket);
		} else if (preference == moreAppsPrefE) {
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com."+"ca");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
			startActivity(goToMarket);
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();


	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// The new value is read from the matching ListPreference rather than from
		// sharedPreferences. Keys without a branch, such as "paper_background", change no summary.
		if(key.equals("leaf_number")){
			updateLeafNumberSummary(leafNumberPref.getValue());
		}
		else if(key.equals("leaf_falling_speed")){
			updateLeafSpeedSummary(leafSpeedPref.getValue());
		}
		else if(key.equals("leaf_moving_direction")){
			updateLeafDirectionSummary(leafDirectionPref.getValue());
		}
		else if(key.equals("sound")){
			updateSoundSummary(soundPref.getValue());
		}
		else if(key.equals("flower")){
			updateFlowerSummary(flowerPref.getValue());
		}
	}

}
