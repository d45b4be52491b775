/*
 * Reads and writes the shapes and points tables on top of MIQSQLiteOpenHelper. Callers must call
 * open first, which creates the helper and a writable handle. Every load and save method closes
 * the helper when done, so each opened instance serves one operation and needs open again before
 * the next. loadShapes builds shape entities with their ordered points, loadLevelStats totals
 * figures per level, and the save methods insert new shapes or overwrite a shape's statistics.
 */
package com.jalnomex.MemoryIq.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.jalnomex.MemoryIq.MIQConstants;
import com.jalnomex.MemoryIq.Point;
import com.jalnomex.MemoryIq.database.entity.LevelEntity;
import com.jalnomex.MemoryIq.database.entity.PointEntity;
import com.jalnomex.MemoryIq.database.entity.ShapeEntity;

import java.util.ArrayList;
import java.util.List;

public class MIQDatabaseManager {
	private Context ctx = null;
	private MIQSQLiteOpenHelper helper = null;
	private SQLiteDatabase database;


	public MIQDatabaseManager(Context ctx){
		this.ctx = ctx;
	}
	/**
	 * Creating the helper here, not in the constructor, lets a closed manager be opened again.
	 */
	public MIQDatabaseManager open() throws SQLException {
		helper = new MIQSQLiteOpenHelper(ctx);
		database = helper.getWritableDatabase();
		return this;
	}

