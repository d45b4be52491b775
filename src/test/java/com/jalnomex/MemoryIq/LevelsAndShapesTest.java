/*
 * Tests LevelsActivity and ShapesActivity against the app's database. The @Before step runs
 * AsyncTask work inline, so data loaded in the background is ready once the looper idles. The
 * package-level helpers play and openShapes are also used by GameTest and ScoresTest: play writes
 * a finished game's statistics straight into the database, and openShapes opens a level's shape
 * grid the way LevelsActivity does.
 */
package com.jalnomex.MemoryIq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnomex.MemoryIq.database.MIQDatabaseManager;
import com.jalnomex.MemoryIq.database.entity.ShapeEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LevelsAndShapesTest {

	@Before
	public void runTasksAtOnce() {
		// Each AsyncTask's background work runs on the calling thread as soon as it is executed,
		// so the only thing left for idle to do is deliver the results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Stores statistics for the shape at position of level as a finished game would. */
	static void play(int level, int position, int locked, int percent, int plays, double seconds, int points) {
		// Loads the shape, changes five statistics and writes it back with saveGame, so any screen
		// opened afterwards reads them from the database.
		ShapeEntity shape = new MIQDatabaseManager(RuntimeEnvironment.getApplication()).open().loadShapes(level).get(position);
		shape.setLocked(locked);
		shape.setBestError(percent);
		shape.setNumberOfPlays(plays);
		shape.setSumTime(seconds);
		shape.setBestPoints(points);
		new MIQDatabaseManager(RuntimeEnvironment.getApplication()).open().saveGame(shape);
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void levelsShowTheirFiguresAndOpenTheirShapes() {
		// Passes one of level 1's two shapes, giving 1 of 2, or 50.0%, completed. The average of
		// 95.0% shows the untouched shape is left out; over both shapes it would be 47.5%.
		play(1, 0, 0, 95, 2, 9, 100);
		LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Total Shapes: 2", text(levels, R.id.total_shapes1));
		assertEquals("Completed Shapes: 1 (50.0%)", text(levels, R.id.completed_shapes1));
		assertEquals("Average Error: 95.0%", text(levels, R.id.average_error1));
		assertEquals("Total Points: 100", text(levels, R.id.total_points1));
		// Level 8 has never been played, and its figures come out as 0.0%.
		assertEquals("Completed Shapes: 0 (0.0%)", text(levels, R.id.completed_shapes8));
		assertEquals("Average Error: 0.0%", text(levels, R.id.average_error8));

		FrameLayout frame = levels.findViewById(R.id.frame);
		// The hint is the frame's last child. It is visible at first and gone after 3 seconds of
		// looper time.
		View hint = frame.getChildAt(frame.getChildCount() - 1);
		assertEquals(View.VISIBLE, hint.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.GONE, hint.getVisibility());

		levels.findViewById(R.id.level3).performClick();
		Intent intent = shadowOf(levels).getNextStartedActivity();
		assertEquals(ShapesActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(3, intent.getIntExtra("level_id", 0));
		// Back with a null view finishes the levels screen.
		levels.back(null);
		assertTrue(levels.isFinishing());
	}

	static ShapesActivity openShapes(int level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShapesActivity.class).putExtra("level_id", level);
		ShapesActivity shapes = Robolectric.buildActivity(ShapesActivity.class, intent).setup().get();
		// Lets the loaded shapes reach the grid before the caller reads its cells.
		shadowOf(Looper.getMainLooper()).idle();
		return shapes;
	}

	@Test
	public void aNewLevelOffersItsFirstShapeOnly() {
		ShapesActivity shapes = openShapes(2);
		assertEquals("Quads", text(shapes, R.id.shape_name));
		GridView grid = shapes.findViewById(R.id.gridview);
		// A new level shows two cells: the first can be played, and the second is locked.
		assertEquals(2, grid.getChildCount());

		View locked = grid.getChildAt(1);
		// Robolectric's shadow tells which drawable resource the cell's image was created from.
		assertEquals(R.drawable.locked, shadowOf(((ImageView) locked.findViewById(R.id.image_shape)).getDrawable()).getCreatedFromResId());
		grid.performItemClick(locked, 1, 1);
		// Tapping a locked cell starts nothing.
		assertNull(shadowOf(shapes).getNextStartedActivity());

		View playable = grid.getChildAt(0);
		assertEquals(R.drawable.play_next, shadowOf(((ImageView) playable.findViewById(R.id.image_shape)).getDrawable()).getCreatedFromResId());
		grid.performItemClick(playable, 0, 0);
		Intent game = shadowOf(shapes).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(2, game.getIntExtra("level_id", 0));
		assertEquals(0, game.getIntExtra("position", -1));
		// The game receives the whole shape as the serializable extra shapeObject; a level 2 shape
		// has 4 corners.
		ShapeEntity shape = (ShapeEntity) game.getSerializableExtra("shapeObject");
		assertEquals(4, shape.getPoints().size());
	}

	@Test
	public void playedShapesShowTheirStatsAndOnlyAPassUnlocksTheNext() throws Exception {
		play(1, 0, 0, 95, 2, 9, 100);
		// Level 3's first shape is played but left locked, meaning it failed at 80%.
		play(3, 0, 1, 80, 1, 7, 60);
		// A 50 × 70 picture saved as shape_1.png, the file GameTest expects after level 1's first
		// shape is played. The cell shows it, which is what the width of 50 checks.
		Bitmap thumbnail = Bitmap.createBitmap(50, 70, Bitmap.Config.ARGB_8888);
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		try (FileOutputStream out = new FileOutputStream(new File(files, "shape_1.png"))) {
			thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		GridView passed = openShapes(1).findViewById(R.id.gridview);
		View cell = passed.getChildAt(0);
		assertEquals("95%", ((TextView) cell.findViewById(R.id.text_percent)).getText().toString());
		assertEquals("2 plays", ((TextView) cell.findViewById(R.id.text_plays)).getText().toString());
		// 9 seconds over 2 plays gives 4.5 seconds on average.
		assertEquals("4.5 avg sec", ((TextView) cell.findViewById(R.id.text_time)).getText().toString());
		assertEquals(50, ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.image_shape)).getDrawable()).getBitmap().getWidth());
		assertEquals(1, passed.getChildAt(1).getId());

		GridView failed = openShapes(3).findViewById(R.id.gridview);
		assertEquals("80%", ((TextView) failed.getChildAt(0).findViewById(R.id.text_percent)).getText().toString());
		// A failed shape with no saved picture keeps the play_next image.
		assertEquals(R.drawable.play_next, shadowOf(((ImageView) failed.getChildAt(0).findViewById(R.id.image_shape)).getDrawable()).getCreatedFromResId());
		assertEquals(View.NO_ID, failed.getChildAt(1).getId());
	}
}
