// Stand-in for the Baidu ad SDK (com.baidu.mobads), which no registry serves: the interstitial
// callbacks that the plug-in's BDInterstitialAdListener receives.
package com.baidu.mobads;

public interface InterstitialAdListener {
	void onAdClick(InterstitialAd ad);

	void onAdDismissed();

	void onAdFailed(String reason);

	void onAdPresent();

	void onAdReady();
}
