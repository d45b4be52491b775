/*
 * Creates and upgrades the SQLite file that holds the shapes and points tables. For a new
 * database, both tables are dropped, recreated with their indexes and filled from the
 * database_populate string resource. An upgrade instead runs the database_update resource. Both
 * resources are split into lines, and each line runs as one statement inside a transaction.
 */
package com.jalnomex.MemoryIq.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnomex.MemoryIq.R;

public class MIQSQLiteOpenHelper extends SQLiteOpenHelper {
	
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs.
	 */
	public static final int VERSION = 2;
	public static final String DB_NAME = "memory_iq_db.sqlite";  // the database file name
	private Context ctx = null;
	public static final String SHAPES_TABLE = "shapes";
	public static final String POINTS_TABLE = "points";
	public MIQSQLiteOpenHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		ctx = context;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		dropAndCreate(db);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		updateTables(db);
	}
	protected void dropAndCreate(SQLiteDatabase db) {
		// Dropping the tables also drops their indexes, which lets the plain CREATE INDEX
		// statements in createTables run without name clashes.
		db.execSQL("DROP table IF EXISTS " + POINTS_TABLE + ";");
		db.execSQL("DROP table IF EXISTS " + SHAPES_TABLE + ";");
		createTables(db);
		populateTables(db);
	}
	protected void createTables(SQLiteDatabase db) {
	    db.execSQL("CREATE TABLE IF NOT EXISTS "+POINTS_TABLE+" ("+
	    		  "point_id INTEGER PRIMARY KEY NOT NULL, "+
	    		                              " shape_id INTEGER, x FLOAT, y FLOAT"+
	    		                              ");");
	    db.execSQL("CREATE TABLE IF NOT EXISTS "+SHAPES_TABLE+" ("+
	    		  "shape_id INTEGER PRIMARY KEY NOT NULL, "+
	    		                              " level_id INTEGER, "+
	    		                              "locked BOOL DEFAULT (1), "+
	    		                              "best_error INTEGER DEFAULT (0), "+
	    		                              "best_time FLOAT DEFAULT (0),  "+ 
	    		                              "best_points INTEGER DEFAULT (0),  "+
	    		                              "sum_time DOUBLE DEFAULT (0), "+
	    		                              "number_of_plays INTEGER DEFAULT (0)"+
	    		                              ");");
	    db.execSQL("CREATE INDEX shape_id ON points (shape_id ASC);");
	    db.execSQL("CREATE INDEX level_id ON shapes (level_id ASC);");
	    db.execSQL("CREATE INDEX locked ON shapes (locked ASC);");
	    db.execSQL("CREATE INDEX best_error ON shapes (best_error ASC);");

	    }

	protected void updateTables(SQLiteDatabase db) {
		String[] sql = ctx.getString(R.string.database_update).split("\n");
		db.beginTransaction();
		try {
			execMultipleSQL(db, sql);
			db.setTransactionSuccessful();
		}
		catch (SQLException e) {
			// The exception is passed on. Because setTransactionSuccessful was skipped,
			// endTransaction in finally rolls back every statement already run.
			throw e;
		}
		finally {
			db.endTransaction();
		}
	}

	protected void populateTables(SQLiteDatabase db) {
		String[] sql = ctx.getString(R.string.database_populate).split("\n");
		db.beginTransaction();
		try {
			execMultipleSQL(db, sql);
			db.setTransactionSuccessful();
		}
		catch (SQLException e) {
			throw e;
		}
		finally {
			db.endTransaction();
		}
	}
	// runs each non-blank line as a separate statement
	private void execMultipleSQL(SQLiteDatabase db, String[] sql)
	  {
	    // A statement cannot span lines in the resource; blank or whitespace-only lines are
	    // skipped.
	    for( String s : sql )
	      if (s.trim().length()>0)
	        db.execSQL(s);
	  }
}
