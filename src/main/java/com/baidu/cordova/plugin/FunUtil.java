/*
 * Holds the action names that execute compares against, and turns a banner position code into
 * RelativeLayout parameters. Codes 1 to 9 map to a three-by-three grid, read left to right and top
 * to bottom: 1 to 3 for the top row, 4 to 6 for the middle, 7 to 9 for the bottom. Each case adds
 * one vertical and one horizontal rule to wrap-content parameters.
 */
package com.baidu.cordova.plugin;

import android.widget.RelativeLayout;

public class FunUtil {
	
	public static final String LOGTAG = "BaiduAdPlugin";
	
	// Plugin api.
	public static final String initBanner = "baiduInitBanner";
	public static final String showBannerAbsolute = "baiduShowBannerAbsolute";
	public static final String showBanner = "baiduShowBanner";
	public static final String hideBanner = "baiduHideBanner";
	public static final String initInterstitial = "baiduInitInterstitial";
	public static final String cacheInterstitial = "baiduCacheInterstitial";
	public static final String isInterstitialReady = "baiduIsInterstitialReady";
	public static final String showInterstitial = "baiduShowInterstitial";
	/**
	 * Unlike the other action names, this one has no baidu prefix.
	 */
	public static final String disposePlugin = "disposePlugin";
	
	/**
	 * Always returns a new, non-null parameters object, so each caller can add margins without
	 * touching another's. For example, 8 adds CENTER_HORIZONTAL and ALIGN_PARENT_BOTTOM.
	 */
	public static RelativeLayout.LayoutParams getRelationParams(int position) {
		
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

		switch (position) {
		case 1:// TOP_LEFT

			// The one-argument addRule sets the rule to true, matching the explicit TRUE used in
			// the other cases.
			adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			break;
		case 2:// TOP_CENTER

			adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
					RelativeLayout.TRUE);
			adParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
					RelativeLayout.TRUE);

			break;
		case 3:// TOP_RIGHT
			adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
					RelativeLayout.TRUE);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					RelativeLayout.TRUE);

			break;

		case 4:// CENTER_LEFT

			adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			adParams.addRule(RelativeLayout.CENTER_VERTICAL,
					RelativeLayout.TRUE);

			break;
		case 5:// CENTER_CENTER
			adParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
					RelativeLayout.TRUE);
			adParams.addRule(RelativeLayout.CENTER_VERTICAL,
					RelativeLayout.TRUE);

			break;
		case 6:// CENTER_RIGHT

			adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					RelativeLayout.TRUE);
			adParams.addRule(RelativeLayout.CENTER_VERTICAL,
					RelativeLayout.TRUE);

			break;
		case 7:// BOTTOM_LEFT
			adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);

			break;

		case 8:// BOTTOM_CENTER
			adParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
					RelativeLayout.TRUE);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			break;

		case 9:// BOTTOM_RIGHT

			adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					RelativeLayout.TRUE);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			break;

		// Any code outside 1 to 9, such as 0 or a negative number, gets the same rules as case 2.
		default:// TOP_CENTER
			adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
					RelativeLayout.TRUE);
			adParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
					RelativeLayout.TRUE);

			break;
		}
		
		return adParams;
	}
}
