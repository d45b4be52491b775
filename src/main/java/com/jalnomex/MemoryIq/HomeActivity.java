/*
 * Shows the home layout and sends each of its buttons to a screen: play, scores and settings start
 * their activity on top of this one, while exit first asks in a dialog and finishes the activity
 * only on yes. Each handler ignores its View argument; the View signature lets the layout bind the
 * method to a button click.
 */
package com.jalnomex.MemoryIq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The home menu that SplashActivity opens once the database is ready.
 */
public class HomeActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
	}

	public void play(View theButton) {
		startActivity(new Intent(this, LevelsActivity.class));
	}

	public void scores(View theButton) {
		startActivity(new Intent(this, ScoresActivity.class));
	}

	public void settings(View theButton) {
		startActivity(new Intent(this, Settings.class));
	}

	public void exit(View theButton) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Turning off cancel means back or an outside tap can't close the question, so only yes or
		// no ends it.
		builder.setMessage(R.string.exit_application)
				.setCancelable(false)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// the splash has finished, so home is the last screen of the app
						finish();
					}
				})
				.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// No only closes the dialog, and the home screen stays running.
						dialog.cancel();
					}
				});
		builder.create().show();
	}
}
