/*
 * Records play order in its own database and turns stored song ids back into library songs.
 * addSongId keeps each song only once by deleting and reinserting it. AUTOINCREMENT ids never go
 * back down, so ordering by _id gives play order. resolveSongs is shared with
 * MostPlayedDatabaseHelper; it matches ids against the current library and drops the rest.
 */
package com.talvolio.HDMusicPlayer.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A separate "recentplayed" database: one row per song played, the latest play last. A song
 * played again moves to the end.
 */
public class RecentPlayedListDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "recentplayed";
    private static final int VERSION = 1;
    private static final String TABLE_NAME = "recent_played";
    private static final String ID = "_id";
    private static final String SONG_ID = "song_id";
    private static RecentPlayedListDatabaseHelper sInstance;

    private RecentPlayedListDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    public static synchronized RecentPlayedListDatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RecentPlayedListDatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // song_id is UNIQUE, so a plain insert of a song already listed would fail; that is why
        // addSongId deletes first.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + SONG_ID + " INTEGER UNIQUE NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public synchronized void addSongId(int songId) {
        SQLiteDatabase database = getWritableDatabase();
        // The delete and the insert commit together; if either throws, endTransaction without
        // setTransactionSuccessful rolls both back and the old row stays. Example: with rows (1,
        // 7) and (2, 9), adding 7 removes row 1 and inserts (3, 7), so the list reads 7, 9.
        database.beginTransaction();
        try {
            database.delete(TABLE_NAME, SONG_ID + " = ?", new String[]{String.valueOf(songId)});
            ContentValues values = new ContentValues(1);
            values.put(SONG_ID, songId);
            database.insert(TABLE_NAME, null, values);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The songs played, newest first; ids the library no longer has are left out.
     */
    public synchronized List<OfflineSong> getRecentPlayedList(Context context) {
        // No limit, so the whole table is read.
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, new String[]{SONG_ID},
                null, null, null, null, ID + " DESC");
        return resolveSongs(cursor);
    }

    /**
     * Reads the song ids of the cursor's first column, in order, as the library's songs, then
     * closes the cursor.
     */
    static List<OfflineSong> resolveSongs(Cursor cursor) {
        SparseArray<OfflineSong> songsById = new SparseArray<>();
        // The whole library is loaded and indexed by id on each call, which makes each per-row
        // lookup cheap.
        for (OfflineSong song : LocalMusicProvider.getInstance().getAllSong()) {
            songsById.put(song.getId(), song);
        }
        List<OfflineSong> songs = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Column 0 must hold the song id, so callers must query that column first.
            OfflineSong song = songsById.get(cursor.getInt(0));
            if (song != null) {
                songs.add(song);
            }
        }
        // The cursor is closed here, and callers must not use it afterwards.
        cursor.close();
        return songs;
    }
}
