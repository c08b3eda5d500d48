// Stand-in for the Baidu ad SDK (com.baidu.mobads), which no registry serves: the banner callbacks
// that the plug-in's BannerListener receives.
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
	void onAdReady(AdView adView);

	void onAdShow(JSONObject info);

	void onAdClick(JSONObject info);

	void onAdFailed(String reason);

	void onAdSwitch();
}
