/*
 * Builds the grid cells for a level's shapes and decides which ones can be played. The constructor
 * finds the first locked shape, and getView then gives each cell one of three looks. Unlocked or
 * played shapes show statistics with the saved shape image, the next shape unlocked by score shows
 * a play-next icon, and the rest show a lock. Playable cells get their position as view id, which
 * ShapesActivity checks before starting a game.
 */
package com.jalnomex.MemoryIq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnomex.MemoryIq.MIQConstants;
import com.jalnomex.MemoryIq.R;
import com.jalnomex.MemoryIq.database.entity.ShapeEntity;

import java.io.File;
import java.util.List;

public class ShapeAdapter extends BaseAdapter {
    public List<ShapeEntity> m_shapes;
    /**
     * Index of the first shape with locked==1; stays 0 if no shape is locked.
     */
    private int firstLockedPosition = 0;
    private LayoutInflater inflater;
    File mFilesDirectory;
    public ShapeAdapter(Context c,   List<ShapeEntity> shapes, File filedir) {
        inflater = LayoutInflater.from(c);
        m_shapes = shapes;
        mFilesDirectory = filedir;
        for(int i =0;i<m_shapes.size();i++)
      	{
        	if(m_shapes.get(i).getLocked()==1)
        		{
        		firstLockedPosition = i;
        		break;
        		}
      	}
    }

    public int getCount() {
        return m_shapes.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    // create a new view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;

        	AbsListView.LayoutParams layoutParams;
            // convertView is never reused, so every call inflates a new cell.
    		// The cell size is 112 by 112 raw pixels, not density-independent units.
    		int w = 112;
    		int h = 112;
            grid = inflater.inflate(R.layout.shape_row, parent, false);
            layoutParams = new AbsListView.LayoutParams(w, h);
            grid.setLayoutParams(layoutParams);
    		ImageView imageView = (ImageView)grid.findViewById(R.id.image_shape);
              // A shape counts as open when it is unlocked or has been played at least once, even
              // if it is still marked locked.
              if(m_shapes.get(position).getLocked()==0 || m_shapes.get(position).getNumberOfPlays()>0)
              {
            	  TextView text_percent=(TextView)grid.findViewById(R.id.text_percent);
            	  // Example: bestError 85 with 4 plays shows "85%" and "4 plays".
            	  text_percent.setText(m_shapes.get(position).getBestError()+"%");
            	  
            	  TextView text_plays=(TextView)grid.findViewById(R.id.text_plays);
            	  text_plays.setText(m_shapes.get(position).getNumberOfPlays()+" plays");
                  
            	  TextView text_time=(TextView)grid.findViewById(R.id.text_time);
            	  try{
            		  // Average time is the summed seconds divided by the play count; for example,
            		  // 10.0 seconds over 4 plays shows 2.5 avg sec.
            		  text_time.setText( MIQConstants.roundTwoDecimals(m_shapes.get(position).getSumTime()/m_shapes.get(position).getNumberOfPlays()) + " avg sec");
            		  }
            	  catch(Exception e) //Potential div with 0
            		  {
            		  	text_time.setText("0.0 avg sec");
            		  }
            	  // The image is read from the app files directory as shape_<id>.png; if the file
            	  // is missing, the play-next icon is shown instead.
            	  File file = new File(mFilesDirectory+"/shape_"+m_shapes.get(position).getShapeId()+".png");
                  if(file.exists()){
            	  Bitmap bitmap = BitmapFactory.decodeFile(mFilesDirectory+"/shape_"+m_shapes.get(position).getShapeId()+".png");
                  imageView.setImageBitmap(bitmap);
                  }
                  else
                  {
                	  imageView.setImageResource(R.drawable.play_next);
                	  
                  }
                  grid.setId(position);
        	  } 
              else
            	 if((firstLockedPosition == 0 && position == firstLockedPosition) || (position>0 && m_shapes.get(position-1).getBestError()>=90) )
              {
            	  // next playable shape
            	  imageView.setImageResource(R.drawable.play_next);
            	  // A locked, unplayed shape becomes playable when it sits at position 0 and is
            	  // also the first locked one, or when the shape before it has a bestError of 90
            	  // or more. Example: bestError 95 at position 0 gives position 1 the play-next
            	  // icon, while 40 at position 1 leaves position 2 locked.
            	  grid.setId(position);
              }
              else
              {
            	  // No id is set here, so the cell keeps View.NO_ID and clicks on it are ignored.
            	  imageView.setImageResource(R.drawable.locked);
            	  
              }

        return grid;
    }

}
