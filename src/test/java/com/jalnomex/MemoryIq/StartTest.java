/*
 * Tests the start of the app and the screens around it. It checks that the splash fills the
 * database before home opens, that a schema upgrade keeps stored rows, that the home buttons open
 * the right screens and ask before exiting, and that settings stores the nickname under the key
 * that publishing reads. Each test builds its own activities with Robolectric and reads results
 * back through MIQDatabaseManager or the default shared preferences.
 */
package com.jalnomex.MemoryIq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;

import com.jalnomex.MemoryIq.database.MIQDatabaseManager;
import com.jalnomex.MemoryIq.database.MIQSQLiteOpenHelper;
import com.jalnomex.MemoryIq.database.entity.ShapeEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashFillsTheDatabaseAndOpensHome() throws Exception {
		// The cast holds only if the splash goes on to open HomeActivity.
		HomeActivity home = (HomeActivity) StartApp.launch();
		for (int level = 1; level <= 8; level++) {
			List<ShapeEntity> shapes = new MIQDatabaseManager(home).open().loadShapes(level);
			// Every level has at least two shapes, and each shape has level + 2 corners: 3 for
			// level 1 and up to 10 for level 8.
			assertTrue(shapes.size() >= 2);
			for (ShapeEntity shape : shapes) {
				assertEquals(level + 2, shape.getPoints().size());
			}
		}
	}

	@Test
	public void upgradeKeepsTheData() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		MIQSQLiteOpenHelper helper = new MIQSQLiteOpenHelper(home);
		SQLiteDatabase db = helper.getWritableDatabase();
		// Marks a play with raw SQL, so the test can tell whether the row survives the upgrade.
		db.execSQL("UPDATE shapes SET number_of_plays=3 WHERE shape_id=1");
		// Calls the upgrade directly, from version 1 to the current version.
		helper.onUpgrade(db, 1, MIQSQLiteOpenHelper.VERSION);
		// The helper is closed before MIQDatabaseManager opens its own connection to read the row
		// back.
		helper.close();
		assertEquals(3, new MIQDatabaseManager(home).open().loadShapes(1).get(0).getNumberOfPlays());
	}

	@Test
	public void homeButtonsOpenTheirScreensAndExitAsksFirst() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		int[] buttons = { R.id.play, R.id.scores, R.id.settings };
		Class<?>[] screens = { LevelsActivity.class, ScoresActivity.class, Settings.class };
		for (int i = 0; i < buttons.length; i++) {
			// The two arrays match by index: each button must open the screen at the same
			// position.
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}

		home.findViewById(R.id.exit).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(home.getString(R.string.exit_application), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.isFinishing());

		home.findViewById(R.id.exit).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void settingsStoreTheNicknameThatPublishReads() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		((EditTextPreference) settings.findPreference("user_nickname")).setText("Ann");
		assertEquals("Ann", PreferenceManager.getDefaultSharedPreferences(settings).getString("user_nickname", ""));
	}
}
