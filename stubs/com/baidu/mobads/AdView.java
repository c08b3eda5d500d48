// Stand-in for the Baidu ad SDK (com.baidu.mobads), which no registry serves: a banner view with no
// ad in it. Put on the screen, it reports onAdReady to its listener; it fetches and shows nothing.
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
	private AdViewListener listener;

	public AdView(Context context, String adPlaceId) {
		super(context);
	}

	public static void setAppSid(Context context, String appSid) {
	}

	public static void setAppSec(Context context, String appSec) {
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (null != listener)
			listener.onAdReady(this);
	}
}
