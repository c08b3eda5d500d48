/*
 * Cordova plugin that connects JavaScript calls to one banner AdView and one InterstitialAd.
 * execute dispatches on the action string, and each handler parses its arguments and replies to
 * the callback. View and ad work is posted to the UI thread. Except for initInterstitial and
 * isInterstitialReady, the reply is sent before that work runs. Banner calls share adView and a
 * single RelativeLayout that holds it. initBanner must come before showBanner, and
 * initInterstitial before cache, isReady or show, or those calls do nothing. SDK listeners report
 * back through fireEvent, which raises a document event in the WebView.
 */
package com.baidu.cordova.plugin;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.BaiduManager;
import com.baidu.mobads.InterstitialAd;

import java.lang.reflect.Method;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduAdPlugin extends CordovaPlugin  {
	
	// Instance.
	private AdView adView;
	/**
	 * Null until the initInterstitial runnable runs on the UI thread, so every reader checks for
	 * null.
	 */
	private InterstitialAd intertitial;
	
	/**
	 * Created only once and reused across repeated initBanner calls. It is attached to the
	 * activity's content when shown and detached by removeBanner.
	 */
	public RelativeLayout relativeLayout;
	
	@Override
	public void onDestroy() {
		// A null callback tells disposePlugin to skip its reply, since no JavaScript call is
		// waiting here.
		disposePlugin(null, null);
		super.onDestroy();
	}

    @Override
	public boolean execute(final String action, final JSONArray inputs, final CallbackContext callbackContext) throws JSONException {
		
    	// The checks are not chained with else, so every constant is compared. Only the action
    	// that matches is handled.
    	if(FunUtil.initBanner.equals(action)) {
    		this.initBanner(inputs, callbackContext);
    	}
    	
    	if(FunUtil.showBannerAbsolute.equals(action)) {
    		this.showBannerAbsolute(inputs, callbackContext);
    	}
    	
    	if(FunUtil.showBanner.equals(action)) {
    		this.showBanner(inputs, callbackContext);
    	}
    	
    	if(FunUtil.hideBanner.equals(action)) {
    		this.hideBanner(inputs, callbackContext);
    	}
    	
    	if(FunUtil.initInterstitial.equals(action)) {
    		this.initInterstitial(inputs, callbackContext);
    	}
    	
    	if(FunUtil.cacheInterstitial.equals(action)) {
    		this.cacheInterstitial(inputs, callbackContext);
    	}
    	
    	if(FunUtil.isInterstitialReady.equals(action)) {
    		this.isInterstitialReady(inputs, callbackContext);
    	}
    	
    	if(FunUtil.showInterstitial.equals(action)) {
    		this.showInterstitial(inputs, callbackContext);
    	}
    	
    	if(FunUtil.disposePlugin.equals(action)) {
    		this.disposePlugin(inputs, callbackContext);
    	}
    
    	// Returns true even when no constant matched, so Cordova never treats an action as
    	// unknown.
    	return true;    
    }
    
    private void initBanner(final JSONArray inputs, final CallbackContext callbackContext) throws JSONException {

    	// Expects inputs[0] to be an object with appID and bannerID. A missing key throws
    	// JSONException out of execute before any SDK call.
    	final JSONObject keyValue =  inputs.getJSONObject(0);
    	final String appID = keyValue.getString("appID");
    	final String bannerID = keyValue.getString("bannerID");
    	
         Activity activity =  cordova.getActivity();
         
     	// The same appID value is passed as both sid and sec.
     	AdView.setAppSid(activity, appID);
		AdView.setAppSec(activity, appID);
		BaiduManager.init(activity);

		if ( null == relativeLayout )
			relativeLayout = new RelativeLayout(activity);
		
		//create adview, must be called in ui thread
		cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// On a repeat initBanner, the old banner's listener is cleared and the banner is
				// detached before it is replaced, so it stops raising events.
				if ( null != adView ) {
					adView.setListener(null);
					removeBanner();
				}
				adView = new AdView( cordova.getActivity(), bannerID);
				adView.setListener(new BannerListener(BaiduAdPlugin.this));
			}});
         
        // Success is sent before the UI-thread runnable has created the AdView.
        callbackContext.success();    
    }
    
    private void showBannerAbsolute(final JSONArray inputs, final CallbackContext callbackContext) throws JSONException {
    	
		final JSONObject keyValue = inputs.getJSONObject(0);

		final int x = keyValue.getInt("x");
		final int y = keyValue.getInt("y");
		// Position 1 anchors the banner top-left, so the margins offset it from that corner. For
		// example, x=10 and y=50 put it 10 px from the left and 50 px from the top.
		doShowBanner(x, y, 1, true); //  默认居上
     
        callbackContext.success();    
    }

    private void showBanner(final JSONArray inputs, final CallbackContext callbackContext) throws JSONException {
    	
		// inputs[0] is a position code from 1 to 9; any other value falls back to top-center in
		// getRelationParams.
		final int position = inputs.getInt(0);
		doShowBanner(0, 0, position, false);
     
        callbackContext.success();    
    }
    
    private void hideBanner(final JSONArray inputs, final CallbackContext callbackContext) {
    	
		cordova.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Only detaches the views and keeps adView, so a later showBanner can re-add it
				// without another initBanner.
				removeBanner();
			}});
		
    	callbackContext.success();
    }
    
    /**
     * Initialize interstitial ad.
     * @param inputs
     * @param callbackContext
     * @throws JSONException
     */
    private void initInterstitial(final JSONArray inputs, final CallbackContext callbackContext) throws JSONException {
    	
			//create interestial, must be called in ui thread
			cordova.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						// Parsing happens on the UI thread, so the reply is sent from here: success
						// once the ad exists, else the parse error.
						final JSONObject keyValue = inputs.getJSONObject(0); 
				    	final String appID = keyValue.getString("appID");
				    	final String fullID = keyValue.getString("fullID");
				    	
				        Activity activity =  cordova.getActivity();
				     	BaiduManager.init(activity);
				        InterstitialAd.setAppSid(activity, appID);
				        InterstitialAd.setAppSec(activity, appID);
						// Each call builds a new instance and replaces any earlier one. Nothing
						// loads until cacheInterstitial.
						intertitial = new InterstitialAd(activity, fullID);
						intertitial.setListener(new BDInterstitialAdListener(BaiduAdPlugin.this));
						callbackContext.success();
					} catch (JSONException e) {
						e.printStackTrace();
						callbackContext.error(e.getMessage());
					}
				}});
    }
    
    /**
     * Determines isInterstitialReady.
     * @param inputs
     * @param callbackContext
     */
    private void isInterstitialReady(final JSONArray inputs, final CallbackContext callbackContext){

    	// When no instance exists the reply is 0 at once. Otherwise the reply is 1 or 0, sent from
    	// the UI thread after isAdReady is asked there.
    	if(intertitial != null) {
    		cordova.getActivity().runOnUiThread(new Runnable() {

    			@Override
    			public void run() {
    				
    				boolean ready =  intertitial.isAdReady();
    				callbackContext.success(ready ? 1 : 0);
    				
    			}});
    	}else {
    		callbackContext.success(0);
    	}
    }

    /**
     * Shows cached intertitial, only if it is ready.
     * @param inputs
     * @param callbackContext
     */
    private void showInterstitial(final JSONArray inputs, final CallbackContext callbackContext){
    	
    	cordova.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {

		    	// When no ad is ready nothing is shown, yet success is still reported below.
		    	if (intertitial != null && intertitial.isAdReady()) {
		    		intertitial.showAd(cordova.getActivity());
		    	}
			}});

    	callbackContext.success();
    }

    /**
     * Cache intertitial in advance,method can be called only after instance of InterstitialAd object is created and listener is set.
     * @param inputs
     * @param callbackContext
     */
    private void cacheInterstitial(final JSONArray inputs, final CallbackContext callbackContext) {
    	
    	cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	
		        // Loads only when no ad is ready, so repeated cache calls leave a ready ad alone.
		        // The outcome arrives later as an onInterstitialReceive or
		        // onInterstitialFailedReceive event.
		        if ( null != intertitial  && !intertitial.isAdReady()) {
					intertitial.loadAd();
		    	}
			}});
        
        
        callbackContext.success();    
    }
    
    /**
     * Dispose plugin.
     * @param inputs
     * @param callbackContext
     */
	private void disposePlugin(final JSONArray inputs, final CallbackContext callbackContext){
		
			cordova.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {

					// The instances stay in their fields; only their listeners are cleared, so
					// they stop raising events.
					removeBanner();
					if ( null != adView)  {
						adView.setListener(null);
					}
					if ( null != intertitial)  {
						intertitial.setListener(null);
					}
				}
			});
			
			// Null when called from onDestroy.
			if ( null != callbackContext )
				callbackContext.success();
	}    

	private void doShowBanner(final int x, final int y, final int position, final boolean isABS) {
		cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Removing first keeps the banner and layout from being added while they still
				// have a parent, which addView would reject with an IllegalStateException.
				removeBanner();

				RelativeLayout.LayoutParams adParams = null;

				if ( isABS ) {
					//show at fixed position
					adParams = FunUtil.getRelationParams(position);					
					// The margins add to the alignment rules instead of replacing them.
					adParams.setMargins(x, y, 0, 0);
				} else {
					adParams = FunUtil.getRelationParams(position);
				}

				// Does nothing when initBanner has not yet created adView.
				if (null != adView && adParams != null) {
		    		relativeLayout.addView(adView, adParams);
		    		// The layout fills the content area, so its alignment rules place the banner
		    		// relative to the whole screen content.
		    		cordova.getActivity().addContentView(relativeLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				}    		
			}});
	}
	
    private void removeBanner() {
    	
    	if ( null != adView ) {

    		ViewParent viewParent = adView.getParent();
    		
    		if ( null != viewParent && ( viewParent instanceof ViewGroup ) ) {
    			((ViewGroup)viewParent).removeView(adView);
    		}
    		
    		// The container is detached only inside this branch, so it stays attached whenever
    		// adView is null.
    		if ( null != relativeLayout && null != relativeLayout.getParent() && ( relativeLayout.getParent() instanceof ViewGroup ) ) {
    			((ViewGroup)relativeLayout.getParent()).removeView(relativeLayout);
    		}
    	}
    }
    
    // Fire event to javascript.
    void fireEvent(String event, String data) {
    	// For example, event "onBannerReceive" with data "onAdReady" gives
    	// javascript:cordova.fireDocumentEvent("onBannerReceive",{"data":"onAdReady"});
    	JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("data", data);
			String jsonData = jsonObject.toString();
			String url = "javascript:cordova.fireDocumentEvent(\"" + event + "\"," + jsonData + ");";

			// loadUrl is resolved by reflection against webView's runtime class. Any failure is
			// only printed, and no event reaches JavaScript.
			Method loadUrl = webView.getClass().getMethod("loadUrl", String.class);
			loadUrl.invoke(webView, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

}
