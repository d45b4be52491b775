/*
 * Shows a statistics screen with one block of views for each of levels 1 to 8, with buttons that
 * open the shape list for a level. onCreate opens the database manager and starts PrepareAdapter,
 * which loads level statistics off the UI thread into the shared levels field. When loading
 * finishes, afterGettingData fills the text views and lays a splash image over the frame. After
 * SPLASHTIME, splashHandler hides that image. The order matters: levels is only valid once
 * onPostExecute runs, and splash must exist before the delayed message arrives.
 */
package com.jalnomex.MemoryIq;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnomex.MemoryIq.database.MIQDatabaseManager;
import com.jalnomex.MemoryIq.database.entity.LevelEntity;

import java.util.List;

public class LevelsActivity extends Activity {

	/**
	 * Opened in onCreate before the task starts, because doInBackground reads from it on a worker
	 * thread.
	 */
	private MIQDatabaseManager databaseManager;
	/**
	 * Stays null until doInBackground assigns it, so only afterGettingData, reached through
	 * onPostExecute, may read it.
	 */
	private List<LevelEntity> levels;
	
	/**
	 * Created in afterGettingData before the hide message is posted, so the handler always finds
	 * it set.
	 */
	private ImageView splash;
	private final static int STOPSPLASH = 0;
	/**
	 * Delay in milliseconds before the splash is hidden: 3000 means 3 seconds.
	 */
	private final static long SPLASHTIME = 3000;
	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.levels);     

	     databaseManager = new MIQDatabaseManager(this);
	     // Must run before execute, since the background step queries through this manager.
	     databaseManager.open();           
	     new PrepareAdapter().execute();
	 }

		public class PrepareAdapter extends AsyncTask<Void, Void, Void> {

			ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				// Indeterminate dialog with an empty title, shown on the UI thread before the
				// background query starts.
				dialog = ProgressDialog.show(LevelsActivity.this, "",
						"Loading Data ...", true);
			}

			@Override
			protected Void doInBackground(Void... param) {
				// Runs on a worker thread and only assigns the field; it touches no views.
				levels = databaseManager.loadLevelStats();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Both steps run on the UI thread, so afterGettingData may safely call
				// findViewById and setText.
				dialog.dismiss();
				afterGettingData();
			}
		}

		/**
		 * Fills in the statistics of each level and shows the splash image.
		 */
		public void afterGettingData() {
			// An empty list leaves every view with its layout text; a null list would throw here.
			for(LevelEntity itLevels : levels){
			
				// Declared outside the level blocks so that each block's catch clause can reuse it
				// for the fallback text.
				TextView completed_shapes;	
				// The eight if blocks are independent and match on the level id to pick views
				// whose ids end in that number. An entity with an id outside 1 to 8 updates
				// nothing. A second entity with the same id overwrites the first one's text.
				if (itLevels.getLevelId() == MIQConstants.LEVEL1) {
				TextView tot_shapes = (TextView) findViewById(R.id.total_shapes1);
				tot_shapes.setText("Total Shapes: " + itLevels.getTotalShapes());
				completed_shapes = (TextView) findViewById(R.id.completed_shapes1);
				try {
					// For 3 completed shapes out of 4, 3 * 100 / 4 gives 75, which is rounded and
					// appended, so the view shows "Completed Shapes: 3 (75.0%)".
					completed_shapes.setText("Completed Shapes: "
							+ itLevels.getCompletedShapes() + " ("
							+ MIQConstants.roundTwoDecimals((itLevels.getCompletedShapes() * 100) / itLevels.getTotalShapes()) + "%)");
				} catch (Exception e) {
					// Any exception from the getters, the division or the rounding replaces the
					// whole line with a zero count and zero percent.
					completed_shapes.setText("Completed Shapes: 0 (0.0%)");
				}
				TextView average_error = (TextView) findViewById(R.id.average_error1);
				average_error.setText("Average Error: " + itLevels.getAvgError() + "%");
				TextView total_points = (TextView) findViewById(R.id.total_points1);
				total_points.setText("Total Points: " + itLevels.getTotalPoints());
				}
				// Same steps as level 1, writing to the views with suffix 2.
				if (itLevels.getLevelId() == MIQConstants.LEVEL2) {
					TextView tot_shapes = (TextView) findViewById(R.id.total_shapes2);
					tot_shapes.setText("Total Shapes: " + itLevels.getTotalShapes());
					completed_shapes = (TextView) findViewById(R.id.completed_shapes2);
					try {
						completed_shapes.setText("Completed Shapes: "
								+ itLevels.getCompletedShapes() + " ("
								+ MIQConstants.roundTwoDecimals((itLevels.getCompletedShapes() * 100) / itLevels.getTotalShapes()) + "%)");
					} catch (Exception e) {
						completed_shapes.setText("Completed Shapes: 0 (0.0%)");
					}
					TextView average_error = (TextView) findViewById(R.id.average_error2);
					average_error.setText("Average Error: " + itLevels.getAvgError() + "%");
					TextView total_points = (TextView) findViewById(R.id.total_points2);
					total_points.setText("Total Points: " + itLevels.getTotalPoints());
					}
				if (itLevels.getLevelId() == MIQConstants.LEVEL3) {
					TextView tot_shapes = (TextView) findViewById(R.id.total_shapes3);
					tot_shapes.setText("Total Shapes: " + itLevels.getTotalShapes());
					completed_shapes = (TextView) findViewById(R.id.completed_shapes3);
					try {
						completed_shapes.setText("Completed Shapes: "
								+ itLevels.getCompletedShapes() + " ("
								+ MIQConstants.roundTwoDecimals((itLevels.getCompletedShapes() * 100) / itLevels.getTotalShapes()) + "%)");
					} catch (Exception e) {
						completed_shapes.setText("Completed Shapes: 0 (0.0%)");
					}
					TextView average_error = (TextView) findViewById(R.id.average_error3);
					average_error.setText("Average Error: " + itLevels.getAvgError() + "%");
					TextView total_points = (TextView) findViewById(R.id.total_points3);
					total_points.setText("Total Points: " + itLevels.getTotalPoints());
					}
				if (itLevels.getLevelId() == MIQConstants.LEVEL4) {
					TextView tot_shapes = (TextView) findViewById(R.id.total_shapes4);
					tot_shapes.setText("Total Shapes: " + itLevels.getTotalShapes());
					completed_shapes = (TextView) findViewById(R.id.completed_shapes4);
					try {
						completed_shapes.setText("Completed Shapes: "
								+ itLevels.getCompletedShapes() + " ("
								+ MIQConstants.roundTwoDecimals((itLevels.getCompletedShapes() * 100) / itLevels.getTotalShapes()) + "%)");
					} catch (Exception e) {
						completed_shapes.setText("Completed Shapes: 0 (0.0%)");
					}
					TextView average_error = (TextView) findViewById(R.id.average_error4);
					average_error.setText("Average Error: " + itLevels.getAvgError() + "%");
					TextView total_points = (TextView) findViewById(R.id.total_points4);
					total_points.setText("Total Points: " + itLevels.getTotalPoints());
					}		
				if (itLevels.getLevelId() == MIQConstants.LEVEL5) {
					TextView tot_shapes = (TextView) findViewById(R.id.total_shapes5);
					tot_shapes.setText("Total Shapes: " + itLevels.getTotalShapes());
					completed_shapes = (TextView) findViewById(R.id.completed_shapes5);
					try {
						completed_shapes.setText("Completed Shapes: "
								+ itLevels.getCompletedShapes() + " ("
								+ MIQConstants.roundTwoDecimals((itLevels.getCompletedShapes() * 100) / itLevels.getTotalShapes()) + "%)");
					} catch (Exception e) {
						completed_shapes.setText("Completed Shapes: 0 (0.0%)");
					}
					TextView average_error = (TextView) findViewById(R.id.average_error5);
					average_error.setText("Average Error: " + itLevels.getAvgError() + "%");
					TextView total_points = (TextView) findViewById(R.id.total_points5);
					total_points.setText("Total Points: " + itLevels.getTotalPoints());
					}	
				if (itLevels.getLevelId() == MIQConstants.LEVEL6) {
					TextView tot_shapes = (TextView) findViewById(R.id.total_shapes6);
					tot_shapes.setText("Total Shapes: " + itLevels.getTotalShapes());
					completed_shapes = (TextView) findViewById(R.id.completed_shapes6);
					try {
						completed_shapes.setText("Completed Shapes: "
								+ itLevels.getCompletedShapes() + " ("
								+ MIQConstants.roundTwoDecimals((itLevels.getCompletedShapes() * 100) / itLevels.getTotalShapes()) + "%)");
					} catch (Exception e) {
						completed_shapes.setText("Completed Shapes: 0 (0.0%)");
					}
					TextView average_error = (TextView) findViewById(R.id.average_error6);
					average_error.setText("Average Error: " + itLevels.getAvgError() + "%");
					TextView total_points = (TextView) findViewById(R.id.total_points6);
					total_points.setText("Total Points: " + itLevels.getTotalPoints());
					}	
				if (itLevels.getLevelId() == MIQConstants.LEVEL7) {
					TextView tot_shapes = (TextView) findViewById(R.id.total_shapes7);
					tot_shapes.setText("Total Shapes: " + itLevels.getTotalShapes());
					completed_shapes = (TextView) findViewById(R.id.completed_shapes7);
					try {
						completed_shapes.setText("Completed Shapes: "
								+ itLevels.getCompletedShapes() + " ("
								+ MIQConstants.roundTwoDecimals((itLevels.getCompletedShapes() * 100) / itLevels.getTotalShapes()) + "%)");
					} catch (Exception e) {
						completed_shapes.setText("Completed Shapes: 0 (0.0%)");
					}
					TextView average_error = (TextView) findViewById(R.id.average_error7);
					average_error.setText("Average Error: " + itLevels.getAvgError() + "%");
					TextView total_points = (TextView) findViewById(R.id.total_points7);
					total_points.setText("Total Points: " + itLevels.getTotalPoints());
					}	
				// Last level block. Adding a level needs a new constant, new layout ids and
				// another block like this one.
				if (itLevels.getLevelId() == MIQConstants.LEVEL8) {
					TextView tot_shapes = (TextView) findViewById(R.id.total_shapes8);
					tot_shapes.setText("Total Shapes: " + itLevels.getTotalShapes());
					completed_shapes = (TextView) findViewById(R.id.completed_shapes8);
					try {
						completed_shapes.setText("Completed Shapes: "
								+ itLevels.getCompletedShapes() + " ("
								+ MIQConstants.roundTwoDecimals((itLevels.getCompletedShapes() * 100) / itLevels.getTotalShapes()) + "%)");
					} catch (Exception e) {
						completed_shapes.setText("Completed Shapes: 0 (0.0%)");
					}
					TextView average_error = (TextView) findViewById(R.id.average_error8);
					average_error.setText("Average Error: " + itLevels.getAvgError() + "%");
					TextView total_points = (TextView) findViewById(R.id.total_points8);
					total_points.setText("Total Points: " + itLevels.getTotalPoints());
					}	
			}

			// A FrameLayout draws later children on top, so adding the splash last makes it cover
			// the level views.
			FrameLayout frame = (FrameLayout) findViewById(R.id.frame);

	        splash = new ImageView(this);
	        // CENTER_INSIDE only shrinks the image to fit the frame and never crops it.
	        splash.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	        splash.setImageResource(R.drawable.drag1);
	        frame.addView(splash);
	        Message msg = new Message();
            msg.what = STOPSPLASH;
            // Queued on splashHandler, which hides the splash after SPLASHTIME milliseconds.
            splashHandler.sendMessageDelayed(msg, SPLASHTIME);
		}
		
		/**
		 * Created while the activity is constructed, so the handler is bound to that thread's
		 * looper and can change views.
		 */
		private Handler splashHandler = new Handler() {
		    @Override
		    public void handleMessage(Message msg) {
		        switch (msg.what) {
		        case STOPSPLASH:
		            // GONE also frees the splash's space in the layout, which INVISIBLE would not
		            // do.
		            splash.setVisibility(View.GONE);
		            break;
		        }
		        super.handleMessage(msg);
		    }
		};	
				

	 @Override
	 public void onResume() {
	  super.onResume();
	 }
	 
	 /**
	  * The public void method with a View parameter has the form needed to be named as a layout
	  * onClick handler. It opens ShapesActivity for level 1 and passes the level id as the
	  * "level_id" extra.
	  */
	 public void list_shapes1(View theButton){
		 Intent intent = new Intent(this, ShapesActivity.class);
		 // If ShapesActivity is already in the task, the activities above it are closed and it
		 // receives this intent instead of a new instance being stacked.
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 intent.putExtra("level_id", MIQConstants.LEVEL1);
		 startActivity(intent);
	 }
	 
	 public void list_shapes2(View theButton){
		 Intent intent = new Intent(this, ShapesActivity.class);
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 intent.putExtra("level_id", MIQConstants.LEVEL2);
		 startActivity(intent);
	 }
	 
	 public void list_shapes3(View theButton){
		 Intent intent = new Intent(this, ShapesActivity.class);
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 intent.putExtra("level_id", MIQConstants.LEVEL3);
		 startActivity(intent);
	 }
	 
	 public void list_shapes4(View theButton){
		 Intent intent = new Intent(this, ShapesActivity.class);
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 intent.putExtra("level_id", MIQConstants.LEVEL4);
		 startActivity(intent);
	 }	  
	 
	 public void list_shapes5(View theButton){
		 Intent intent = new Intent(this, ShapesActivity.class);
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 intent.putExtra("level_id", MIQConstants.LEVEL5);
		 startActivity(intent);
	 }	
	 
	 public void list_shapes6(View theButton){
		 Intent intent = new Intent(this, ShapesActivity.class);
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 intent.putExtra("level_id", MIQConstants.LEVEL6);
		 startActivity(intent);
	 }	 
	 
	 public void list_shapes7(View theButton){
		 Intent intent = new Intent(this, ShapesActivity.class);
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 intent.putExtra("level_id", MIQConstants.LEVEL7);
		 startActivity(intent);
	 }	  
	 
	 /**
	  * Same as list_shapes1, but for LEVEL8.
	  */
	 public void list_shapes8(View theButton){
		 Intent intent = new Intent(this, ShapesActivity.class);
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 intent.putExtra("level_id", MIQConstants.LEVEL8);
		 startActivity(intent);
	 }	 
	 
	 public void back(View theButton){
		 // Closes this screen and returns to the previous activity in the stack.
		 finish();
	 }
}
