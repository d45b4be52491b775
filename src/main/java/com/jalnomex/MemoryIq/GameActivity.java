/*
 * Runs one round of the shape-memory game: it builds a DrawView from the shape passed in the
 * intent, times the player once the view's lockout ends, and scores the drawn corners against the
 * stored shape when the player finishes. Elapsed time and a bonus that falls by one each second
 * live in static counters. A Timer thread changes those counters and posts messages to a Handler,
 * which redraws the two labels on the main thread. Scoring turns each polygon into one value per
 * corner, tries every starting corner in both winding directions, and keeps the smallest summed
 * difference. The result, time and points are saved through the database manager before a dialog
 * closes the activity.
 */
package com.jalnomex.MemoryIq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnomex.MemoryIq.database.MIQDatabaseManager;
import com.jalnomex.MemoryIq.database.entity.PointEntity;
import com.jalnomex.MemoryIq.database.entity.ShapeEntity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends Activity {
	
	/**
	 * Number of corners for the current level; it is public and static because DrawView reads it
	 * to cap its points, to close the polygon and to time its lockout.
	 */
	public static int TOTAL_ELEMENTS = 2;
	static int mtime_passed = 0;
	static int mtime_bonus = 0;
	
	public static final int GAME_TIME = 1;
	public static final int GAME_BONUS = 2;

	TextView time_passed;
	TextView time_bonus;
	/**
	 * Static so that DrawView's lockout handler can make the done button visible; both buttons are
	 * assigned in onCreate before the DrawView is built.
	 */
	public static Button saveButton;
	public static ImageButton doneButton;
	
	DrawView drawView;
	
	TimerTask task;
	Timer timer = new Timer();
    Handler updateTimers;
    public static LinearLayout layout;

    private MIQDatabaseManager databaseManager;
    private ShapeEntity shapeObject;
    private int level_id;
    
    /** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {

    	// The corner count is the hash code of the level_id extra plus two; for an Integer extra
    	// the hash code is the value itself, so level 0 asks for two corners.
    	level_id = getIntent().getExtras().get("level_id").hashCode();
    	TOTAL_ELEMENTS = level_id + 2;
    	shapeObject = (ShapeEntity) getIntent().getSerializableExtra("shapeObject");
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
            	
    	// Get screen dimentions from the system
        int measuredWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int measuredHeight = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    	
        // Buttons in the current view 
        doneButton = (ImageButton)findViewById(R.id.done_button);
        saveButton = (Button)findViewById(R.id.save_button);
         
        // Labels in the current view
        time_passed = (TextView)findViewById(R.id.time_passed);
        time_bonus = (TextView)findViewById(R.id.time_bonus);
        
 		// Create and add the Drawview to the activity
 		drawView = new DrawView(this, shapeObject, getFilesDir(), measuredWidth, measuredHeight);
 		layout = (LinearLayout) findViewById(R.id.cur_layout);
 		// Inserting at index 1 requires the layout to already hold at least one child, so the
 		// drawing sits after it.
 		layout.addView(drawView, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        // Used to update taimer from the Timer thread
        updateTimers = new Handler() {

	        // Runs on the main thread because this Handler is bound to the looper of the thread
	        // that created it, which lets it set label text posted from the Timer thread.
	        @Override
	        public void handleMessage(Message msg) {
	    		int m = 0;
	    		int s = 0;
	    		
	            switch (msg.what) {
	            	case GAME_TIME:
	    	    		 if (mtime_passed < 60){
	    	    			 m = 0;
	    	    			 s = mtime_passed; 
	    	    		 } else {
	    	    			 // Integer division already truncates, so 125 seconds shows as 2:05,
	    	    			 // with the seconds zero-padded to two digits.
	    	    			 m = Math.round(mtime_passed / 60);
	    	    			 s = mtime_passed % 60;
	    	    		 }
	    	    		 String str_sec = s<10 ?"0"+s:s+"";
	    	            time_passed.setText("Time "+m+":"+str_sec);
		            break;
	            	
	            	case GAME_BONUS:
	            		String bonus_str;
	            		
	            		// A bonus that has run below zero is shown as a penalty.
	            		if (mtime_bonus < 0) {
	            			bonus_str = "Penalty: "+mtime_bonus;
	            		} else {
	            			bonus_str = "Bonus: "+mtime_bonus;
	            		}
	            		time_bonus.setText(bonus_str);
	            	break;
	     
	                default: break;
	            }
	        }
        };
        
        // Timer settinmgs
        task = new TimerTask() {
        	
        	// Runs on the Timer's own thread each second; it only changes the counters and leaves
        	// the views to the Handler.
        	public void run() {
        		mtime_passed++;
        		updateTimers.sendEmptyMessage(GAME_TIME);
        		
        		mtime_bonus--;
        		updateTimers.sendEmptyMessage(GAME_BONUS);      		        		
        	}
        };

        // The starting bonus is three seconds per corner plus two, e.g. 14 for four corners, so it
        // turns into a penalty after 14 ticks.
        mtime_bonus = (TOTAL_ELEMENTS * 3) + 2;
        // The first tick waits one second per corner, the same span as DrawView's lockout before
        // its shown points are cleared.
        timer.schedule(task, (0 + TOTAL_ELEMENTS)*1000, 1000); // not immediately    
    }
	
	public void onPause(){
        // Ends the whole process whenever the activity pauses, so every static counter starts
        // again from its initial value on the next launch.
        System.exit(0);
    }
	
	public void saveShape(View v) {
			
		databaseManager = new MIQDatabaseManager(this);
		databaseManager.open();
		
		// Stores the currently drawn points under the shape's level id.
		databaseManager.saveShape(drawView.points, shapeObject.getLevelId());
	}
	
	public void finishGame(View v) {
		
		// The drawn polygon must have all its corners before it can be scored.
		if (drawView.points.size() < TOTAL_ELEMENTS) {
			Toast.makeText(this, "Please create the shape first. Must contain " + 
								TOTAL_ELEMENTS + " corners." , Toast.LENGTH_SHORT).show();
		} else {
			
			// Stopping the timer freezes the time and bonus that the statistics below use.
			timer.cancel();
		
			float[] corrShapeAngles = sourceShapeAngles(shapeObject.getPoints());
			float[] newShapeAngles = destinationShapeAngles(drawView.points);

			// The drawn values are written twice in a row, so a window of n values starting at any
			// index below n reads the polygon from that corner onward without wrapping the index.
			float[] newShapeAnglesList = new float[newShapeAngles.length * 2];
			int i;
			for (i=0; i<newShapeAngles.length; i++){
				newShapeAnglesList[i] = newShapeAngles[i];
				newShapeAnglesList[newShapeAngles.length + i] = newShapeAngles[i];
			}

			float total_error = 0;
			float lowest_error = 100000;
			int index_start = 0;

			// Each start corner is tried in both winding directions, so a shape drawn from another
			// corner or in the opposite order can still match; the smallest total is kept.
			for (i=0; i<corrShapeAngles.length; i++){
				total_error = calculateErrorStartingFromPoint(corrShapeAngles, newShapeAnglesList, index_start, false);
				if (total_error < lowest_error) {
					lowest_error = total_error;
				}
				total_error = calculateErrorStartingFromPoint(corrShapeAngles, newShapeAnglesList, index_start, true);
				if (total_error < lowest_error) {
					lowest_error = total_error;
				}
				index_start++;
			}

			String msg = "";
			String msg_text = "";
			String msg_title = "";

			// The total becomes a rounded average per corner; e.g. a total of 32 over four corners
			// gives 8, shown as 92% correct, which passes.
			lowest_error = Math.round(lowest_error / TOTAL_ELEMENTS);

			if (lowest_error <=10) {
				msg = "Well done, you got it " + Math.round(100-lowest_error) + "% correct.\n You can go to the next level.";
				msg_text = "Horray!";
				msg_title = "Congratulations !!!";
				
				// Passing unlocks this shape, which is saved together with the statistics below.
				shapeObject.setLocked(0);
			} else if (lowest_error < 100) {
				msg = "You are " + Math.round(100-lowest_error) + "% correct, but minimum 90% is required to get to the next level.";
				msg_text = "Ok";
				msg_title = "Sorry";
			} else {
				msg = "You ware way to wrong !";
				msg_text = "Ok";
				msg_title = "Sorry";
			}
			
			
			// UPDATE STATISTICS                
	        databaseManager = new MIQDatabaseManager(this);
			databaseManager.open();

	        
			shapeObject.setSumTime(shapeObject.getSumTime() + mtime_passed);
			
			shapeObject.setNumberOfPlays(shapeObject.getNumberOfPlays() + 1);

			
			// This field keeps the highest accuracy percentage reached.
			if (shapeObject.getBestError() < Math.round(100-lowest_error)) {
				shapeObject.setBestError(Math.round(100-lowest_error));
			}
			// A stored best time of 0 counts as no time yet, so the first finished game always
			// sets it.
			if ((shapeObject.getBestTime() == 0) || 
					(shapeObject.getBestTime() > mtime_passed)) {
				
				shapeObject.setBestTime(mtime_passed);
			}
			
			// Points are accuracy plus remaining bonus minus seconds taken; e.g. 92 + 5 - 12 = 85.
			if (shapeObject.getBestPoints() < (Math.round(100-lowest_error) + mtime_bonus - mtime_passed)) {
				shapeObject.setBestPoints((Math.round(100-lowest_error) + mtime_bonus - mtime_passed));
			}
            
            databaseManager.saveGame(shapeObject);            
			
			
			// SHOW DIALOG            
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg)
			       .setTitle(msg_title)
			       .setCancelable(false)
			       .setPositiveButton(msg_text, new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   
			        	   dialog.dismiss();
			        	   GameActivity.this.finish();
			           }
			       });
			AlertDialog alert = builder.create();
			alert.show();		 
		}
	}
	
	
	/**
	 * Returns one value per stored corner, with index k holding the value at corner k between its
	 * two neighbours; the first corner's earlier neighbour is the last point. An empty list throws
	 * when the last point is read.
	 */
	private float[] sourceShapeAngles(List<PointEntity> points) {
		
        int i = 0;
		float firstx = 0;
		float firsty = 0;
		float currentx = 0;
		float currenty = 0;
		float prevx = 0;
		float prevy = 0;
		
        float[] necessaryangles = new float[points.size()];

        // The last point serves as the neighbour before the first corner until the loop has moved
        // past it.
        PointEntity lastPoint = points.get(points.size()-1);
        float commonx = lastPoint.getX();
        float commony = lastPoint.getY();

		for (PointEntity itPoints : points) {
			currentx = itPoints.getX();
			currenty = itPoints.getY();

			if (i>0) {
				
				// the angle at the previous corner, between the corner before it and this one
				float angle = angleCalculationSpecial(commonx,commony,currentx, currenty, prevx, prevy);
				necessaryangles[i-1] = angle;
			} else {
				firstx = currentx;
				firsty = currenty;
			}
			i++;

			// The check skips the first pass, where prev still holds its initial zeros; after
			// that, common trails one point behind prev, so each angle spans the corners before
			// and after prev.
			if (prevx > 0 && prevy > 0){
				commonx = prevx;
				commony = prevy;
			}
			prevx = currentx;
			prevy = currenty;
		}

		// Add Angle Current Point and First Point
		float angle = angleCalculationSpecial(commonx,commony,firstx,firsty,prevx,prevy);
		// After the loop prev is the last point and common is the one before it, so the final
		// corner is closed against the first point.
		necessaryangles[i-1] = angle;

		return necessaryangles;
	}
	
	/**
	 * Performs the same walk as sourceShapeAngles, but over the points drawn in DrawView, so both
	 * arrays index corners the same way.
	 */
	private float[] destinationShapeAngles(List<Point> points) {
		
        int i = 0;
		float firstx = 0;
		float firsty = 0;
		float currentx = 0;
		float currenty = 0;
		float prevx = 0;
		float prevy = 0;
		
        float[] necessaryangles = new float[points.size()];

        Point lastPoint = points.get(points.size()-1);
        float commonx = lastPoint.x;
        float commony = lastPoint.y;

		for (Point itPoints : points) {
			currentx = itPoints.x;
			currenty = itPoints.y;
			
			if (i>0) {
				
				// the angle at the previous corner, between the corner before it and this one
				float angle = angleCalculationSpecial(commonx,commony,currentx, currenty, prevx, prevy);
				necessaryangles[i-1] = angle;
			} else {
				firstx = currentx;
				firsty = currenty;
			}
			i++;

			if (prevx > 0 && prevy > 0){
				commonx = prevx;
				commony = prevy;
			}
			prevx = currentx;
			prevy = currenty;
		}

		// Add Angle Current Point and First Point
		float angle = angleCalculationSpecial(commonx,commony,firstx,firsty,prevx,prevy);
		necessaryangles[i-1] = angle;

		return necessaryangles;
	}
	
    /**
     * Returns the cosine of the angle at the common point between the vectors to the other two
     * points, scaled by 150: a right angle gives 0, a straight line gives -150 and a fold back
     * onto itself gives 150. A zero-length side divides by zero and yields NaN.
     */
    private float angleCalculationSpecial(float x1, float y1, float x2, float y2, float commonx, float commony) {

        float m = 0;
            
        float length1x = x1 - commonx;
        float length1y = y1 - commony;

        float length2x = x2 - commonx;
        float length2y = y2 - commony;
    
        float length1 = (float)Math.sqrt((float)Math.pow(length1x, 2) + (float)Math.pow(length1y, 2));
        float length2 = (float)Math.sqrt((float)Math.pow(length2x, 2) + (float)Math.pow(length2y, 2));

        m = length1x/length1 * (length2x/length2) +  length1y/length1 *(length2y/length2);

        return (m * 150);
    }

    /**
     * Sums the absolute differences between each stored corner value and the drawn value it is
     * paired with; array2 must hold at least twice as many values as array1, and point_id must
     * stay below array1's length.
     */
    private float calculateErrorStartingFromPoint(float[] array1, float[] array2, int point_id, boolean direction) {

    	int j;
    	int number_of_elements = array1.length;
    	float localerror;
    	float errorstatic = 0;

    	for (j=0; j<number_of_elements; j++){

    		// Forwards, stored corner j meets drawn corner point_id+j, running into the second
    		// copy when it passes the end.
    		if (direction == false){
    			localerror = array1[j] - array2[point_id+j];
    		} else {
    			// Backwards, the pairing runs from n+point_id down to point_id+1; e.g. with n = 4
    			// and start 1, stored corners 0..3 meet drawn corners 1, 0, 3, 2.
    			localerror = array1[j] - array2[(number_of_elements+point_id)-j];
    		}

    		errorstatic += Math.abs(localerror);
    	}

    	return errorstatic;
    }

}
