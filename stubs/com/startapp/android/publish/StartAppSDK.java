/*
 * Stand-in for the StartApp ad SDK, which no registry serves: it only lets MainActivity build and
 * run. It loads and shows no ads.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
