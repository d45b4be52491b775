/*
 * Shows a scrolling table of high scores fetched page by page from the score server as JSON.
 * Paging state lives in static fields: offset counts the rows already received, incall blocks a
 * second request while one runs, and last_page stops requests once a short page arrives. onResume
 * starts the first load when the list is empty and installs a scroll listener that asks for the
 * next page when the end of the list comes into view. Each PrepareAdapter fetches and parses on a
 * background thread, then appends its rows on the main thread and advances the offset.
 */
package com.jalnomex.MemoryIq;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.jalnomex.MemoryIq.server.ServerUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HighScoresActivity extends Activity {
	 
	static HashMap<String, String> map;
	static SimpleAdapter mSchedule;
	static ArrayList<HashMap<String, String>> mylist;
	static ListView list;
    
    static int offset = 0;
    static int nr_elem = 50;
    static Boolean incall = false;
    static Boolean last_page = false;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.highscores);

	    mylist = new ArrayList<HashMap<String, String>>();
	    	    
	    list = (ListView) findViewById(R.id.listview);
	    // The four keys must match the ones put into each parsed row; each key fills the view id
	    // at the same position.
	    mSchedule = new SimpleAdapter(this, mylist, R.layout.highscores_row,
	        new String[] {"position", "nickname", "points", "played" },
	        new int[] {R.id.position, R.id.nickname, R.id.points, R.id.played });        
	    list.setAdapter(mSchedule);	    
	    

	}
	
	public void onResume(){
		super.onResume();
		
		// Get Data only the first time
	    if (!incall && mylist.isEmpty()) {
    		offset = 0;
	    	new PrepareAdapter().execute();
	    	incall = true;
	    }

	    // Check if scroll to bottom was made
    	list.setOnScrollListener(new AbsListView.OnScrollListener() {

	        @Override
	        public void onScrollStateChanged(AbsListView view, int scrollState) {
	        }

	        @Override
	        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	            // True once the last loaded row is visible; the count check below ignores the call
	            // made while the list is still empty.
	            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
	                // Load the next page
	            	if (totalItemCount > 0 && !last_page) {
    					
		                try {
		                	// incall is set right after the task starts and cleared in
		                	// onPostExecute, so only one page request runs at a time.
		                	if (!incall) {
						    	new PrepareAdapter().execute();
		                		incall = true;
		                	}
					    } catch(Exception ex) {
					    	ex.printStackTrace();
					    }
	            	}
	            }
    	    }
        });
	}
	
	public void back(View theButton)
	{
		finish();
	}	
	
	public class PrepareAdapter extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
			
			@Override
			protected void onPreExecute() {
				
				// Cleared before each request and set again in the background only if the page
				// comes back short.
				last_page = false;
			    dialog = ProgressDialog.show(HighScoresActivity.this, "", "Loading data ...", true);
		
			}
										
			@Override
			protected Void doInBackground(Void... params) {
					
				try {
			
				    // Asks for nr_elem rows starting at the current offset, e.g. offset 50 with 50
				    // items for the second page.
				    String url = MIQConstants.MAPI_URL + "method=score_list&offset=" + offset + "&items=" + nr_elem;
	        		ServerUtil conn = new ServerUtil(url);
	        		String result = conn.ServerRequest();
	        		
	        		JSONArray jArray = new JSONArray(result);
	        		for(int i=0;i<jArray.length();i++){
	        			
						JSONObject json_data = jArray.getJSONObject(i);
						
					    map = new HashMap<String, String>();
					    
					    // The position gets a trailing dot and spaces for display.
					    map.put("position", json_data.getString("position") + ".  ");
					    map.put("nickname", json_data.getString("nickname"));
					    map.put("points", json_data.getString("points"));
					    map.put("played", json_data.getString("played"));
					    
					    // Rows are gathered on the background thread; they reach the adapter's
					    // list only in onPostExecute, which tells the adapter.
					    rows.add(map);
	        		}
	        		
				    // A page with fewer rows than requested is taken as the end of the table; e.g.
				    // 20 rows after a first page of 50 sets last_page, and the offset becomes 70.
				    if (jArray.length() < nr_elem) {
				    	last_page = true; // prevent last list request
				    }
			
				} catch (Exception e) {
					// Any network or parsing failure is only printed, and rows parsed before it
					// are still added.
					e.printStackTrace();
				}
			
			   return null;
			}

			@Override
			protected void onPostExecute(Void unused) {
				// Runs on the main thread, so the adapter's list can be changed here.
				mylist.addAll(rows);
				mSchedule.notifyDataSetChanged();
				dialog.dismiss();
				// The offset advances by the rows received, so a failed page is asked for again.
				offset = offset + rows.size();
				incall = false;
			}
	}
}
