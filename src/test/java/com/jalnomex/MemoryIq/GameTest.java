/*
 * Drives GameActivity the way a player does under Robolectric's paused main looper. Each test
 * opens a level's shape grid, taps a cell, and builds the game from the intent that tap started.
 * It then advances the clock past the memorise time, taps or drags corners on the DrawView and
 * presses done or save. Finally it checks the dialog title, the toasts and the statistics read
 * back from the database. The game field is shared with the @After step, so every test has to
 * start a game before it ends.
 */
package com.jalnomex.MemoryIq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jalnomex.MemoryIq.database.MIQDatabaseManager;
import com.jalnomex.MemoryIq.database.entity.PointEntity;
import com.jalnomex.MemoryIq.database.entity.ShapeEntity;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** GameActivity.onPause calls System.exit(0): no test here pauses a game. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private GameActivity game;

	@After
	public void stopTheClock() {
		// Stops the game's timer so it can't fire into the next test's looper.
		game.timer.cancel();
	}

	private DrawView startGame() {
		return startGame(1, 0);
	}

	/** Opens the shapes of a level and taps a cell, as the player does. */
	private DrawView startGame(int level, int position) {
		ShapesActivity shapes = LevelsAndShapesTest.openShapes(level);
		GridView grid = shapes.findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(position), position, position);
		// Built from the intent that ShapesActivity started, so the game gets the same extras a
		// real tap would give it.
		game = Robolectric.buildActivity(GameActivity.class, shadowOf(shapes).getNextStartedActivity()).setup().get();
		LinearLayout layout = game.findViewById(R.id.cur_layout);
		// The tests rely on the DrawView being the second child of cur_layout.
		return (DrawView) layout.getChildAt(1);
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time and meta state are both 0; only the action and position matter to DrawView.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	private static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	private static void memorise() {
		// Runs the main looper forward by TOTAL_ELEMENTS seconds, the time the shape stays shown.
		// After that the shown corners are cleared and done becomes visible.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(GameActivity.TOTAL_ELEMENTS));
	}

	private ShapeEntity storedShape() {
		return storedShape(1, 0);
	}

	private ShapeEntity storedShape(int level, int position) {
		// Reads the shape fresh from the database, so assertions see what the game saved rather
		// than the copy in the intent.
		return new MIQDatabaseManager(game).open().loadShapes(level).get(position);
	}

	private String done() {
		game.findViewById(R.id.done_button).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Null when done showed no dialog, as happens when it refuses an unfinished shape.
		return dialog == null ? null : shadowOf(dialog).getTitle().toString();
	}

	@Test
	public void aShapeRedrawnRightPassesAndUnlocks() {
		DrawView drawView = startGame();
		assertEquals(View.INVISIBLE, game.findViewById(R.id.done_button).getVisibility());
		assertEquals(3, drawView.points.size());
		assertTrue(new File(game.getFilesDir(), "shape_1.png").exists());
		memorise();
		assertEquals(0, drawView.points.size());
		assertEquals(View.VISIBLE, game.findViewById(R.id.done_button).getVisibility());

		// Tapping the stored corners exactly scores a best error of 100 and unlocks the shape.
		for (PointEntity corner : storedShape().getPoints()) {
			tap(drawView, corner.getX(), corner.getY());
		}
		assertEquals("Congratulations !!!", done());
		ShapeEntity shape = storedShape();
		assertEquals(0, shape.getLocked());
		assertEquals(1, shape.getNumberOfPlays());
		assertEquals(100, shape.getBestError());

		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void aShapeDrawnWrongFailsAndStaysLocked() {
		DrawView drawView = startGame();
		memorise();
		// These three corners score below 90, so the shape fails and stays locked, though the play
		// is still counted.
		tap(drawView, 60, 60);
		tap(drawView, 260, 60);
		tap(drawView, 160, 90);
		assertEquals("Sorry", done());
		ShapeEntity shape = storedShape();
		assertEquals(1, shape.getLocked());
		assertEquals(1, shape.getNumberOfPlays());
		assertTrue(shape.getBestError() < 90);
	}

	@Test
	public void doneWithTooFewCornersIsRefused() {
		DrawView drawView = startGame();
		memorise();
		tap(drawView, 60, 60);
		assertEquals(null, done());
		assertEquals("Please create the shape first. Must contain 3 corners.", ShadowToast.getTextOfLatestToast());
		// A refused done doesn't count as a play.
		assertEquals(0, storedShape().getNumberOfPlays());
	}

	@Test
	public void saveStoresTheDrawnCornersAsANewShape() {
		DrawView drawView = startGame();
		memorise();
		tap(drawView, 60, 60);
		// Save refuses a single corner. After three corners it stores a third shape for level 1,
		// which had two, with the corners kept in tap order.
		game.findViewById(R.id.save_button).performClick();
		assertEquals("Invalid number of points. Ignore action.", ShadowToast.getTextOfLatestToast());
		tap(drawView, 260, 60);
		tap(drawView, 160, 200);
		game.findViewById(R.id.save_button).performClick();
		List<ShapeEntity> shapes = new MIQDatabaseManager(game).open().loadShapes(1);
		assertEquals(3, shapes.size());
		PointEntity last = shapes.get(2).getPoints().get(2);
		assertEquals(160f, last.getX(), 0);
		assertEquals(200f, last.getY(), 0);
	}

	@Test
	public void cornersCanBeDrawnFromAnyCornerInEitherDirection() {
		// Passes level 2's first shape so that the grid lets the cell at position 1 be tapped.
		LevelsAndShapesTest.play(2, 0, 0, 95, 1, 5, 100);
		DrawView drawView = startGame(2, 1);
		memorise();
		List<PointEntity> corners = storedShape(2, 1).getPoints();
		// Corners 2, 1, 0, 3 start midway and go round the quad backwards, and the result still
		// counts as a pass.
		for (int i : new int[] { 2, 1, 0, 3 }) {
			tap(drawView, corners.get(i).getX(), corners.get(i).getY());
		}
		assertEquals("Congratulations !!!", done());
	}

	@Test
	public void touchRules() {
		DrawView drawView = startGame();
		// The three corners shown while memorising stay put, because taps are ignored until the
		// shape hides.
		tap(drawView, 60, 60);
		assertEquals(3, drawView.points.size()); // input is locked while the shape shows
		memorise();
		tap(drawView, 60, 60);
		// The two taps are hypot(40, 40) ≈ 56.6 px apart, under 60, so the second adds no corner.
		tap(drawView, 100, 100); // within 60 px of a corner
		assertEquals(1, drawView.points.size());
		tap(drawView, 260, 60);
		tap(drawView, 160, 250);
		tap(drawView, 260, 250); // one corner too many
		assertEquals(3, drawView.points.size());

		// The down point is 30 px right of the corner at (260, 60). The first move grabs that
		// corner, and the up point becomes its new place, (240, 130).
		touch(drawView, MotionEvent.ACTION_DOWN, 290, 60);
		touch(drawView, MotionEvent.ACTION_MOVE, 290, 60); // 30 px off: grabs the corner
		touch(drawView, MotionEvent.ACTION_MOVE, 250, 120);
		touch(drawView, MotionEvent.ACTION_UP, 240, 130);
		assertEquals(240f, drawView.points.get(1).x, 0);
		assertEquals(130f, drawView.points.get(1).y, 0);

		// This point is exactly 60 px left of the corner at (160, 250); grabbing needs strictly
		// less than that.
		touch(drawView, MotionEvent.ACTION_DOWN, 100, 250);
		touch(drawView, MotionEvent.ACTION_MOVE, 100, 250); // 60 px off: grabs nothing
		touch(drawView, MotionEvent.ACTION_UP, 120, 200);
		// The corner keeps its x of 160 and no drag is left pending.
		assertEquals(160f, drawView.points.get(2).x, 0);
		assertFalse(drawView.movingButton);
	}
}
