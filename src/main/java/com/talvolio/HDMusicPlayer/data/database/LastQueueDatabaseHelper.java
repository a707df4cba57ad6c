package com.talvolio.HDMusicPlayer.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.talvolio.HDMusicPlayer.UIMain.ulti.StringUtils;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;

import java.util.ArrayList;
import java.util.List;

/**
 * A separate "songhistory" database that holds the last playback queue, one row per song.
 * saveQueues replaces the whole queue each time.
 */
public class LastQueueDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "songhistory";
    private static final int VERSION = 1;
    public final static String SONG_TABLE_NAME = "song_table";
    /**
     * Created lazily from the application context, so it never keeps an Activity alive.
     */
    @Nullable
    private static LastQueueDatabaseHelper sInstance;

    public LastQueueDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        // STRING and LONG are not SQLite types and both get NUMERIC affinity, so numeric-looking
        // text is stored as a number. Every column is NOT NULL, and there is no primary key, so
        // duplicate rows are allowed.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SONG_TABLE_NAME +
                "(" +
                AudioColumns._ID + " INT NOT NULL," +
                AudioColumns.TITLE + " STRING NOT NULL," +
                AudioColumns.TRACK + " INT NOT NULL," +
                AudioColumns.YEAR + " INT NOT NULL," +
                AudioColumns.DURATION + " LONG NOT NULL," +
                AudioColumns.DATA + " STRING NOT NULL," +
                AudioColumns.DATE_ADDED + " LONG NOT NULL," +
                AudioColumns.ALBUM_ID + " INT NOT NULL," +
                AudioColumns.ALBUM + " STRING NOT NULL," +
                AudioColumns.ARTIST_ID + " INT NOT NULL,"
                +AudioColumns.ALBUM_ART + " STRING NOT NULL," +
                AudioColumns.ARTIST + " STRING NOT NULL" +
                ");");
    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + SONG_TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    /**
     * A downgrade also discards the saved queue and recreates the table, where SQLiteOpenHelper's
     * default would throw.
     */
    @Override
    public void onDowngrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + SONG_TABLE_NAME);
        onCreate(db);
    }

    /**
     * Synchronized so that concurrent first calls cannot build two helpers.
     */
    @NonNull
    public static synchronized LastQueueDatabaseHelper getInstance(@NonNull Context context) {
        if (sInstance == null) {
            sInstance = new LastQueueDatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Synchronized so that two saves cannot interleave their delete and insert batches.
     */
    synchronized public void saveQueues(@NonNull List<OfflineSong> songs) {
        // clear current song
        Log.d("kimkakamain", "save song"+ songs.size());
        SQLiteDatabase database = this.getWritableDatabase();

        // The delete commits by itself before any insert. If later work fails, the old queue is
        // already gone, leaving an empty or partly saved queue.
        database.beginTransaction();
        try {
            database.delete(SONG_TABLE_NAME, null, null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        // An empty list simply leaves the table cleared.
        if( songs.size() == 0 ) {
            database.close();
            return;
        }

        int pos0;

        // insert in batches of 20 songs per transaction
        for (pos0 = 0; pos0 < songs.size(); pos0 += 20) {
            database.beginTransaction();
            try {
                for (int pos = pos0; pos < songs.size() && pos < pos0 + 20; ++pos) {
                    OfflineSong song = songs.get(pos);

                    ContentValues values = new ContentValues(10);
                    values.put(AudioColumns._ID, song.getId());
                    values.put(AudioColumns.TITLE, song.getTitle());
                    values.put(AudioColumns.DURATION, song.getDuration());
                    values.put(AudioColumns.DATA, song.getUrl());
                    // album_art is NOT NULL, so missing or empty art is stored as the text "null".
                    values.put(AudioColumns.ALBUM_ART, StringUtils.isEmpty(song.getAlbumArt()) ?"null": song.getAlbumArt());
                    values.put(AudioColumns.TRACK, song.getTrackNumber());
                    values.put(AudioColumns.YEAR, song.getYear());
                    values.put(AudioColumns.DATE_ADDED, song.getDateAdded());
                    values.put(AudioColumns.ALBUM_ID, song.getAlbumId());
                    values.put(AudioColumns.ALBUM, song.getAlbum());
                    values.put(AudioColumns.ARTIST_ID, song.getArtistId());
                    values.put(AudioColumns.ARTIST, song.getArtist());

                    // insert returns -1 instead of throwing when a row fails, for example on a NOT
                    // NULL violation. The rest of the batch still commits.
                    long rowid = database.insert(SONG_TABLE_NAME, null, values);

                    Log.d("kimkakamain", "save song " + rowid);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                Log.d("kimkakamain", e.getMessage());
            } finally {
                database.endTransaction();
            }
        }
        Log.d("kimkakamain", "save song position "+ pos0);

        database.close();
    }

    @NonNull
    public ArrayList<OfflineSong> getQueue() {
        ArrayList<OfflineSong> songs = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.query(SONG_TABLE_NAME, null, null, null, null, null, null);
        Log.d("kimkakamain", "cusr"+ cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                int duration, id;
                duration = cursor.getInt(cursor.getColumnIndex(AudioColumns.DURATION));
                String url,title, artist,albumArt;
                long date;
                id = cursor.getInt(cursor.getColumnIndex(AudioColumns._ID));
                url = cursor.getString(cursor.getColumnIndex(AudioColumns.DATA));
                title = cursor.getString(cursor.getColumnIndex(AudioColumns.TITLE));
                albumArt = cursor.getString(cursor.getColumnIndex(AudioColumns.ALBUM_ART));
                date = cursor.getLong(cursor.getColumnIndex(AudioColumns.DATE_ADDED));

                artist = cursor.getString(cursor.getColumnIndex(AudioColumns.ARTIST));

                OfflineSong song = new OfflineSong(id, url);
                song.setTitle(title);
                song.setAlbumArt(albumArt);
                song.setDuration(duration);
                song.setDateAdded(date);
                song.setArtist(artist);
                song.setUrl(url);
                songs.add(song);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return songs;
    }

    /**
     * The names match the MediaStore audio columns. SIZE, DISPLAY_NAME, DATE_MODIFIED, MIME_TYPE,
     * COMPOSER and GENRE have no column in song_table.
     */
    public interface AudioColumns {
        /**
         * The data stream for the file
         * <P>Type: TEXT</P>
         */
        public static final String DATA = "_data";

        /**
         * The size of the file in bytes
         * <P>Type: INTEGER (long)</P>
         */
        public static final String SIZE = "_size";

        /**
         * The display name of the file
         * <P>Type: TEXT</P>
         */
        public static final String DISPLAY_NAME = "_display_name";

        /**
         * The time the file was added to the media provider
         * Units are seconds since 1970.
         * <P>Type: INTEGER (long)</P>
         */
        public static final String DATE_ADDED = "date_added";

        /**
         * The time the file was last modified
         * Units are seconds since 1970.
         * <P>Type: INTEGER (long)</P>
         */
        public static final String DATE_MODIFIED = "date_modified";

        /**
         * The MIME type of the file
         * <P>Type: TEXT</P>
         */
        public static final String MIME_TYPE = "mime_type";

        /**
         * The title of the content
         * <P>Type: TEXT</P>
         */
        public static final String TITLE = "title";

        // Audio metadata columns

        /**
         * The duration of the audio file, in ms
         * <P>Type: INTEGER (long)</P>
         */
        public static final String DURATION = "duration";

        /**
         * The id of the artist who created the audio file, if any
         * <P>Type: INTEGER (long)</P>
         */
        public static final String ARTIST_ID = "artist_id";

        /**
         * The artist who created the audio file, if any
         * <P>Type: TEXT</P>
         */
        public static final String ARTIST = "artist";

        /**
         * The composer of the audio file, if any
         */
        public static final String COMPOSER = "composer";

        /**
         * The id of the album the audio file is from, if any
         * <P>Type: INTEGER (long)</P>
         */
        public static final String ALBUM_ID = "album_id";

        /**
         * The album the audio file is from, if any
         * <P>Type: TEXT</P>
         */
        public static final String ALBUM = "album";


        /**
         * The link art album the audio file is from , if any
         * <P>Type: TEXT</P>
         */
        public static final String ALBUM_ART = "album_art";

        /**
         * The track number of this song on the album, if any.
         * <P>Type: INTEGER (int)</P>
         */
        public static final String TRACK = "track";

        /**
         * The year the audio file was recorded, if any
         * <P>Type: INTEGER</P>
         */
        public static final String YEAR = "year";

        /**
         * In song_table this is a plain INT NOT NULL column, not a key, so one song id may appear
         * in several rows.
         */
        public static final String _ID = "_id";
        public static final String GENRE = "genre";
    }
}
