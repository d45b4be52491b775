package com.jalnomex.MemoryIq;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: the nickname that ScoresActivity publishes scores under.
 */
public class Settings extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keys in this resource, user_nickname among them, are stored in the default shared
		// preferences.
		addPreferencesFromResource(R.xml.preferences);
	}
}
