/*
 * Stand-in for the analytics SDK (stubs/, not the real service): events go to the log only.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

	public static class Event {
		public static final String SELECT_CONTENT = "select_content";
	}

	private static FirebaseAnalytics instance;

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		Log.d("FirebaseAnalytics", name + " " + params);
	}
}
