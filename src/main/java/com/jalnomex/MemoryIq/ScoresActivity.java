/*
 * Shows per-level statistics from the local database, lets the player publish the summed points to
 * a score server, and can wipe all saved progress. onCreate opens the database and binds an empty
 * list to a SimpleAdapter, then PrepareAdapter builds the rows off the UI thread and adds up
 * total_points. The publish task sends that total with the nickname and token from the default
 * preferences, then stores the token the server returns. The resetGame task clears the database
 * and the app's files, then closes the screen. Publishing sends whatever total_points holds when
 * it runs, so it depends on PrepareAdapter having finished.
 */
package com.jalnomex.MemoryIq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalnomex.MemoryIq.database.MIQDatabaseManager;
import com.jalnomex.MemoryIq.database.entity.LevelEntity;
import com.jalnomex.MemoryIq.server.ServerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ScoresActivity extends Activity {

	private MIQDatabaseManager databaseManager;
	private List<LevelEntity> levels;
	ListView list;
	SimpleAdapter mAdapter;
	ArrayList<HashMap<String, String>> mylist;
	/**
	 * Scratch map for building one row; PrepareAdapter assigns a fresh instance for each level, so
	 * rows never share a map.
	 */
	static HashMap<String, String> map;
	/**
	 * Static, so the value survives across instances of this activity; PrepareAdapter resets it to
	 * 0 before summing, and publish reads it.
	 */
	static int total_points = 0;
	private TextView totp;
	
	private String nickName;
	private int userToken;
	/**
	 * Server rank from the last publish; 0 means the request or the parsing failed.
	 */
	private int currentPosition;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scores);
		
		databaseManager = new MIQDatabaseManager(this);
		databaseManager.open();
	
 
		mylist = new ArrayList<HashMap<String, String>>();
		list = (ListView) findViewById(R.id.listview);
		
		// The key array and the view id array are matched by index: each key's value is shown in
		// the view at the same position.
		mAdapter = new SimpleAdapter (this, mylist , R.layout.scores_row,
                new String[] { "shape_name", "nr_plays", "avg_error", "tot_points", "time_played" }, new int[] { R.id.shape_name, R.id.nr_plays, R.id.avg_error, R.id.tot_points, R.id.time_played });
		list.setAdapter(mAdapter);
		
		(new PrepareAdapter()).execute();
		
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick (AdapterView<?> a, View v, int position, long id) {
				// open the shapes of the selected level
				Intent intent = new Intent(ScoresActivity.this, ShapesActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Level ids are taken as list position plus one, so this relies on the rows
				// keeping the order loadLevelStats returns, with ids starting at 1.
				intent.putExtra("level_id", position+1);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	public class PrepareAdapter extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		/**
		 * Rows are collected here in the background and only added to mylist in onPostExecute, so
		 * the adapter's list changes only on the UI thread.
		 */
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		@Override
		protected void onPreExecute() {
		    dialog = ProgressDialog.show(ScoresActivity.this, "", "Loading Data ...", true);
		}

		@Override
		protected Void doInBackground(Void... unused) {
			total_points = 0;
			
			levels = databaseManager.loadLevelStats();
			Iterator<LevelEntity> itLevels = levels.iterator();
			
			while (itLevels.hasNext()) {
				LevelEntity itValue = itLevels.next();
				map = new HashMap<String, String>();
				// The percentage uses integer division before rounding, so 2 of 3 shapes gives 66,
				// not 66.67. getTotalShapes must not be 0 or this throws ArithmeticException.
				// LEVEL_NAMES is indexed by levelId minus 1.
				map.put("shape_name", MIQConstants.LEVEL_NAMES[itValue.getLevelId()-1] + "("+MIQConstants.roundTwoDecimals((itValue.getCompletedShapes()*100/itValue.getTotalShapes()))+"% completed)");
				map.put("nr_plays", "Number of Plays: "+itValue.getNumberOfPlays());
				map.put("avg_error", "Average Error: "+MIQConstants.roundTwoDecimals(itValue.getAvgError())+"%");
				map.put("tot_points", "Total Points: "+itValue.getTotalPoints());
				map.put("time_played", time_played(itValue.getSumTime()));
				rows.add(map);
				total_points += itValue.getTotalPoints();
			}
			return null;
		}
		
		/**
		 * Turns a number of seconds into hours:minutes:seconds. For example, 3725 gives 1 hour,
		 * (3725 % 3600) / 60 = 2 minutes and 5 seconds, shown as "1:2:05". 75 gives "0:1:15". Only
		 * the seconds are padded to two digits.
		 */
		private String time_played(int sum_time) {
			int hour = 0;
			int min = 0;
			int sec = 0;
	    	if (sum_time < 60) {
	    		sec = sum_time; 
	    	} else if (sum_time < 3600) {
					// Math.round is applied to an int quotient, so it changes nothing; the
					// division has already dropped the remainder.
					min = Math.round(sum_time/60);
					sec = sum_time%60;
	    	} else {
					hour = Math.round(sum_time/3600);
					min = Math.round((sum_time%3600)/60);
					sec = sum_time%60;
	    	}
	    	String str_sec = "";
	    	if (sec < 10) str_sec = "0" + sec;
	    	else str_sec = "" + sec;
	    	return "Total Played: "+hour+":"+min+":"+str_sec;
		}
		
		@Override
		protected void onPostExecute(Void unused) {
			dialog.dismiss();
			mylist.addAll(rows);
			mAdapter.notifyDataSetChanged();
			// The total label is looked up here rather than in onCreate, and shows the sum that
			// doInBackground has just finished.
			totp = (TextView) findViewById(R.id.total_points);
			totp.setText("TOTAL POINTS: "+total_points);
		}
	}
	
	public void back(View theButton) {
		finish();
	}
	
	public void highScores(View theButton) {
		// go to high scores
		Intent intent = new Intent(this, HighScoresActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	public void publishScore(View theButton) {
		// get the settings if nick name is ok or not..
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// A missing preference reads as "", so a nickname that was never set takes the same path
		// as an empty one. A missing token reads as 0.
		nickName = prefs.getString("user_nickname", "");
		userToken = prefs.getInt("user_token", 0);
		
		System.out.println("nickName:"+nickName);

		// With no nickname, nothing is sent; the dialog's only button leads to Settings.
		if (nickName.length()==0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.publish_score_title);
			
			builder.setMessage(R.string.publish_score_required)
	       			.setCancelable(false)
	       			.setPositiveButton(R.string.publish_go_settings, new DialogInterface.OnClickListener() {
	       				public void onClick(DialogInterface dialog, int id) {
	       					// cancel this action
	       					dialog.cancel();
	       					// open the settings screen
	       					Intent intent = new Intent(ScoresActivity.this, Settings.class);
	       					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	       					startActivity(intent);
	       				}
	       			});
	    
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			System.out.println("Send data to server...");
			(new publish()).execute();
		}	
	
	}
	
	public class publish extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		@Override
		protected void onPreExecute() {
		    dialog = ProgressDialog.show(ScoresActivity.this, "", "Sending score information ...", true);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Reset first, so an exception anywhere below leaves 0, which onPostExecute reports as
			// a connection problem.
			currentPosition = 0;
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>( 2 );
				nameValuePairs.add( new BasicNameValuePair( "method" , "score_add") );
				nameValuePairs.add( new BasicNameValuePair( "score" , ""+total_points ) );
				nameValuePairs.add( new BasicNameValuePair( "nickname" , nickName ) );
				nameValuePairs.add( new BasicNameValuePair( "userToken" , userToken+"" ) );
				
				ServerUtil conn = new ServerUtil(MIQConstants.MAPI_URL);
			    conn.withPost = true;
				conn.postData = nameValuePairs;
				String response = conn.ServerRequest();
				
				JSONObject jsonObject = new JSONObject(response);
				System.out.println("Position:"+jsonObject.getInt("position"));

    			// Position is stored before the token is read. If "position" parses but
    			// "userToken" is missing, the success message still shows, but no new token is
    			// saved.
    			currentPosition = jsonObject.getInt("position");
		    	//store the new Token on phone for future usage
		    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			    SharedPreferences.Editor editor = settings.edit();
			    editor.putInt("user_token", jsonObject.getInt("userToken"));
			    // commit writes synchronously, which is acceptable here because this runs on the
			    // background thread.
			    editor.commit();
	    
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void unused) {
			dialog.dismiss();
				
			AlertDialog.Builder builder = new AlertDialog.Builder(ScoresActivity.this);
			builder.setTitle(R.string.publish_score_title);
			
			String messageToShow = "The score was published. \nYour current position is: "+currentPosition;
			
			// a position of 0 means the server gave no valid answer
			if (currentPosition == 0) {
				messageToShow = "There is a problem with internet connection. \nPlease try again later!";
			}
			
			builder.setMessage(messageToShow)
	       			.setCancelable(false)
	       			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	       				public void onClick(DialogInterface dialog, int id) {
	       					// cancel this action
	       					dialog.cancel();
	       				}
	       			});
	    
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	public void resetGame(View theButton) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.reset_game)
       			.setCancelable(false)
       			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
       				public void onClick(DialogInterface dialog, int id) {
       					// reset the game
       					(new resetGame()).execute();
       				}
       			})
       			.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
       				public void onClick(DialogInterface dialog, int id) {
       					dialog.cancel();
       				}
       			});
    
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public class resetGame extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		@Override
		protected void onPreExecute() {
		    dialog = ProgressDialog.show(ScoresActivity.this, "", "Removing informations ...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// open is called again on the same manager before resetting the game.
			databaseManager.open();
			databaseManager.resetGame();
			
			//remove all files stored by the app
			File homeDirectory = getFilesDir();
			if (homeDirectory.isDirectory()) {
				String[] children = homeDirectory.list();
				for (int i = 0; i < children.length; i++) {
		        	new File(homeDirectory, children[i]).delete();
		        }
			}
	    	
			return null;
		}
		
		@Override
		protected void onPostExecute(Void unused) {
			dialog.dismiss();
			// The screen closes instead of reloading, so the stale rows and total are never shown
			// again.
			finish();
		}
	}
}
