/*
 * Names the tables and columns of the app's SQLite database in one place, so DatabaseHelper's
 * schema and any queries use the same strings. Table names sit directly on the interface, and each
 * table's columns are String constants in their own nested class. Changing a value affects only
 * newly built databases, because DatabaseHelper builds the schema only in onCreate or after a
 * version bump.
 */
package com.talvolio.HDMusicPlayer.data.database;

/**
 * Fields declared in an interface are implicitly public static final, and nested classes
 * implicitly static, so implementers such as DatabaseHelper can use these names unqualified.
 */
public interface DatabaseConstants {

    // table
    String TABLE_PLAY_LIST = "tbPlayList";
    /**
     * Each row links a playlist id to a song id with an order value; no foreign key ties it to the
     * other tables.
     */
    String TABLE_PLAY_LIST_SONG = "tbPlaylistSong";
    String TABLE_SONG = "tbSong";
    String TABLE_LOCK_SCREEN = "tblockscreen";
    String TABLE_VISUALIZER_PRESET = "tbVPresetFolder";
    String TABLE_MAIN_THEME = "tbMainTheme";
    String TABLE_AUDIO_EFFECT = "tbAudio";
    String TABLE_HIDE_FOLDER = "tbHideFolder";

    /* =============================================================================================
                                *****  Playlist table *****
     ============================================================================================= */
    class PlaylistColumns{
        /**
         * DatabaseHelper creates ID as an autoincrementing integer key and NAME and IMAGE_URL as
         * TEXT.
         */
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String IMAGE_URL = "imageUrl";
        public static final String SONG_IDS = "songIds";
    }

    /* =============================================================================================
                                *****  hide folder table *****
     ============================================================================================= */
    class HideFolderColumns{
        /**
         * The hide folder ID autoincrements, while NAME and URL are stored as TEXT.
         */
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String URL = "url";
    }

    /* =============================================================================================
                                *****  visualizer preset table *****
     ============================================================================================= */
    class VisualizerPresetColumns {
        /**
         * ID is an INTEGER PRIMARY KEY without AUTOINCREMENT, so it takes the id given on insert.
         * THEME_VERSION and THEME_SIZE are INTEGER and the rest are TEXT.
         */
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String BASE_PATH = "basePath";
        public static final String THEME_VERSION = "themeVersion";
        public static final String THEME_SIZE = "themeSize";
        public static final String JSON_CONFIG = "jsonConfig";
        public static final String PREVIEW_IMAGE = "previewImage";
        public static final String PREVIEW_THUMB_IMAGE = "previewThumbImage";
    }

    /* =============================================================================================
                                *****  lock screen table *****
     ============================================================================================= */
    class LockScreenThemeColumns {
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String BASE_PATH = "basePath";
        public static final String THEME_VERSION = "themeVersion";
        public static final String THEME_SIZE = "themeSize";
        public static final String JSON_CONFIG = "jsonConfig";
        public static final String THEME_TYPE = "themeType";
    }

    /* =============================================================================================
                                *****  theme table *****
     ============================================================================================= */
    class MainThemeColumns {
       /**
        * The colour columns and IS_DARK are created as INTEGER, so each colour is held as one int
        * and the dark flag as a number; only NAME and PREVIEW_IMAGE are TEXT.
        */
       public static final String ID = "id";
       public static final String NAME = "name";
       public static final String COLOR_PRIMARY = "cprimary";
       public static final String COLOR_ACCENT = "caccent";
       public static final String COLOR_TEXT_HEADER = "tHeader";
       public static final String COLOR_TEXT_PRIMARY = "tprimary";
       public static final String COLOR_TEXT_SECOND = "tSecond";
       public static final String COLOR_BACKGROUND_ITEM_NORMAL = "cItemNormal";
       public static final String COLOR_BACKGROUND_ITEM_ODD = "cItemOdd";
       public static final String COLOR_BACKGROUND_ITEM_SELECTED = "cItemSelected";
       public static final String COLOR_BACKGROUND_LIST = "cItemList";
       public static final String IS_DARK = "isDark";
       public static final String PREVIEW_IMAGE= "previewImage";
    }

    /* =============================================================================================
                                *****  play list song table *****
     ============================================================================================= */
    class PlaylistSongColumns {
        /**
         * The column values (playlist_id, song_id, is_online) differ from the constant names, so
         * SQL must be built from these constants rather than written by hand from the Java names.
         */
        public static final String ID = "id";
        public static final String PLAYLIST_ID = "playlist_id";
        public static final String SONG_ID = "song_id";
        public static final String IS_ONLINE = "is_online";
        /**
         * The column is named orders because ORDER is an SQL keyword and would need quoting in
         * CREATE TABLE and in queries.
         */
        public static final String ORDER = "orders";
    }




    /* =============================================================================================
                                *****  song current tb *****
     ============================================================================================= */
    class SongColumns{
        /**
         * ID is a plain INTEGER PRIMARY KEY, so a song keeps the id it is inserted with. DURATION
         * and LIKE_COUNT are INTEGER, while PLAYBACK_COUNT is created as TEXT.
         */
        public static final String ID = "id";
        public static final String TITLE = "title";
        public static final String ARTWORK_URL = "artwork_rul";
        public static final String DURATION = "duration";
        public static final String CREATE_AT = "createdAt";
        public static final String GENRES = "genres";
        public static final String LIKE_COUNT = "likeCount";
        public static final String PLAYBACK_COUNT = "playbackCount";
        public static final String USER_NAME = "userName";
        public static final String DESCRIPTION = "description";
    }

    /* =============================================================================================
                               *****  audio table *****
    ============================================================================================= */

    public static class AudioPresetColumns {
        /**
         * One row per audio preset: an equalizer preset number, bass boost and virtualizer values
         * and six band levels, all INTEGER except NAME.
         */
        public static final String ID = "id";
        public static final String NAME = "name";

        public static final String EQUALIZER_PRESET = "equalizerPreset";

        public static final String BASSBOOST = "bassboost";

        public static final String VIRTUALIZER = "virtualizer";

        /**
         * There are exactly six band columns, so a preset can store at most six band levels.
         */
        public static final String EQUALIZER_BAND_1 = "eBand1";
        public static final String EQUALIZER_BAND_2 = "eBand2";
        public static final String EQUALIZER_BAND_3 = "eBand3";
        public static final String EQUALIZER_BAND_4 = "eBand4";
        public static final String EQUALIZER_BAND_5 = "eBand5";
        public static final String EQUALIZER_BAND_6 = "eBand6";
    }
}
