package com.jalnomex.MemoryIq;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.jalnomex.MemoryIq.database.entity.PointEntity;
import com.jalnomex.MemoryIq.database.entity.ShapeEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This is where all of the drawing goes on.
 */
public class DrawView extends View {

    private static final String TAG = "DrawView";

    /** List of points that define the shape */
    List<Point> points = new ArrayList<Point>();

    /** Paint object to help with drawing */
    Paint paint = new Paint();

    MemoryDrawing memDrawing = new MemoryDrawing();

    /** Index of the point which we are moving */
    int movingPosition;

    /** Are we actively moving a point? */
    Boolean movingButton = false;
    
    /** If true, doent allow anymore editing */
    boolean LOCKED = false;

    /** Handler for the splash timer */
    private Handler splashHandler = new Handler() {
    	
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                
	            // Message 1 is posted by drawShape after TOTAL_ELEMENTS seconds, so the shape
	            // stays visible one second per corner.
	            case 1:	
					// Clear Points at the end of countdown
					points.clear();
					invalidate();
					LOCKED = false;
					// Unlocks the view and shows the done button once the memorise period ends;
					// runs on the thread that created the handler.
					GameActivity.doneButton.setVisibility(View.VISIBLE);
					break;
                    
                default: break;
            }
             
            super.handleMessage(msg);
        }
    };

    /** The splash plate */
    private View splash;

    Context mContext;
    ShapeEntity shapeObject;
    File mFilesDirectory;
    int currentWidth;
    int currentHeight;
    
    // Constructor
	public DrawView(Context context, ShapeEntity shp, File filedir, int wd, int hg){
		super(context);
	
		mContext = context;
		mFilesDirectory = filedir;
        currentWidth = wd;
        currentHeight = hg;
        
        this.setMinimumWidth(currentWidth);
        this.setMinimumHeight(currentHeight);

        shapeObject = shp;
		setFocusable(true);
		setFocusableInTouchMode(true);
		setBackgroundColor(Color.rgb(255, 235, 196));
		paint.setColor(Color.BLUE);
		paint.setAntiAlias(true);
		
		// draw shape and reset objects with the proper drawing method for the right time
		drawShape();
	}
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is exactly the size passed to the constructor, whatever spec the parent offers.
        setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
    }    
    
	@Override	
	public void onDraw(Canvas canvas){
		
		// Ending Icon for each point
		Bitmap mEnding = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ending);
		// Both resources are loaded on every frame.
		NinePatchDrawable myNinePatchDrawable = (NinePatchDrawable) getResources().getDrawable(R.drawable.laser);

		// -1 marks "no previous point yet", so the first point draws no line; a point really at x
		// or y of -1 would also skip its incoming line.
		float prev_point_x = -1;
		float prev_point_y = -1;
		
		// DRAW LASER LINES
		for(Point point : points){

			if (prev_point_x != -1 && prev_point_y != -1) {
				
				// DISTANCE CALCULATION for drawBitmap
				float distance = memDrawing.distanceBetweenPoints(prev_point_x, prev_point_y, point.x, point.y);
				Bitmap drawedBitmap = memDrawing.drawDistanceBitmap(myNinePatchDrawable, (int) distance);
				
				// ANGLE CALCULATION for Bitmap RotateMatrix
				float angle = memDrawing.angleCalculationX(prev_point_x, prev_point_y, point.x, point.y);
				Matrix mat = new Matrix();
				mat.reset();
				// Shifting up by 8 centres the laser strip on the line, assuming the strip is
				// about 16 pixels tall; the rotation then pivots on the start point, so the strip
				// runs from previous point toward the current one.
				mat.preTranslate(prev_point_x, prev_point_y - 8);
				mat.postRotate(angle, prev_point_x, prev_point_y);
				canvas.drawBitmap(drawedBitmap, mat, paint);
			}

			prev_point_x = point.x;
			prev_point_y = point.y;
		}
		
        // If last point is complete, then connect it to first
        if (points.size() == GameActivity.TOTAL_ELEMENTS) {
            float last_point_x = points.get(0).x;
            float last_point_y = points.get(0).y;

            float distance = memDrawing.distanceBetweenPoints(prev_point_x, prev_point_y, last_point_x, last_point_y);
            Bitmap drawedBitmap = memDrawing.drawDistanceBitmap(myNinePatchDrawable, (int) distance);
            
            // ANGLE CALCULATION for Bitmap RotateMatrix
            float angle = memDrawing.angleCalculationX(prev_point_x, prev_point_y, last_point_x, last_point_y);
            Matrix mat = new Matrix();
            mat.reset();
            mat.preTranslate(prev_point_x, prev_point_y - 8);
            mat.postRotate(angle, prev_point_x, prev_point_y);
            canvas.drawBitmap(drawedBitmap, mat, paint);
        }		

        // DRAW CALLPOINTS
		for(Point point : points){	
			// The offset of 34 centres the end icon on the point, and matches the 34 pixel grab
			// radius used when dragging.
			canvas.drawBitmap(mEnding, point.x-34, point.y-34, paint);
		}
	} 

	/**
	 * Touches are ignored while LOCKED; an ACTION_DOWN is always consumed so that MOVE and UP keep
	 * arriving here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// A locked view still consumes every event
		boolean handledHere = LOCKED;
		
		if (!LOCKED) {
			
			// Gets the x & y positions of where you touch the screen
			float eventX = event.getX(); 
			float eventY = event.getY();

			// Moving Call Point
			if ( event.getAction() == MotionEvent.ACTION_MOVE || 
				 event.getAction() == MotionEvent.ACTION_UP ){

				// We are currently moving points
				if ( event.getAction() == MotionEvent.ACTION_MOVE )	{

					// Check if we need to start moving a point
					if (!movingButton) {
						// Check if we are inside a point
						for (Point point : points) {
							
							double blueButtonDistance = memDrawing.distanceBetweenPoints(event.getX(), event.getY(), point.x, point.y);
							// A drag starts only when the first MOVE lands within 34 pixels of a
							// point; the first match in list order wins.
							if (blueButtonDistance <= 34.0) {
								
								movingButton = true;
								movingPosition = points.indexOf(point); // Remember position of the moving point
								
								handledHere = true;
								break;
							}
						}
					} else {
						// We are moving
						Point point = new Point(); //create a new point object to handle update
						point.x = event.getX();
						point.y = event.getY();
						// Replacing at the same index keeps the corner order, which the angle
						// scoring depends on.
						points.remove(movingPosition); //remove previous point object
						points.add(movingPosition, point); //add new point object
						invalidate(); //update the drawing
						handledHere = true;
					}

				}

				// We are touch up
				if (event.getAction() == MotionEvent.ACTION_UP && movingButton) {
					Point point = new Point();
					point.x = event.getX();
					point.y = event.getY();
					// The UP position is stored as the final place of the dragged point and ends
					// the drag.
					points.remove(movingPosition);
					points.add(movingPosition, point);
					movingButton = false;
					handledHere = true;
				}
			}
			
			// Only add as many points as required by level
			// Clicked on the screen
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// A touch down is always consumed
				handledHere = true;
	
				// No new points once the level's corner count is reached; existing ones can still
				// be dragged.
				if (points.size() != GameActivity.TOTAL_ELEMENTS) {
					
					// Only if we are not clicking around another point
					Boolean to_add = true;
					// Don't allow 2 points to be one on top of the other
					
					for (Point point : points) {
						// A new point must be more than 60 pixels from every existing one, so taps
						// near a point do not add a duplicate.
						if (memDrawing.distanceBetweenPoints(event.getX(), event.getY(), point.x, point.y) <= 60.0) {
							to_add = false;
							break;
						}
					}
					
					if (to_add) {
						handledHere = true;
						Point point = new Point(); //create a new point object and add its properties
						point.x = eventX;
						point.y = eventY;
						points.add(point); //add new point object to ArrayList
						
						invalidate();
					}
				}
			}
		}
		
		if (handledHere == false) {
			return super.onTouchEvent(event);
		}
		
		return handledHere; 
	}

	/**
	 * Shows the stored shape, locks input and starts the memorise timer; the points stay until the
	 * handler clears them.
	 */
	public void drawShape(){
		
        // During message display lock any user interaction    
        LOCKED = true;
        
		// Regenerate Points from data in the database
		for (PointEntity itPoints : shapeObject.getPoints()) {
			Point point = new Point();
			point.x = itPoints.getX();
			point.y = itPoints.getY();
			points.add(point);
		}
		invalidate();
	
        // create a file with the background and save it to be used after the level is finished
		File file = new File(mFilesDirectory + "/shape_" + shapeObject.getShapeId() + ".png");
		// The thumbnail is written only once per shape id.
		if(!file.exists()) {
	    	generateFile();
	    }
		
		// Start lockout timer 
        Message msg = new Message();
        msg.what = 1;
        // Example: 4 corners unlock after 4000 ms.
        splashHandler.sendMessageDelayed(msg, GameActivity.TOTAL_ELEMENTS * 1000);
	}
	
	/**
	 * Renders the current view into a bitmap with a different background and scales it so its
	 * longer side is 90 pixels.
	 */
	private void generateFile() {
		
		int xOut = 90;
		int yOut = 90;

		Bitmap bitmap = Bitmap.createBitmap(currentWidth, currentHeight, Bitmap.Config.ARGB_8888);    
		Canvas canvas = new Canvas(bitmap);
        setBackgroundColor(Color.rgb(255, 230, 154)); // thumbnail background
		draw(canvas);
        // The normal background is set back so the visible view is unchanged after the snapshot.
        setBackgroundColor(Color.rgb(255, 235, 196)); // restore view background
		
        float aspectRatio;
        if (currentWidth > currentHeight) {
	            // Example: 1080x1920 gives ratio 1.78 and a 50x90 thumbnail.
	            aspectRatio = (float)currentWidth / currentHeight;
	            yOut = (int)(xOut / aspectRatio);       
        } else {
	            aspectRatio = (float)currentHeight / currentWidth;
	            xOut = (int)(yOut / aspectRatio);       
        }
        
        Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, xOut, yOut, true);

		FileOutputStream out = null;
		try {
			File file = new File(mFilesDirectory + "/shape_" + shapeObject.getShapeId() + ".png");
			out = new FileOutputStream(file);
			thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
