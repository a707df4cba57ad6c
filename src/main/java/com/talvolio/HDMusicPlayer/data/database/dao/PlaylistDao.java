package com.talvolio.HDMusicPlayer.data.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.talvolio.HDMusicPlayer.data.database.DatabaseConstants;
import com.talvolio.HDMusicPlayer.data.database.DatabaseHelper;
import com.talvolio.HDMusicPlayer.data.model.Playlist;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own playlist rows (tbPlayList: id, name, cover image URL). The songs live in the
 * media store's playlist of the same name; only the id and the cover are kept here.
 */
public class PlaylistDao implements DatabaseConstants {
    private static PlaylistDao instance;
    private final DatabaseHelper databaseHelper;

    private PlaylistDao(Context context) {
        databaseHelper = new DatabaseHelper(context);
    }

    public static synchronized PlaylistDao getInstance(Context context) {
        if (instance == null) {
            instance = new PlaylistDao(context.getApplicationContext());
        }
        return instance;
    }

    public long count() {
        return DatabaseUtils.queryNumEntries(databaseHelper.getReadableDatabase(), TABLE_PLAY_LIST);
    }

    /** Every row, in id order; systemId stays -1. */
    public List<Playlist> getList() {
        List<Playlist> playlists = new ArrayList<>();
        Cursor cursor = databaseHelper.getReadableDatabase().query(TABLE_PLAY_LIST,
                new String[]{PlaylistColumns.ID, PlaylistColumns.NAME, PlaylistColumns.IMAGE_URL},
                null, null, null, null, PlaylistColumns.ID);
        try {
            while (cursor.moveToNext()) {
                Playlist playlist = new Playlist(cursor.getString(1));
                playlist.setId(cursor.getLong(0));
                playlist.setImageUrl(cursor.getString(2));
                playlists.add(playlist);
            }
        } finally {
            cursor.close();
        }
        return playlists;
    }

    /** Inserts the name and image URL; returns the new id, or -1 on failure. */
    public long createInt(Playlist playlist) {
        ContentValues values = new ContentValues();
        values.put(PlaylistColumns.NAME, playlist.getName());
        values.put(PlaylistColumns.IMAGE_URL, playlist.getImageUrl());
        return databaseHelper.getWritableDatabase().insert(TABLE_PLAY_LIST, null, values);
    }

    /** Same insert as createInt; the new id is also set on the playlist. */
    public long create(Playlist playlist) {
        long id = createInt(playlist);
        if (id != -1) {
            playlist.setId(id);
        }
        return id;
    }

    public boolean isContainsPlaylistName(String name) {
        return DatabaseUtils.queryNumEntries(databaseHelper.getReadableDatabase(), TABLE_PLAY_LIST,
                PlaylistColumns.NAME + "=?", new String[]{name}) > 0;
    }

    /** Writes the name and image URL of the row with the playlist's id; false if there is none. */
    public boolean update(Playlist playlist) {
        ContentValues values = new ContentValues();
        values.put(PlaylistColumns.NAME, playlist.getName());
        values.put(PlaylistColumns.IMAGE_URL, playlist.getImageUrl());
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        return db.update(TABLE_PLAY_LIST, values, PlaylistColumns.ID + "=?",
                new String[]{String.valueOf(playlist.getId())}) > 0;
    }

    public boolean delete(Context context, long id) {
        return databaseHelper.getWritableDatabase().delete(TABLE_PLAY_LIST, PlaylistColumns.ID + "=?",
                new String[]{String.valueOf(id)}) > 0;
    }
}
