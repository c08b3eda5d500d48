// Stand-in for the Baidu ad SDK (com.baidu.mobads), which no registry serves: loadAd makes it ready
// at once and showAd uses it up; no ad is fetched or drawn.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
	private InterstitialAdListener listener;
	private boolean ready;

	public InterstitialAd(Context context, String adPlaceId) {
	}

	public static void setAppSid(Context context, String appSid) {
	}

	public static void setAppSec(Context context, String appSec) {
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public boolean isAdReady() {
		return ready;
	}

	public void loadAd() {
		ready = true;
		if (null != listener)
			listener.onAdReady();
	}

	public void showAd(Activity activity) {
		if (null != listener)
			listener.onAdPresent();
		ready = false;
	}
}
