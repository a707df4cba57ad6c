/*
 * Reads custom skins from DatabaseHelper's theme table into MainTheme objects and deletes them by
 * id. getInstance builds a fresh DAO with its own DatabaseHelper on every call, and each method
 * closes that helper when done, so no DAO instance or connection is reused across calls.
 */
package com.talvolio.HDMusicPlayer.data.database.dao;

import android.content.Context;
import android.database.Cursor;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.data.database.DatabaseConstants;
import com.talvolio.HDMusicPlayer.data.database.DatabaseHelper;
import com.talvolio.HDMusicPlayer.data.model.theme.MainTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom skins stored in DatabaseHelper's tbMainTheme. The table has no background or surface
 * column, so a stored skin has no background image (R.drawable.ic_done) and no surface. Each call
 * opens the database and closes it again.
 */
public class MainThemeDao implements DatabaseConstants {
    private final DatabaseHelper databaseHelper;

    private MainThemeDao(Context context) {
        databaseHelper = new DatabaseHelper(context);
    }

    public static MainThemeDao getInstance(Context context) {
        // No caching: unlike the other DAOs, this returns a new object on every call, built on the
        // application context.
        return new MainThemeDao(context.getApplicationContext());
    }

    public List<MainTheme> getList() {
        List<MainTheme> themes = new ArrayList<>();
        // Reads all columns with no sort order, so skins come back in whatever order SQLite
        // returns them.
        Cursor cursor = databaseHelper.getReadableDatabase().query(TABLE_MAIN_THEME, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                MainTheme theme = new MainTheme();
                theme.setId(cursor.getInt(cursor.getColumnIndex(MainThemeColumns.ID)));
                theme.setName(cursor.getString(cursor.getColumnIndex(MainThemeColumns.NAME)));
                theme.setPrimaryColor(cursor.getInt(cursor.getColumnIndex(MainThemeColumns.COLOR_PRIMARY)));
                theme.setAccentColor(cursor.getInt(cursor.getColumnIndex(MainThemeColumns.COLOR_ACCENT)));
                theme.setHeaderTextColor(cursor.getInt(cursor.getColumnIndex(MainThemeColumns.COLOR_TEXT_HEADER)));
                theme.setTextNormalColor(cursor.getInt(cursor.getColumnIndex(MainThemeColumns.COLOR_TEXT_PRIMARY)));
                theme.setTextSecondaryColor(cursor.getInt(cursor.getColumnIndex(MainThemeColumns.COLOR_TEXT_SECOND)));
                theme.setItemNormalColor(cursor.getInt(cursor.getColumnIndex(MainThemeColumns.COLOR_BACKGROUND_ITEM_NORMAL)));
                theme.setItemOddColor(cursor.getInt(cursor.getColumnIndex(MainThemeColumns.COLOR_BACKGROUND_ITEM_ODD)));
                theme.setItemSelectedColor(cursor.getInt(cursor.getColumnIndex(MainThemeColumns.COLOR_BACKGROUND_ITEM_SELECTED)));
                theme.setListBackground(cursor.getInt(cursor.getColumnIndex(MainThemeColumns.COLOR_BACKGROUND_LIST)));
                // IS_DARK is stored as an integer, and any non-zero value reads as dark.
                theme.setDark(cursor.getInt(cursor.getColumnIndex(MainThemeColumns.IS_DARK)) != 0);
                // Every stored skin gets the same fixed drawable id and is marked downloaded,
                // since only saved skins are in this table.
                theme.setBackgroundId(R.drawable.ic_done);
                theme.setDownloaded(true);
                themes.add(theme);
            }
        } finally {
            // The cursor is closed before the helper, also when a row fails to read. Closing the
            // helper ends this DAO's connection, and a later call on it reopens the database.
            cursor.close();
            databaseHelper.close();
        }
        return themes;
    }

    /**
     * True only if a row with that id was removed; the helper is closed even if the delete throws.
     */
    public boolean delete(int id) {
        try {
            return databaseHelper.getWritableDatabase().delete(TABLE_MAIN_THEME,
                    MainThemeColumns.ID + "=?", new String[]{String.valueOf(id)}) > 0;
        } finally {
            databaseHelper.close();
        }
    }
}
