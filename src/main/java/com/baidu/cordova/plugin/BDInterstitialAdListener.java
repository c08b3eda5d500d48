/*
 * Passes each interstitial ad callback to the plugin's fireEvent under a JavaScript document event
 * name. A failure passes on the SDK's reason string as data; every other callback passes its own
 * callback name.
 */
package com.baidu.cordova.plugin;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

public class BDInterstitialAdListener implements InterstitialAdListener {
	
	public static String LOGTAG = "BaiduAdPlugin";
	BaiduAdPlugin plugin;

	public BDInterstitialAdListener(BaiduAdPlugin p) {
		plugin = p;
	}

    // Fire event to javascript.
    protected void fireEvent(String event, String data) {
    	plugin.fireEvent(event, data);
    }

	@Override
	public void onAdClick(InterstitialAd adView) {
		// A click on the interstitial is reported as the app being left, since the ad normally
		// opens outside it.
		fireEvent("onInterstitialLeaveApplication", "onAdClick");
	}

	@Override
	public void onAdDismissed() {
		fireEvent("onInterstitialDismiss", "onAdDismissed");
	}

	@Override
	public void onAdFailed(String reason) {
		fireEvent("onInterstitialFailedReceive", reason);
	}

	@Override
	public void onAdPresent() {
		fireEvent("onInterstitialPresent", "onAdPresent");
	}

	@Override
	public void onAdReady() {
		fireEvent("onInterstitialReceive", "onAdReady");
	}

}
