/*
 * Opens a SQLite database with one lockscreen theme table, created on first open and dropped and
 * rebuilt empty on a version upgrade.
 */
package com.talvolio.HDMusicPlayer.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ThemeDatabaseHelper extends SQLiteOpenHelper implements
        DatabaseConstants {
    protected static final String DATABASE_NAME = "musicthemedatabase";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which erases all
     * stored themes.
     */
    private static final int DATABASE_VERSION = 1;

    public ThemeDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("themedatabase", "oncreate");
        // An INTEGER PRIMARY KEY aliases the rowid, so SQLite assigns id when an insert omits it.
        db.execSQL("CREATE TABLE tblockscreen ( id INTEGER PRIMARY KEY, name TEXT,basePath TEXT,themeVersion INTEGER,themeSize INTEGER,themeType INTEGER,jsonConfig TEXT); ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("themedatabase", "onUpgrade" + oldVersion + " " + newVersion);
        // IF EXISTS keeps the drop from failing when the table is absent.
        String query = "DROP TABLE IF EXISTS tblockscreen";
        db.execSQL(query);
        onCreate(db);
    }
}
