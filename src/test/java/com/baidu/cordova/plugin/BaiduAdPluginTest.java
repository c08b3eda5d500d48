/*
 * Drives the plug-in through a Robolectric-hosted Cordova web view and checks both what JavaScript
 * would receive and how the Android view tree looks afterwards. Each test sends actions through
 * CordovaHost, which records replies and javascript: URLs in host.out. Banner tests inspect
 * plugin.relativeLayout and its first child inside the activity's content view. Interstitial tests
 * rely on the ad becoming ready on loadAd and unready after showAd.
 */
package com.baidu.cordova.plugin;

import static android.widget.RelativeLayout.*;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaiduAdPluginTest {

	/**
	 * Status 1 is the ordinal of PluginResult.Status.OK, and the message is JSON-encoded, so a
	 * string reply keeps its quotes.
	 */
	private static final String OK = "1 \"OK\"";
	private static final String BANNER = "[{\"appID\":\"app\",\"bannerID\":\"banner\"}]";
	private static final String FULL = "[{\"appID\":\"app\",\"fullID\":\"full\"}]";
	/**
	 * AdView fires onAdReady when it is attached to a window, so every successful showBanner reply
	 * is preceded by this event.
	 */
	private static final String BANNER_READY = event("onBannerReceive", "onAdReady");
	private static final String INTERSTITIAL_READY = event("onInterstitialReceive", "onAdReady");

	private final CordovaHost host = new CordovaHost();
	private BaiduAdPlugin plugin;
	private ViewGroup content;

	@Before
	public void start() throws Exception {
		// Must run before the lookup below, because the plug-in only exists once the host has
		// parsed plugin.xml and initialised the web view.
		host.start();
		// plugin.xml's feature makes the plug-in that Cordova calls.
		plugin = (BaiduAdPlugin) host.webView.getPluginManager().getPlugin("BaiduAdPlugin");
		content = host.activity.findViewById(android.R.id.content);
	}

	private static String event(String name, String data) {
		// Must match, character for character, the URL the listeners load, because the lists are
		// compared with equals.
		return "javascript:cordova.fireDocumentEvent(\"" + name + "\",{\"data\":\"" + data + "\"});";
	}

	// What JavaScript gets from one call: replies as "status message", and document events.
	private List<String> exec(String action, String args) {
		// Clearing first means each result holds only this call's output.
		host.out.clear();
		host.exec(action, args);
		List<String> got = new ArrayList<String>();
		for (String line : host.out)
			got.add(line.replaceFirst("^BaiduAdPlugin\\d+ ", ""));
		return got;
	}

	private View banner() {
		return plugin.relativeLayout.getChildAt(0);
	}

	private boolean containerOnTop() {
		// The last child is drawn on top of its siblings.
		return content.getChildAt(content.getChildCount() - 1) == plugin.relativeLayout;
	}

	@Test
	public void initBannerRepliesOkAndShowsNothingYet() {
		assertEquals(asList(OK), exec(FunUtil.initBanner, BANNER));
		assertNull(plugin.relativeLayout.getParent());
	}

	@Test
	public void showBannerPutsItOnTopAtItsGridPosition() {
		exec(FunUtil.initBanner, BANNER);
		assertEquals(asList(BANNER_READY, OK), exec(FunUtil.showBanner, "[9]"));
		assertTrue(containerOnTop());
		LayoutParams params = (LayoutParams) banner().getLayoutParams();
		// Position 9 is the bottom-right cell of the grid mapped below.
		assertEquals(TRUE, params.getRule(ALIGN_PARENT_RIGHT));
		assertEquals(TRUE, params.getRule(ALIGN_PARENT_BOTTOM));
	}

	@Test
	public void showBannerAbsolutePlacesItWithMarginsFromTopLeft() {
		exec(FunUtil.initBanner, BANNER);
		assertEquals(asList(BANNER_READY, OK), exec(FunUtil.showBannerAbsolute, "[{\"x\":20,\"y\":40}]"));
		assertTrue(containerOnTop());
		LayoutParams params = (LayoutParams) banner().getLayoutParams();
		assertEquals(TRUE, params.getRule(ALIGN_PARENT_TOP));
		assertEquals(TRUE, params.getRule(ALIGN_PARENT_LEFT));
		assertEquals(20, params.leftMargin);
		assertEquals(40, params.topMargin);
	}

	@Test
	public void hideBannerTakesBannerAndContainerOff() {
		exec(FunUtil.initBanner, BANNER);
		exec(FunUtil.showBanner, "[1]");
		View banner = banner();
		assertEquals(asList(OK), exec(FunUtil.hideBanner, "[]"));
		assertNull(banner.getParent());
		assertNull(plugin.relativeLayout.getParent());
	}

	@Test
	public void secondInitBannerReplacesTheFirstAndDetachesItsListener() {
		exec(FunUtil.initBanner, BANNER);
		exec(FunUtil.showBanner, "[1]");
		View first = banner();
		exec(FunUtil.initBanner, BANNER);
		assertNull(first.getParent());
		assertNull(plugin.relativeLayout.getParent());
		// The ready event comes before OK because the banner is attached, and reports, inside the
		// call, before the reply is sent.
		assertEquals(asList(BANNER_READY, OK), exec(FunUtil.showBanner, "[1]"));
		assertEquals(1, plugin.relativeLayout.getChildCount());
		assertNotSame(first, banner());
		host.out.clear();
		// Attaching the old banner to a window again would fire onAdReady on any listener still
		// set on it, so an empty output shows the old listener no longer reports.
		content.addView(first);
		assertEquals(emptyList(), host.out);
	}

	@Test
	public void missingArgumentKeyGetsCordovasJsonError() {
		// Without bannerID, reading the argument throws JSONException, which PluginManager turns
		// into status 8 (JSON_EXCEPTION).
		assertEquals(asList("8 \"JSON error\""), exec(FunUtil.initBanner, "[{\"appID\":\"app\"}]"));
	}

	@Test
	public void relationParamsPlaceOnAThreeByThreeGridElseTopCentre() {
		int[][] grid = { { ALIGN_PARENT_TOP, ALIGN_PARENT_LEFT }, { ALIGN_PARENT_TOP, CENTER_HORIZONTAL },
				{ ALIGN_PARENT_TOP, ALIGN_PARENT_RIGHT }, { CENTER_VERTICAL, ALIGN_PARENT_LEFT },
				{ CENTER_VERTICAL, CENTER_HORIZONTAL }, { CENTER_VERTICAL, ALIGN_PARENT_RIGHT },
				{ ALIGN_PARENT_BOTTOM, ALIGN_PARENT_LEFT }, { ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL },
				{ ALIGN_PARENT_BOTTOM, ALIGN_PARENT_RIGHT } };
		for (int position = 0; position <= 10; position++) {
			// Positions 1 to 9 map row by row onto the grid, and 0 and 10 fall back to index 1,
			// top centre. For example, position 6 gives index 5: CENTER_VERTICAL plus
			// ALIGN_PARENT_RIGHT.
			int[] want = grid[position >= 1 && position <= 9 ? position - 1 : 1];
			int[] rules = FunUtil.getRelationParams(position).getRules();
			for (int verb = 0; verb < rules.length; verb++) {
				// Every other verb must be 0, so no extra rule may be set.
				int expected = verb == want[0] || verb == want[1] ? TRUE : 0;
				assertEquals("position " + position + " rule " + verb, expected, rules[verb]);
			}
		}
	}

	@Test
	public void initInterstitialMakesAnAdThatReportsToJavaScript() {
		assertEquals(asList(OK), exec(FunUtil.initInterstitial, FULL));
		assertEquals(asList(INTERSTITIAL_READY, OK), exec(FunUtil.cacheInterstitial, "[]"));
	}

	@Test
	public void cacheInterstitialIsSkippedWhileOneIsReady() {
		exec(FunUtil.initInterstitial, FULL);
		exec(FunUtil.cacheInterstitial, "[]");
		// With an ad already ready, caching again gives no new ready event.
		assertEquals(asList(OK), exec(FunUtil.cacheInterstitial, "[]"));
	}

	@Test
	public void isInterstitialReadyAnswersOneOrZero() {
		assertEquals(asList("1 0"), exec(FunUtil.isInterstitialReady, "[]"));
		exec(FunUtil.initInterstitial, FULL);
		// Init alone loads nothing, so the answer is still 0. Numeric messages come without
		// quotes.
		assertEquals(asList("1 0"), exec(FunUtil.isInterstitialReady, "[]"));
		exec(FunUtil.cacheInterstitial, "[]");
		assertEquals(asList("1 1"), exec(FunUtil.isInterstitialReady, "[]"));
	}

	@Test
	public void showInterstitialShowsOnlyAReadyAd() {
		exec(FunUtil.initInterstitial, FULL);
		// Without a cached ad, no present event fires; only OK comes back.
		assertEquals(asList(OK), exec(FunUtil.showInterstitial, "[]"));
		exec(FunUtil.cacheInterstitial, "[]");
		assertEquals(asList(event("onInterstitialPresent", "onAdPresent"), OK), exec(FunUtil.showInterstitial, "[]"));
		// Showing uses the ad up, so readiness falls back to 0.
		assertEquals(asList("1 0"), exec(FunUtil.isInterstitialReady, "[]"));
	}

	@Test
	public void disposePluginTakesTheBannerOffAndSilencesBothAds() {
		exec(FunUtil.initBanner, BANNER);
		exec(FunUtil.showBanner, "[1]");
		exec(FunUtil.initInterstitial, FULL);
		assertEquals(asList(OK), exec(FunUtil.disposePlugin, "[]"));
		assertNull(plugin.relativeLayout.getParent());
		// After dispose, showBanner still replies OK but gives no ready event, and
		// cacheInterstitial gives none either.
		assertEquals(asList(OK), exec(FunUtil.showBanner, "[1]"));
		assertEquals(asList(OK), exec(FunUtil.cacheInterstitial, "[]"));
	}

	@Test
	public void hostDestroyTakesTheBannerOffWithoutReply() {
		exec(FunUtil.initBanner, BANNER);
		exec(FunUtil.showBanner, "[1]");
		host.out.clear();
		// Destroying the web view reaches the plug-in's own destroy handling, which has no
		// callback id, so no reply is printed.
		host.webView.handleDestroy();
		assertNull(plugin.relativeLayout.getParent());
		assertEquals(emptyList(), host.out);
	}

	@Test
	public void bannerCallbacksReachJavaScriptAsDocumentEvents() {
		BannerListener listener = new BannerListener(plugin);
		// Calls the listener directly, with no ad view behind it. Each callback maps to one
		// document event, and a failure reason is passed as the event's data.
		listener.onAdReady(null);
		listener.onAdShow(new JSONObject());
		listener.onAdClick(new JSONObject());
		listener.onAdFailed("no fill");
		listener.onAdSwitch();
		assertEquals(asList(BANNER_READY, event("onBannerPresent", "onAdShow"),
				event("onBannerLeaveApplication", "onAdClick"), event("onBannerFailedReceive", "no fill"),
				event("onAdSwitch", "onAdSwitch")), host.out);
	}

	@Test
	public void interstitialCallbacksReachJavaScriptAsDocumentEvents() {
		BDInterstitialAdListener listener = new BDInterstitialAdListener(plugin);
		listener.onAdReady();
		listener.onAdPresent();
		listener.onAdClick(null);
		listener.onAdDismissed();
		listener.onAdFailed("timeout");
		assertEquals(asList(INTERSTITIAL_READY, event("onInterstitialPresent", "onAdPresent"),
				event("onInterstitialLeaveApplication", "onAdClick"),
				event("onInterstitialDismiss", "onAdDismissed"),
				event("onInterstitialFailedReceive", "timeout")), host.out);
	}
}