	public void close(){
		helper.close();
	}
	public SQLiteDatabase getDatabase() {
        return database;
	}
	public void setDatabase(SQLiteDatabase database) {
        this.database = database;
	}
	public void saveLevel(int number_of_levels){
		// Inserts one shapes row per level from 1 to number_of_levels-1; for example, 3 inserts
		// levels 1 and 2 with best_error 2 and 3. The helper is closed after the loop.
		for(int level_id=1;level_id<number_of_levels;level_id++)
		{
		ContentValues values = new ContentValues();
		values.put("level_id", level_id);
		values.put("best_error", level_id+1);
		
		database.insert(MIQSQLiteOpenHelper.SHAPES_TABLE, null, values);
		}
		close();
	}
	public List<ShapeEntity> loadShapes(Integer level_id)
	{
		List<ShapeEntity> shapeEntities = new ArrayList<ShapeEntity>();
		// level_id is joined into the SQL text, and ordering by shape_id fixes each shape's grid
		// position.
		final String query = "SELECT shape_id, locked, best_error, best_time, best_points, sum_time, number_of_plays FROM shapes WHERE level_id="+level_id+" ORDER BY shape_id";
        Cursor shapesCursor = database.rawQuery(query, null);
        shapesCursor.moveToFirst();
        if(!shapesCursor.isAfterLast()){
            do {
                ShapeEntity shapeEntity = new ShapeEntity();
                shapeEntity.setShapeId(shapesCursor.getInt(0));
                shapeEntity.setLocked(shapesCursor.getInt(1));
                shapeEntity.setBestError(shapesCursor.getInt(2));
                shapeEntity.setBestTime(shapesCursor.getFloat(3));
                shapeEntity.setBestPoints(shapesCursor.getInt(4));
                shapeEntity.setSumTime(shapesCursor.getDouble(5));
                shapeEntity.setNumberOfPlays(shapesCursor.getInt(6));
                shapeEntity.setLevelId(level_id);
                
                List<PointEntity> pointEntities = new ArrayList<PointEntity>();
                // One extra query per shape loads its points in point_id order, which keeps the
                // order in which they were inserted.
                Cursor pointsCursor = database.rawQuery("SELECT x,y FROM " + MIQSQLiteOpenHelper.POINTS_TABLE +" WHERE shape_id="+shapesCursor.getInt(0)+" ORDER BY point_id", null);
                pointsCursor.moveToFirst();
                if(!pointsCursor.isAfterLast()){
                    do {
                    	PointEntity pointEntity = new PointEntity();
                    	pointEntity.setX(pointsCursor.getFloat(0));
                    	pointEntity.setY(pointsCursor.getFloat(1));
                        pointEntities.add(pointEntity);
                    } while (pointsCursor.moveToNext());
                }
                pointsCursor.close();
                	
                shapeEntity.setPoints(pointEntities);
                shapeEntities.add(shapeEntity);
                
            } while (shapesCursor.moveToNext());
        }
        shapesCursor.close();
        // Closes the helper, so the returned entities are the only result and the manager must be
        // opened again before further use.
        close();
		return shapeEntities;
	}
	public List<LevelEntity> loadLevelStats()
	{
		List<LevelEntity> levelEntities = new ArrayList<LevelEntity>();
		// completed_shapes counts rows with locked=0 and played_shapes counts rows with
		// best_error>0, both through subqueries tied to the grouped level.
		final String query = "SELECT level_id, count(1) as total_shapes, "+
	    "(SELECT count(1)  FROM shapes WHERE locked=0 AND level_id=s.level_id) AS completed_shapes, "+
	    "sum(best_points) AS total_points , "+
	    "sum(best_error) AS sum_best_error, "+
	    "(SELECT count(1) FROM shapes WHERE best_error>0 AND level_id=s.level_id) as played_shapes, "+
	    "sum(number_of_plays) as number_of_plays, "+
	    "sum(sum_time) AS sum_time "+
	    "FROM shapes s "+
	    "GROUP BY level_id "+
	    "ORDER BY level_id";
	       
        Cursor levelsCursor = database.rawQuery(query, null);
        levelsCursor.moveToFirst();
        if(!levelsCursor.isAfterLast()){
            do {
            	LevelEntity levelEntity = new LevelEntity();
            	levelEntity.setLevelId(levelsCursor.getInt(0));
            	levelEntity.setTotalShapes(levelsCursor.getInt(1));
          	  	levelEntity.setCompletedShapes(levelsCursor.getInt(2));
          	  	levelEntity.setTotalPoints(levelsCursor.getInt(3));
          	  	// Average error is the sum of best errors divided by the number of played shapes;
          	  	// for example, 150 over 2 played shapes gives 75.0. With no played shapes the
          	  	// result is 0.0 and no division happens.
          	  	if(levelsCursor.getInt(5)==0)
          	  		levelEntity.setAvgError(0.0f);
          	  	else
          	  	try{
          	  		levelEntity.setAvgError((float) MIQConstants.roundTwoDecimals(levelsCursor.getFloat(4)/levelsCursor.getInt(5)));
          	  	}
          	  	catch(Exception e)//Potencial div with 0
          	  	{
          	  		levelEntity.setAvgError(0.0f);
          	  	}
          	  	
          	  			levelEntity.setNumberOfPlays(levelsCursor.getInt(6));
                levelEntity.setSumTime(levelsCursor.getInt(7));
                
                levelEntities.add(levelEntity);
                
            } while (levelsCursor.moveToNext());
        }
        levelsCursor.close();
        close();
		return levelEntities;
	}
	public void saveShape(List<Point> points, int level_id){
		// A shape for level n needs exactly n+2 points, for example 3 for level 1. Otherwise
		// nothing is written, but the helper is still closed.
		if(points.size()!=(level_id+2)){
			Toast.makeText(ctx, "Invalid number of points. Ignore action.", Toast.LENGTH_SHORT).show();		
			close();
		}
		else{
			ContentValues values = new ContentValues();
			values.put("level_id", level_id);
			values.put("locked", 1);
			
	        // Only level and locked are set, so the statistics columns take their default of 0.
	        // The returned row id becomes the new shape_id that each point row is tagged with.
	        long shape_id = database.insert(MIQSQLiteOpenHelper.SHAPES_TABLE, null, values);
			for (Point point : points) {
				values = new ContentValues();
				values.put("shape_id", shape_id);
				values.put("x", point.x);
				values.put("y", point.y);
				database.insert(MIQSQLiteOpenHelper.POINTS_TABLE, null, values);
			} 
			Toast.makeText(ctx, "Shape saved. "+points.toString(), Toast.LENGTH_SHORT).show();		
			close();
		}
	}
	public void saveGame(ShapeEntity shape){
		// Overwrites every statistic of one shape. The values are written as quoted text, and the
		// numeric column types store them as numbers.
		database.execSQL("UPDATE shapes SET locked='"+shape.getLocked() +
				"', best_error='"+shape.getBestError() +
				"', best_time='"+shape.getBestTime() +
				"', best_points='"+shape.getBestPoints() +
				"', sum_time='"+shape.getSumTime() +
				"', number_of_plays='"+shape.getNumberOfPlays() +
				"' WHERE shape_id='"+shape.getShapeId() +"'");
		close();
	}

	public void resetGame(){
		// Applies to every shape of every level, putting all of them back to locked with zero
		// statistics.
		database.execSQL("UPDATE shapes SET locked=1, best_error=0, best_time=0, best_points=0, sum_time=0, number_of_plays=0;");
		close();
	}
}
