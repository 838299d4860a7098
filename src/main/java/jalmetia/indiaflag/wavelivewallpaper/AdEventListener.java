/*
 * Receives the Google Mobile Ads lifecycle callbacks for load, failure, open, close and leaving
 * the app, and takes no action on any of them.
 */
package jalmetia.indiaflag.wavelivewallpaper;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class AdEventListener extends AdListener {
	private Context context;

	public AdEventListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
	}

	@Override
	public void onAdLeftApplication() {
	}

	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdOpened() {
	}
}
