/*
 * Stores downloaded lock-screen themes in ThemeDatabaseHelper's table and reads them back. create
 * writes six fields of a theme. getList rebuilds themes with just those six plus the downloaded
 * flag, so every other field of a stored theme comes back at its default. There is one instance
 * per process, holding one helper built on the application context.
 */
package com.talvolio.HDMusicPlayer.data.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.talvolio.HDMusicPlayer.data.database.DatabaseConstants;
import com.talvolio.HDMusicPlayer.data.database.DatabaseConstants.LockScreenThemeColumns;
import com.talvolio.HDMusicPlayer.data.database.ThemeDatabaseHelper;
import com.talvolio.HDMusicPlayer.data.model.theme.LockscreenTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded lock-screen themes, one row of ThemeDatabaseHelper's tblockscreen each; the
 * theme's folder is the basePath column.
 */
public class LockScreenThemeDao {
    private static LockScreenThemeDao instance;
    private final ThemeDatabaseHelper helper;

    private LockScreenThemeDao(Context context) {
        helper = new ThemeDatabaseHelper(context.getApplicationContext());
    }

    public static synchronized LockScreenThemeDao getInstance(Context context) {
        if (instance == null) {
            instance = new LockScreenThemeDao(context);
        }
        return instance;
    }

    /**
     * No sort order is given, so rows come back in whatever order SQLite returns them; the cursor
     * is closed even if reading a row throws.
     */
    public List<LockscreenTheme> getList() {
        List<LockscreenTheme> themes = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(DatabaseConstants.TABLE_LOCK_SCREEN,
                null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                LockscreenTheme theme = new LockscreenTheme();
                theme.setId(cursor.getInt(cursor.getColumnIndex(LockScreenThemeColumns.ID)));
                theme.setName(cursor.getString(cursor.getColumnIndex(LockScreenThemeColumns.NAME)));
                // The BASE_PATH column fills folderPath, the field that create writes into that
                // column.
                theme.setFolderPath(cursor.getString(cursor.getColumnIndex(LockScreenThemeColumns.BASE_PATH)));
                theme.setThemeVersion(cursor.getInt(cursor.getColumnIndex(LockScreenThemeColumns.THEME_VERSION)));
                theme.setFileSize(cursor.getInt(cursor.getColumnIndex(LockScreenThemeColumns.THEME_SIZE)));
                theme.setType(cursor.getInt(cursor.getColumnIndex(LockScreenThemeColumns.THEME_TYPE)));
                theme.setDownloaded(true);
                themes.add(theme);
            }
        } finally {
            cursor.close();
        }
        return themes;
    }

    public boolean delete(int id) {
        // True only if a row with that id was removed.
        return helper.getWritableDatabase().delete(DatabaseConstants.TABLE_LOCK_SCREEN,
                LockScreenThemeColumns.ID + "=?", new String[]{String.valueOf(id)}) > 0;
    }

    public void create(LockscreenTheme theme) {
        ContentValues values = new ContentValues();
        values.put(LockScreenThemeColumns.ID, theme.getId());
        values.put(LockScreenThemeColumns.NAME, theme.getName());
        values.put(LockScreenThemeColumns.BASE_PATH, theme.getFolderPath());
        values.put(LockScreenThemeColumns.THEME_VERSION, theme.getThemeVersion());
        values.put(LockScreenThemeColumns.THEME_SIZE, theme.getFileSize());
        values.put(LockScreenThemeColumns.THEME_TYPE, theme.getType());
        // The id that insert returns is not used, and the method returns nothing either way.
        helper.getWritableDatabase().insert(DatabaseConstants.TABLE_LOCK_SCREEN, null, values);
    }
}
