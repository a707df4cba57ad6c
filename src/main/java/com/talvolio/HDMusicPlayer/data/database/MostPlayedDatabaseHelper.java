/*
 * Keeps one counter row per song id in its own database. bumpPlayCount adds one to a song's count,
 * and getTopPlayedResults reads the highest counts and maps them to library songs through
 * RecentPlayedListDatabaseHelper.resolveSongs. There is one instance per process, built on the
 * application context, and its methods are synchronized so counts from different threads are
 * applied one at a time.
 */
package com.talvolio.HDMusicPlayer.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;

import java.util.List;

/**
 * A separate "mostplayed" database: how many times each song was heard past half its length.
 */
public class MostPlayedDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "mostplayed";
    private static final int VERSION = 1;
    private static final String TABLE_NAME = "most_played";
    private static final String SONG_ID = "song_id";
    private static final String PLAY_COUNT = "play_count";
    private static MostPlayedDatabaseHelper sInstance;

    private MostPlayedDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    public static synchronized MostPlayedDatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MostPlayedDatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + SONG_ID
                + " INTEGER PRIMARY KEY, " + PLAY_COUNT + " INTEGER NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so all counts are lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public synchronized void bumpPlayCount(int songId) {
        SQLiteDatabase database = getWritableDatabase();
        String[] args = {String.valueOf(songId)};
        // Update first, then insert with CONFLICT_IGNORE. A new song matches no row in the update
        // and is inserted with 1. A song at 4 is raised to 5, and its insert hits the song_id
        // primary key and is ignored.
        database.execSQL("UPDATE " + TABLE_NAME + " SET " + PLAY_COUNT + " = " + PLAY_COUNT
                + " + 1 WHERE " + SONG_ID + " = ?", args);
        ContentValues values = new ContentValues(2);
        values.put(SONG_ID, songId);
        values.put(PLAY_COUNT, 1);
        // Adds the first count; a song already counted keeps its row.
        database.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Up to limit songs, most played first; ids the library no longer has are left out.
     */
    public synchronized List<OfflineSong> getTopPlayedResults(Context context, int limit) {
        // limit becomes the SQL LIMIT; songs with equal counts come back in no set order.
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, new String[]{SONG_ID},
                null, null, null, null, PLAY_COUNT + " DESC", String.valueOf(limit));
        return RecentPlayedListDatabaseHelper.resolveSongs(cursor);
    }
}
