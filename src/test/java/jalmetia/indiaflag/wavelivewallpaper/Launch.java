/*
 * Prints the launcher activity's title, then one line per row of its android.R.id.list, each line
 * holding that row's non-empty texts in view-tree order, joined by " | ".
 */
package jalmetia.indiaflag.wavelivewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the system's part, finding the launcher activity through the package manager,
 * starting it and printing each row of its screen. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Only the class name is taken from the launch component; asSubclass throws
		// ClassCastException if that class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume, so the list and its adapter exist before they are
		// read.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println(activity.getTitle());
		ListView list = activity.findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			StringBuilder row = new StringBuilder();
			// A null convertView makes the adapter build a fresh view for every position.
			appendTexts(list.getAdapter().getView(i, null, list), row);
			System.out.println(" - " + row);
		}
	}

	private static void appendTexts(View view, StringBuilder row) {
		// The walk is depth first, and the separator goes only between texts, so the first text
		// has none; empty TextViews add nothing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			row.append(row.length() > 0 ? " | " : "").append(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				appendTexts(((ViewGroup) view).getChildAt(i), row);
			}
		}
	}
}
