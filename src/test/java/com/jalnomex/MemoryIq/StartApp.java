package com.jalnomex.MemoryIq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as the launcher does, lets the splash finish and prints the screen
 * that opens: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** Launches the launcher's activity, waits for the splash and opens the screen it starts. */
	static Activity launch() throws Exception {
		// This gives the activity the manifest marks as the launcher.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.jalnomex.MemoryIq");
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		// It waits up to 400 × 25 ms, 10 seconds in real time, running posted work between naps
		// until the splash finishes.
		for (int i = 0; i < 400 && !splash.isFinishing(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// This is the screen the splash started.
		Intent next = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
	}

	@Test
	public void start() throws Exception {
		Activity screen = launch();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		printButtons(screen.findViewById(android.R.id.content));
	}

	/**
	 * Buttons print depth first, in layout order.
	 */
	private static void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println("  [" + ((Button) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
