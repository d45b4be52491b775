/*
 * Shows the shapes of one level as a grid and starts the game for the shape the user picks.
 * onCreate reads the level number from the launching intent and loads that level's shapes through
 * MIQDatabaseManager into the shared shapes list. It hands that same list to ShapeAdapter, and the
 * click listener later reads from it by grid position. A splash image is laid over the frame and
 * removed three seconds later by a delayed message to splashHandler. onResume redraws the grid
 * and, like onCreate, logs an analytics event and requests a banner ad.
 */
package com.jalnomex.MemoryIq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalnomex.MemoryIq.adapter.ShapeAdapter;
import com.jalnomex.MemoryIq.database.MIQDatabaseManager;
import com.jalnomex.MemoryIq.database.entity.ShapeEntity;

import java.util.List;

public class ShapesActivity extends Activity {
	/**
	 * Message code that the handler checks; it only has to match the code onCreate sends.
	 */
	private static final int STOPSPLASH = 0;
	private static final long SPLASHTIME = 3000;
	private ImageView splash;
	private List<ShapeEntity> shapes;
	private int level_id;
	private MIQDatabaseManager databaseManager;
	private FirebaseAnalytics mFirebaseAnalytics;
	//Handler of splash screen
	private Handler splashHandler = new Handler() {
		// Runs on the main thread when the delayed message arrives. Hiding the overlay reveals the
		// grid underneath, and any other message code is passed straight to the base handler.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STOPSPLASH:
				splash.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		}
	};

	ShapeAdapter curAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The extra's hashCode is used as the level number.
		level_id = getIntent().getExtras().get("level_id").hashCode();
		super.onCreate(savedInstanceState);
        setContentView(R.layout.shapes);
        
        
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
     
        TextView shapeName = (TextView) this.findViewById(R.id.shape_name);
        // Levels are numbered from 1, so level 1 reads entry 0 of the names array.
        shapeName.setText(MIQConstants.LEVEL_NAMES[level_id-1]);
          
        //Get database instance
        databaseManager = new MIQDatabaseManager(ShapesActivity.this);
    	// open must come before loadShapes, which uses the database and then closes the helper
    	// itself, so no close is needed here.
    	databaseManager.open();
    	//end get
    	//Get saved shapes
    	shapes = databaseManager.loadShapes(level_id);
    	//End shapes
        
        GridView gridview = (GridView) findViewById(R.id.gridview);
        // The adapter keeps this exact list, so the positions it draws match the indexes the click
        // listener uses.
        gridview.setAdapter(curAdapter = new ShapeAdapter(this, shapes,getFilesDir()));
        
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                    int position, long id) {
                    // The adapter gives only playable cells an id equal to their position. Locked
                    // cells keep View.NO_ID (-1), so taps on them do nothing.
                    if(v.getId()>=0){
                v.setBackgroundColor(getResources().getColor(R.color.green));
                Intent intent = new Intent(ShapesActivity.this, GameActivity.class);
                intent.putExtra("level_id",level_id);
                intent.putExtra("position",position);
                // The whole entity, including its points, is sent to GameActivity as an extra,
                // along with the level and the grid position.
                ShapeEntity shapeEntity = shapes.get(position);
                intent.putExtra("shapeObject",shapeEntity);
                startActivity(intent);       			
                    }
            }
        });
       
        //Splash screen
        FrameLayout frame = (FrameLayout) findViewById(R.id.frame);
        splash = new ImageView(this); 
        splash.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		splash.setImageResource(R.drawable.drag2);
		frame.addView(splash);
		
		//	Send a message with delay
		Message msg = new Message();
		msg.what = STOPSPLASH;
		// After SPLASHTIME (3000 ms) the handler hides the overlay; for example, opening at t=0
		// shows drag2 until t=3s.
		splashHandler.sendMessageDelayed(msg, SPLASHTIME);
			//End Splash screen
          Bundle bundle = new Bundle();    
          mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
          MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
          // Create an ad.
          AdView mAdView = (AdView) findViewById(R.id.adView1);

          // Create an ad request.
          AdRequest adRequest = new AdRequest.Builder()
          .build();

          // Start loading the ad in the background.
          mAdView.loadAd(adRequest);
    }
	@Override
	public void onResume()
	{
	  super.onResume();
      // Obtain the FirebaseAnalytics instance.
      mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
      // Redraws the cells from the in-memory list when returning from a game; it does not reload
      // anything from the database.
      curAdapter.notifyDataSetChanged();
      Bundle bundle = new Bundle();    
      mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
      // onResume also runs right after onCreate, so on first display this initialisation and the
      // ad request happen twice.
      MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
      // Create an ad.
      AdView mAdView = (AdView) findViewById(R.id.adView1);

      // Create an ad request.
      AdRequest adRequest = new AdRequest.Builder()
      .build();

      // Start loading the ad in the background.
      mAdView.loadAd(adRequest);
	}
	/**
	 * Finishes this screen, returning to the one beneath it.
	 */
	public void back(View theButton) {
	    this.finish();
	    }
}
