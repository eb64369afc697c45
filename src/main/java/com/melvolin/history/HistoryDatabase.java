/*
 * Opens the local conference history database and creates its two tables. One table has one row
 * per conference, unique by confId. The other has one row per member, linked to its conference by
 * confId. An upgrade drops both tables and rebuilds them empty, discarding the stored history.
 */
package com.melvolin.history;

import com.common.util.DialogHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class HistoryDatabase extends SQLiteOpenHelper {
    
    private static final String TABLE_CONF_MEMBER = "conf_member_table";
    private static final String TABLE_CONF_INFO = "conf_info_table";
    
    /**
     * Schema version passed to the helper; raising it makes onUpgrade run on existing databases.
     */
    private static int version = 1;
 
    HistoryDatabase(Context context) {
        super(context, "conf_history", null, version);
    }
 
    @Override
    public final void onCreate(SQLiteDatabase db) {
    	if (!DialogHelper.tableExists(db, TABLE_CONF_INFO)) {
    	db.execSQL("create table " + TABLE_CONF_INFO + "(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"confId INTEGER  UNIQUE," +
			"confName TEXT," +
			"hostId INTEGER," +
			"startTime TEXT," +
			"endTime TEXT)");
    	}
    	if (!DialogHelper.tableExists(db, TABLE_CONF_MEMBER)) {
    	db.execSQL("create table " + TABLE_CONF_MEMBER + "(" + 
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"confId INTEGER," +
			"contactId INTEGER," +
			"nickname TEXT," +
			"confPhone TEXT)");	
    	}
    }
 
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Member rows are dropped first, then conference rows; onCreate then recreates both tables
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONF_MEMBER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONF_INFO);        
        onCreate(db);
    }    
}
