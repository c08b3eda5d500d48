// Stand-in for the Baidu ad SDK (com.baidu.mobads), which no registry serves: init keeps nothing.
package com.baidu.mobads;

import android.content.Context;

public class BaiduManager {
	public static void init(Context context) {
	}
}
