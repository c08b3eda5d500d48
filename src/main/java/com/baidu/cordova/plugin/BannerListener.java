/*
 * Passes each banner AdView callback to the plugin's fireEvent under a JavaScript document event
 * name. A failure passes on the SDK's reason string; the other callbacks pass their own callback
 * name.
 */
package com.baidu.cordova.plugin;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

public class BannerListener implements AdViewListener {
	
	public static String LOGTAG = "BaiduAdPlugin";
	
	BaiduAdPlugin plugin;
	
	public BannerListener(BaiduAdPlugin p) {
		plugin = p;
	}

    // Fire event to javascript.
    protected void fireEvent(String event, String data) {
    	plugin.fireEvent(event, data);
    }

	@Override
	public void onAdReady(AdView adView) {
		fireEvent("onBannerReceive", "onAdReady");
	}

	@Override
	public void onAdShow(JSONObject info) {
		fireEvent("onBannerPresent", "onAdShow");
	}

	@Override
	public void onAdClick(JSONObject info) {
		fireEvent("onBannerLeaveApplication", "onAdClick");
	}

	@Override
	public void onAdFailed(String reason) {
		fireEvent("onBannerFailedReceive", reason);
	}

	@Override
	public void onAdSwitch() {
		// The switch event keeps the SDK's own name instead of an onBanner prefix.
		fireEvent("onAdSwitch", "onAdSwitch");
	}
}
