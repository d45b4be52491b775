/*
 * Tests ScoresActivity and HighScoresActivity against a local scores server started before each
 * test on the port named in MIQConstants.MAPI_URL, so the app's requests reach it. AsyncTask work
 * runs inline by default. Two tests instead queue that work in a list, so they can run each
 * request themselves and look at the screen between steps. postScore seeds the server directly
 * through ServerUtil with the same score_add request the app sends.
 */
package com.jalnomex.MemoryIq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnomex.MemoryIq.database.MIQDatabaseManager;
import com.jalnomex.MemoryIq.database.entity.ShapeEntity;
import com.jalnomex.MemoryIq.server.ServerUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import scoresserver.ScoresServer;

/** Runs against the scores server stand-in on the port that memoryiq.mapi_url names. */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The port comes from the app's own URL, so publish and high-score requests arrive here.
		server = ScoresServer.start(URI.create(MIQConstants.MAPI_URL).getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ScoresActivity openScores() {
		ScoresActivity scores = Robolectric.buildActivity(ScoresActivity.class).setup().get();
		idle();
		return scores;
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void levelRowsAddUpAndOpenTheirShapes() {
		// Level 1 gets 75 seconds and 100 points. Level 2 gets 3700 seconds and 60 points on a
		// shape that is still locked, and its points still count toward the total of 160.
		LevelsAndShapesTest.play(1, 0, 0, 95, 2, 75, 100);
		LevelsAndShapesTest.play(2, 0, 1, 60, 1, 3700, 60);
		ScoresActivity scores = openScores();
		assertEquals("TOTAL POINTS: 160", ((TextView) scores.findViewById(R.id.total_points)).getText().toString());
		ListView list = scores.findViewById(R.id.listview);
		// There is one row per level, 8 in all.
		assertEquals(8, list.getCount());
		TextView firstRow = list.getChildAt(0).findViewById(R.id.shape_name);
		// 1 of the 2 triangles is completed, giving 50.0%.
		assertEquals("Triangles(50.0% completed)", firstRow.getText().toString());
		// Time shows as hours:minutes:seconds: 75 s is 0:1:15, and 3700 s is 1:1:40 (3600 + 60 +
		// 40).
		assertEquals("Total Played: 0:1:15", ((TextView) list.getChildAt(0).findViewById(R.id.time_played)).getText().toString());
		assertEquals("Total Played: 1:1:40", ((TextView) list.getChildAt(1).findViewById(R.id.time_played)).getText().toString());

		// The row at position 1 opens level 2.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent intent = shadowOf(scores).getNextStartedActivity();
		assertEquals(ShapesActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("level_id", 0));
	}

	@Test
	public void resetAsksFirstThenClearsStatisticsAndThumbnails() throws Exception {
		LevelsAndShapesTest.play(1, 0, 0, 95, 2, 9, 100);
		File thumbnail = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shape_1.png");
		// An empty file is enough to check that the reset deletes the thumbnails.
		assertTrue(thumbnail.createNewFile());
		ScoresActivity scores = openScores();

		scores.resetGame(null);
		assertEquals(scores.getString(R.string.reset_game), dialogMessage());
		// No leaves every statistic in place; level 1's shape still has 2 plays.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(scores.isFinishing());
		assertEquals(2, new MIQDatabaseManager(scores).open().loadShapes(1).get(0).getNumberOfPlays());

		scores.resetGame(null);
		// Yes finishes the screen, deletes the thumbnail, and across all 8 levels locks every
		// shape and zeroes its plays and points.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(scores.isFinishing());
		assertFalse(thumbnail.exists());
		for (int level = 1; level <= 8; level++) {
			for (ShapeEntity shape : new MIQDatabaseManager(scores).open().loadShapes(level)) {
				assertEquals(1, shape.getLocked());
				assertEquals(0, shape.getNumberOfPlays());
				assertEquals(0, shape.getBestPoints());
			}
		}
	}

	@Test
	public void publishWithoutANicknameOffersTheSettings() {
		ScoresActivity scores = openScores();
		// With no nickname stored, publish asks instead, and yes opens the settings screen.
		scores.publishScore(null);
		assertEquals(scores.getString(R.string.publish_score_required), dialogMessage());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.class.getName(), shadowOf(scores).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void publishedScoreShowsItsPositionAndItsPlayerInTheHighScores() {
		LevelsAndShapesTest.play(1, 0, 0, 95, 2, 9, 100);
		// Bob's 150 is posted first, so Ann's 100 points rank second.
		postScore("Bob", 150);
		prefs().edit().putString("user_nickname", "Ann").commit();
		ScoresActivity scores = openScores();
		scores.publishScore(null);
		idle();
		assertEquals("The score was published. \nYour current position is: 2", dialogMessage());
		// The server hands out a token, which is kept as user_token; 0 is the default before any
		// publish.
		int token = prefs().getInt("user_token", 0);
		assertTrue(token > 0);

		scores.highScores(null);
		Intent intent = shadowOf(scores).getNextStartedActivity();
		HighScoresActivity highScores = Robolectric.buildActivity(HighScoresActivity.class, intent).setup().get();
		idle();
		ListView list = highScores.findViewById(R.id.listview);
		assertEquals(2, list.getCount());
		assertEquals("Ann", ((TextView) list.getChildAt(1).findViewById(R.id.nickname)).getText().toString());
		assertEquals("100", ((TextView) list.getChildAt(1).findViewById(R.id.points)).getText().toString());
		highScores.back(null);

		// a second publish updates the same player
		LevelsAndShapesTest.play(2, 0, 0, 95, 1, 9, 100);
		scores = openScores();
		scores.publishScore(null);
		idle();
		assertEquals("The score was published. \nYour current position is: 1", dialogMessage());
		assertEquals(token, prefs().getInt("user_token", 0));
	}

	@Test
	public void publishWithNoServerAnsweringSaysSo() {
		prefs().edit().putString("user_nickname", "Ann").commit();
		ScoresActivity scores = openScores();
		scores.publishScore(null);
		idle();
		// The first publish reaches the server. Once it is stopped, the same call shows the
		// connection message instead.
		assertEquals("The score was published. \nYour current position is: 1", dialogMessage());
		server.stop(0);
		scores.publishScore(null);
		idle();
		assertEquals("There is a problem with internet connection. \nPlease try again later!", dialogMessage());
	}

	@Test
	public void levelRowsReachTheListOnlyWhenTheyAreAllLoaded() {
		List<Runnable> background = new ArrayList<Runnable>();
		// Background work is only queued here, so the test decides when the level rows are loaded.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		ScoresActivity scores = Robolectric.buildActivity(ScoresActivity.class).setup().get();
		ListView list = scores.findViewById(R.id.listview);
		// Only the background part has run. The list's count still matches its adapter, so no rows
		// were put into the adapter before the result came back to the main thread.
		background.remove(0).run();
		assertEquals(list.getCount(), list.getAdapter().getCount());
		idle();
		// Delivering the result puts all 8 level rows into the list at once.
		assertEquals(8, list.getCount());
	}

	@Test
	public void highScoresLoadTheNextPageAtTheEndOfTheList() {
		postSixtyScores();
		HighScoresActivity highScores = Robolectric.buildActivity(HighScoresActivity.class).setup().get();
		idle();
		ListView list = highScores.findViewById(R.id.listview);
		// The first page holds 50 of the 60 scores.
		assertEquals(50, list.getCount());

		// Selecting the last row asks for the next page, which adds the other 10.
		list.setSelection(49);
		idle();
		assertEquals(60, list.getCount());
		// At 60 the server has no more scores, so selecting the new last row adds none.
		list.setSelection(59);
		idle();
		assertEquals(60, list.getCount());
	}

	@Test
	public void aFailedHighScoresPageIsAskedForAgainAndArrivesWhole() throws Exception {
		postSixtyScores();
		List<Runnable> background = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		HighScoresActivity highScores = Robolectric.buildActivity(HighScoresActivity.class).setup().get();
		// Runs the request for the first page.
		background.remove(0).run();
		idle();
		ListView list = highScores.findViewById(R.id.listview);
		// Reaching the last row queues a request for the next page.
		list.setSelection(49);
		idle();

		// the next page is asked for while the server is away, then asked for again
		server.stop(0);
		// This request runs while no server answers, and the list stays at 50.
		background.remove(0).run();
		idle();
		assertEquals(50, list.getCount());
		// The restarted server starts out empty, so the sixty scores are posted again.
		server = ScoresServer.start(URI.create(MIQConstants.MAPI_URL).getPort());
		postSixtyScores();
		// Runs the repeated request for the page; its result now waits on the main looper.
		background.remove(0).run();
		// the player taps a row while the page is on its way
		View row = list.getChildAt(0);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// Down and up at the middle of the first row, both with time 0, make a tap while the
			// page is still pending.
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0));
		}
		idle();
		// The page arrives once and in full, 60 rows, even with the tap in between.
		assertEquals(60, list.getCount());
	}

	private static void postSixtyScores() {
		for (int i = 1; i <= 60; i++) {
			// Scores run from 999 down to 940, so every player has a distinct score.
			postScore("player" + i, 1000 - i);
		}
	}

	private static void postScore(String nickname, int score) {
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("method", "score_add"));
		data.add(new BasicNameValuePair("score", "" + score));
		data.add(new BasicNameValuePair("nickname", nickname));
		// A token of 0 is the same value the app uses before a token is issued, so each post adds
		// a new player.
		data.add(new BasicNameValuePair("userToken", "0"));
		ServerUtil conn = new ServerUtil(MIQConstants.MAPI_URL);
		// withPost and postData have to be set before ServerRequest sends the call.
		conn.withPost = true;
		conn.postData = data;
		conn.ServerRequest();
	}
}
