/*
 * Prepares the database before the home screen opens. onCreate starts PrepareAdapter, whose
 * background step opens and closes MIQDatabaseManager so that the helper creates or upgrades the
 * tables off the main thread. When that finishes, the main thread starts HomeActivity and finishes
 * the splash.
 */
package com.jalnomex.MemoryIq;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;

import com.jalnomex.MemoryIq.database.MIQDatabaseManager;

public class SplashActivity extends Activity{
 protected boolean _active = true;
 protected int _splashTime = 1000;
 /** Called when the activity is first created. */
 @Override
 public void onCreate(Bundle savedInstanceState) {
 super.onCreate(savedInstanceState);
 setContentView(R.layout.splash);
 //Create the database if needed, then open the home screen
 new PrepareAdapter().execute();
 }
 @Override
 public boolean onTouchEvent(MotionEvent evt)
 {
 if(evt.getAction() == MotionEvent.ACTION_DOWN) {
 _active = false;
 }
 return true;
 }
 public class PrepareAdapter extends AsyncTask<Void, Void, Void> {


	 private MIQDatabaseManager databaseManager;
	    protected void onPreExecute() {

	    }

	    /**
	     * Opening the writable database is what triggers creation or upgrade. The handle is closed
	     * at once because only that side effect is needed.
	     */
	    protected Void doInBackground(Void... params) {
	    	databaseManager = new MIQDatabaseManager(SplashActivity.this);
			databaseManager.open();
			databaseManager.close();
			return null;
	    }

	    protected void onPostExecute(Void result) {
	    	Intent intent = new Intent(SplashActivity.this,
	    			 HomeActivity.class);
	    			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    			 // Finishing the splash keeps it out of the back stack, so Back from the home
	    			 // screen does not return here.
	    			 finish();
	    			 startActivity(intent);
	    }
	}
}
