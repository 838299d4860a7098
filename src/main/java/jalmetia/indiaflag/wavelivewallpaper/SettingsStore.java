/*
 * Keeps a count and a rated flag in one private SharedPreferences file under fixed keys, and reads
 * them back with defaults when nothing is stored.
 */
package jalmetia.indiaflag.wavelivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
	SharedPreferences prefs;
	String prefsName = "mysticmatrix_master";


	String rateKey = "rateThisAppPref";
	String rateCountKey = "rateThisAppCount";
	String speedKey = "speedcont";
	String backgroundKey = "chose_back_str";
	String densityKey = "densitycont";
	String countKey = "countThisAppPref";
	String vibrateKey = "vibrateThisAppPref";
	String toastKey = "toast activity";

	public SettingsStore(Context cont) {
		prefs = cont.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	void setRateCount(int count){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(rateCountKey, count);
		// commit() writes to disk before returning, so a later read sees the new count.
		editor.commit();
	}

	boolean isRated() {
		return prefs.getBoolean(rateKey, false);
	}
	
	/**
	 * Returns 0 until setRateCount has stored a value.
	 */
	int getRateCount(){
		return prefs.getInt(rateCountKey, 0);
	}
	
	
}
