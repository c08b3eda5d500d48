package com.baidu.cordova.plugin;

import android.app.Activity;
import android.util.Xml;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

/**
 * The start: does Cordova's part and no more. It registers the plug-in from plugin.xml, hands
 * each line of the calls file (action JSON-args) to PluginManager.exec as cordova.exec would,
 * and prints every reply and every javascript: URL that reaches the web view.
 *   mvn -B -q test -Dtest=CordovaHost -Dcalls=calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class CordovaHost {

	// Replies ("callbackId status message") and javascript: URLs, in the order they came.
	final List<String> out = new ArrayList<String>();
	Activity activity;
	CordovaWebViewImpl webView;
	private int callbackId;

	void start() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConfigXmlParser parser = new ConfigXmlParser();
		XmlPullParser xml = Xml.newPullParser();
		xml.setInput(new FileReader("plugin.xml"));
		parser.parse(xml);

		CordovaInterfaceImpl cordova = new CordovaInterfaceImpl(activity);
		SystemWebView view = new SystemWebView(activity) {
			@Override
			public void loadUrl(String url) {
				if (url.startsWith("javascript:"))
					print(url);
				super.loadUrl(url);
			}
		};
		webView = new CordovaWebViewImpl(new SystemWebViewEngine(view, parser.getPreferences())) {
			@Override
			public void sendPluginResult(PluginResult result, String id) {
				print(id + " " + result.getStatus() + " " + result.getMessage());
				super.sendPluginResult(result, id);
			}
		};
		webView.init(cordova, parser.getPluginEntries(), parser.getPreferences());
		cordova.onCordovaInit(webView.getPluginManager());
	}

	void exec(String action, String args) {
		webView.getPluginManager().exec("BaiduAdPlugin", action, "BaiduAdPlugin" + ++callbackId, args);
	}

	private void print(String line) {
		out.add(line);
		System.out.println(line);
	}

	@Test
	public void run() throws Exception {
		start();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			String[] call = line.trim().split("\\s+", 2);
			if (!call[0].isEmpty())
				exec(call[0], call.length > 1 ? call[1] : "[]");
		}
		webView.handleDestroy();
	}
}
