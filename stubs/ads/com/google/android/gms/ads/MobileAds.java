/*
 * Stand-in for the ad SDK's start-up (stubs/, not the real service): there is nothing to start.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	public static void initialize(Context context, String applicationId) {
	}
}
