/*
 * Shows a preference row with an image and a caption. Callers fill the public text and imageResId
 * fields, and onBindView copies them into the row's recommend_image and recommend_text views each
 * time the row is bound.
 */
package jalmetia.indiaflag.wavelivewallpaper;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BubbleImagePreference extends Preference {
	public String text;
	public int imageResId;
	private ImageView imageView;
	private TextView textView;

	public BubbleImagePreference(Context context, AttributeSet attrs,
								 int defStyle) {
		super(context, attrs, defStyle);
	}

	public BubbleImagePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BubbleImagePreference(Context context) {
		super(context);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		imageView = (ImageView) view.findViewById(R.id.recommend_image);
		textView = (TextView) view.findViewById(R.id.recommend_text);

		imageView.setImageResource(imageResId);
		textView.setText(text);

	}

	@Override
	public boolean isPersistent() {
		// Returning false means this row never reads or writes a value in shared preferences.
		return false;
	}

}
