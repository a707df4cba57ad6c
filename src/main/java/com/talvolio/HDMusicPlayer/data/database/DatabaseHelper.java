/*
 * Creates and versions the main app database through Android's SQLiteOpenHelper. The framework
 * calls onCreate once, when the database file does not yet exist, to build seven tables named in
 * DatabaseConstants. When DATABASE_VERSION is raised above the stored version it calls onUpgrade,
 * which drops those tables and rebuilds them, discarding every row. Nothing is opened until the
 * first getReadableDatabase or getWritableDatabase call.
 */
package com.talvolio.HDMusicPlayer.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Implementing DatabaseConstants lets the SQL below use table names and column classes
 * unqualified.
 */
public class DatabaseHelper extends SQLiteOpenHelper implements DatabaseConstants {

    /**
     * File name of the database in the app's private storage; changing it starts a new, empty
     * database.
     */
    protected static final String DATABASE_NAME = "Imusic3DDatabase";

    /**
     * Stored in the database file. Raising it to 2 makes the next open run onUpgrade(db, 1, 2) and
     * lose all data, while lowering it makes SQLiteOpenHelper's default onDowngrade throw.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * The null argument selects the default cursor factory; constructing the helper does not yet
     * create or open the file.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction, so an exception in any CREATE TABLE leaves
     * no partial schema and the next open retries. Playlist, playlist-song and hide-folder ids are
     * AUTOINCREMENT, so SQLite assigns them and never reuses them. The song, visualizer preset,
     * main theme and audio tables use INTEGER PRIMARY KEY, which keeps the id given on insert or
     * assigns one if none is given.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        Log.d("kimkakadatabase", "oncreate");

        //create playlist table;
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_PLAY_LIST + " ( "
                            + PlaylistColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + PlaylistColumns.NAME + " TEXT,"
                            + PlaylistColumns.IMAGE_URL + " TEXT" + "); ");

        // create playlist_song table
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_PLAY_LIST_SONG + " ( "
                                + PlaylistSongColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                                + PlaylistSongColumns.PLAYLIST_ID + " INTEGER,"
                                + PlaylistSongColumns.ORDER + " INTEGER,"
                                + PlaylistSongColumns.IS_ONLINE  + " INTEGER,"
                                + PlaylistSongColumns.SONG_ID + " INTEGER" + "); ");

        // create hide folder table
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_HIDE_FOLDER + " ( "
                + HideFolderColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + HideFolderColumns.NAME + " TEXT,"
                + HideFolderColumns.URL + " TEXT" + "); ");

        // create song current table
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_SONG + " ( "
                                + SongColumns.ID + " INTEGER PRIMARY KEY, "
                                + SongColumns.TITLE + " TEXT,"
                                + SongColumns.ARTWORK_URL + " TEXT,"
                                + SongColumns.DURATION + " INTEGER,"
                                + SongColumns.CREATE_AT + " TEXT,"
                                + SongColumns.GENRES + " TEXT,"
                                + SongColumns.LIKE_COUNT + " INTEGER,"
                                + SongColumns.PLAYBACK_COUNT + " TEXT,"
                                + SongColumns.USER_NAME + " TEXT,"
                                + SongColumns.DESCRIPTION + " TEXT" + "); ");

        // create visualizer preset table
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_VISUALIZER_PRESET + " ( "
                                + VisualizerPresetColumns.ID + " INTEGER PRIMARY KEY, "
                                + VisualizerPresetColumns.NAME + " TEXT,"
                                + VisualizerPresetColumns.BASE_PATH + " TEXT,"
                                + VisualizerPresetColumns.THEME_VERSION + " INTEGER,"
                                + VisualizerPresetColumns.THEME_SIZE + " INTEGER,"
                                + VisualizerPresetColumns.JSON_CONFIG + " TEXT,"
                                + VisualizerPresetColumns.PREVIEW_IMAGE  + " TEXT,"
                                + VisualizerPresetColumns.PREVIEW_THUMB_IMAGE + " TEXT" + "); ");

        // create main theme table
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_MAIN_THEME + " ( "
                + MainThemeColumns.ID + " INTEGER PRIMARY KEY, "
                + MainThemeColumns.NAME + " TEXT,"
                + MainThemeColumns.COLOR_PRIMARY + " INTEGER,"
                + MainThemeColumns.COLOR_ACCENT + " INTEGER,"
                + MainThemeColumns.COLOR_TEXT_HEADER + " INTEGER,"
                + MainThemeColumns.COLOR_TEXT_PRIMARY + " INTEGER,"
                + MainThemeColumns.COLOR_TEXT_SECOND + " INTEGER,"
                + MainThemeColumns.COLOR_BACKGROUND_ITEM_NORMAL  + " INTEGER,"
                + MainThemeColumns.COLOR_BACKGROUND_ITEM_ODD + " INTEGER,"
                + MainThemeColumns.COLOR_BACKGROUND_ITEM_SELECTED + " INTEGER,"
                + MainThemeColumns.COLOR_BACKGROUND_LIST + " INTEGER,"
                + MainThemeColumns.IS_DARK + " INTEGER,"
                + MainThemeColumns.PREVIEW_IMAGE + " TEXT" + "); ");

        // create audio effect table
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_AUDIO_EFFECT + " ( "
                + AudioPresetColumns.ID + " INTEGER PRIMARY KEY, "
                + AudioPresetColumns.NAME + " TEXT,"
                + AudioPresetColumns.EQUALIZER_PRESET + " INTEGER,"
                + AudioPresetColumns.BASSBOOST + " INTEGER,"
                + AudioPresetColumns.VIRTUALIZER + " INTEGER,"
                + AudioPresetColumns.EQUALIZER_BAND_1 + " INTEGER,"
                + AudioPresetColumns.EQUALIZER_BAND_2  + " INTEGER,"
                + AudioPresetColumns.EQUALIZER_BAND_3 + " INTEGER,"
                + AudioPresetColumns.EQUALIZER_BAND_4 + " INTEGER,"
                + AudioPresetColumns.EQUALIZER_BAND_5 + " INTEGER,"
                + AudioPresetColumns.EQUALIZER_BAND_6 + " INTEGER" +"); ");


    }

    /**
     * Ignores oldVersion and newVersion: every upgrade drops the seven tables and recreates the
     * current schema, so playlists, themes and presets saved earlier are lost. IF EXISTS lets each
     * drop succeed even for a table that was never created.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.d("kimkakadatabase", "onUpgrade" + oldVersion + " " + newVersion);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAY_LIST);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAY_LIST_SONG);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_HIDE_FOLDER);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_SONG);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_VISUALIZER_PRESET);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_MAIN_THEME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_AUDIO_EFFECT);
        // Rebuilding through onCreate makes an upgraded database's schema identical to a fresh
        // install.
        onCreate(sqLiteDatabase);
    }
}
