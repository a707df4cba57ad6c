/*
 * A SQLite-backed content provider for the media authority's audio tables. The matcher maps the
 * audio paths of any volume name to one table, with item URIs coded 10 higher. resolve turns a URI
 * and selection into a table and a WHERE clause for query, update and delete: it adds the parent
 * genre or playlist id from the fourth path segment, the row id, and the caller's selection. An
 * insert into audio media fills in a missing display name, title, artist, album and date added,
 * and finds or adds the artist and album rows. fillFromFolder inserts through the ContentResolver,
 * so the provider must be registered before it is called.
 */
package com.android.providers.media;

/*
 * STAND-IN for the device's media store (the ContentProvider of the "media" authority), which
 * Robolectric lacks: a plain SQLite-backed provider with the audio tables and columns the app reads
 * and writes (audio media, albums, artists, genres and their members, playlists and their members).
 * Register it with Robolectric.setupContentProvider(MediaProvider.class, "media") and fill it by
 * inserting rows, or from a folder of audio files with fillFromFolder(Context, File).
 */

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaProvider extends ContentProvider {
    private static final String[] PATHS = {"audio/media", "audio/albums", "audio/artists", "audio/genres",
            "audio/genres/#/members", "audio/playlists", "audio/playlists/#/members"};
    private static final String[] TABLES = {"audio", "albums", "artists", "genres", "genres_map", "playlists",
            "playlists_map"};
    private static final String[] PARENT_COLUMNS = {null, null, null, null, "genre_id", null, "playlist_id"};
    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList("mp3", "m4a", "aac", "flac", "ogg", "oga",
            "opus", "wav", "wma", "amr", "3gp", "mid", "midi", "mka");
    private static final android.content.UriMatcher MATCHER = new android.content.UriMatcher(
            android.content.UriMatcher.NO_MATCH);

    static {
        // Any volume ("external", "internal", ...) maps to the same tables; "/#" adds a row id.
        for (int i = 0; i < PATHS.length; i++) {
            MATCHER.addURI(MediaStore.AUTHORITY, "*/" + PATHS[i], i);
            MATCHER.addURI(MediaStore.AUTHORITY, "*/" + PATHS[i] + "/#", i + 10);
        }
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "media_stand_in.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                        + " _size INTEGER, mime_type TEXT, title TEXT, artist TEXT, artist_id INTEGER, album TEXT,"
                        + " album_id INTEGER, duration INTEGER, year INTEGER, track INTEGER, date_added INTEGER,"
                        + " is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0,"
                        + " is_notification INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT, artist TEXT,"
                        + " album_art TEXT, album_id INTEGER)");
                db.execSQL("CREATE TABLE artists (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT)");
                db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
                db.execSQL("CREATE TABLE genres_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, audio_id INTEGER,"
                        + " genre_id INTEGER)");
                db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _data TEXT,"
                        + " date_added INTEGER)");
                db.execSQL("CREATE TABLE playlists_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, audio_id INTEGER,"
                        + " playlist_id INTEGER, play_order INTEGER)");
                // Members go with their song, genre or playlist.
                db.execSQL("CREATE TRIGGER audio_cleanup AFTER DELETE ON audio BEGIN"
                        + " DELETE FROM genres_map WHERE audio_id = old._id;"
                        + " DELETE FROM playlists_map WHERE audio_id = old._id; END");
                db.execSQL("CREATE TRIGGER genres_cleanup AFTER DELETE ON genres BEGIN"
                        + " DELETE FROM genres_map WHERE genre_id = old._id; END");
                db.execSQL("CREATE TRIGGER playlists_cleanup AFTER DELETE ON playlists BEGIN"
                        + " DELETE FROM playlists_map WHERE playlist_id = old._id; END");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * Adds each audio file under the folder (not yet in the store) with the tags it has; a file
     * without a title tag gets its file name. Returns the number of files added.
     */
    public static int fillFromFolder(Context context, File folder) {
        int added = 0;
        File[] children = folder.listFiles();
        if (children == null) {
            return 0;
        }
        Arrays.sort(children);
        for (File file : children) {
            if (file.isDirectory()) {
                added += fillFromFolder(context, file);
                continue;
            }
            String name = file.getName();
            if (!AUDIO_EXTENSIONS.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase())) {
                continue;
            }
            Cursor cursor = context.getContentResolver().query(Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{Audio.Media._ID}, Audio.Media.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
            boolean known = cursor.getCount() > 0;
            cursor.close();
            if (known) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put(Audio.Media.DATA, file.getAbsolutePath());
            values.put(Audio.Media.SIZE, file.length());
            String genre = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                putTag(values, Audio.Media.TITLE, retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE));
                putTag(values, Audio.Media.ARTIST, retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
                putTag(values, Audio.Media.ALBUM, retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM));
                putTag(values, Audio.Media.YEAR, retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR));
                putTag(values, Audio.Media.TRACK, retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER));
                putTag(values, Audio.Media.DURATION, retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                genre = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE);
            } catch (RuntimeException unreadable) {
                // no tags: the insert names it after the file
            }
            Uri song = context.getContentResolver().insert(Audio.Media.EXTERNAL_CONTENT_URI, values);
            if (genre != null) {
                cursor = context.getContentResolver().query(Audio.Genres.EXTERNAL_CONTENT_URI,
                        new String[]{Audio.Genres._ID}, Audio.Genres.NAME + "=?", new String[]{genre}, null);
                long genreId = cursor.moveToFirst() ? cursor.getLong(0) : -1;
                cursor.close();
                if (genreId < 0) {
                    ContentValues row = new ContentValues();
                    row.put(Audio.Genres.NAME, genre);
                    genreId = ContentUris.parseId(context.getContentResolver().insert(Audio.Genres.EXTERNAL_CONTENT_URI, row));
                }
                ContentValues member = new ContentValues();
                member.put(Audio.Genres.Members.AUDIO_ID, ContentUris.parseId(song));
                context.getContentResolver().insert(Audio.Genres.Members.getContentUri("external", genreId), member);
            }
            added++;
        }
        return added;
    }

    /**
     * Keeps the leading number of a tag ("3/12" gives 3) for numeric columns, the text otherwise.
     */
    private static void putTag(ContentValues values, String column, String tag) {
        if (tag == null) {
            return;
        }
        if (column.equals(Audio.Media.TITLE) || column.equals(Audio.Media.ARTIST) || column.equals(Audio.Media.ALBUM)) {
            values.put(column, tag);
        } else if (tag.matches("\\d+.*")) {
            values.put(column, Long.parseLong(tag.replaceAll("^(\\d+).*$", "$1")));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        String table = resolve(uri, selection, selectionArgs, where, args);
        return helper.getReadableDatabase().query(table, projection, where.toString(),
                args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = MATCHER.match(uri);
        if (code < 0 || code >= 10) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        values = new ContentValues(values);
        if (PARENT_COLUMNS[code] != null) {
            values.put(PARENT_COLUMNS[code], Long.parseLong(uri.getPathSegments().get(3)));
        }
        if (code == 0) {
            // As the media scanner does: names from the file, album and artist rows found or added.
            File file = new File(values.getAsString(Audio.Media.DATA));
            String name = file.getName();
            if (!values.containsKey(Audio.Media.DISPLAY_NAME)) {
                values.put(Audio.Media.DISPLAY_NAME, name);
            }
            if (values.getAsString(Audio.Media.TITLE) == null) {
                values.put(Audio.Media.TITLE, name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
            }
            if (values.getAsString(Audio.Media.ARTIST) == null) {
                values.put(Audio.Media.ARTIST, MediaStore.UNKNOWN_STRING);
            }
            if (values.getAsString(Audio.Media.ALBUM) == null) {
                values.put(Audio.Media.ALBUM, file.getParentFile() == null ? MediaStore.UNKNOWN_STRING
                        : file.getParentFile().getName());
            }
            if (!values.containsKey(Audio.Media.DATE_ADDED)) {
                values.put(Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            }
            if (!values.containsKey(Audio.Media.ARTIST_ID)) {
                values.put(Audio.Media.ARTIST_ID, findOrAdd("artists", Audio.Artists.ARTIST,
                        values.getAsString(Audio.Media.ARTIST)));
            }
            if (!values.containsKey(Audio.Media.ALBUM_ID)) {
                long albumId = findOrAdd("albums", Audio.Albums.ALBUM, values.getAsString(Audio.Media.ALBUM));
                ContentValues album = new ContentValues();
                album.put(Audio.Albums.ARTIST, values.getAsString(Audio.Media.ARTIST));
                helper.getWritableDatabase().update("albums", album, "_id=? AND artist IS NULL",
                        new String[]{String.valueOf(albumId)});
                values.put(Audio.Media.ALBUM_ID, albumId);
            }
        }
        long id = helper.getWritableDatabase().insert(TABLES[code], null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        String table = resolve(uri, selection, selectionArgs, where, args);
        return helper.getWritableDatabase().update(table, values, where.toString(), args.toArray(new String[0]));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        String table = resolve(uri, selection, selectionArgs, where, args);
        return helper.getWritableDatabase().delete(table, where.toString(), args.toArray(new String[0]));
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every URI in this stub, whereas the platform's media provider returns a
        // MIME type for the audio URIs it serves.
        return null;
    }

    @Override
    public void shutdown() {
        helper.close();
    }

    /**
     * The table of the URI; fills where/args with its genre or playlist id, its row id and the
     * caller's selection.
     */
    private static String resolve(Uri uri, String selection, String[] selectionArgs, StringBuilder where,
                                  List<String> args) {
        int code = MATCHER.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        int table = code % 10;
        where.append("1");
        if (PARENT_COLUMNS[table] != null) {
            where.append(" AND ").append(PARENT_COLUMNS[table]).append("=?");
            args.add(uri.getPathSegments().get(3));
        }
        if (code >= 10) {
            where.append(" AND _id=?");
            args.add(uri.getLastPathSegment());
        }
        if (selection != null && selection.length() > 0) {
            where.append(" AND (").append(selection).append(")");
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        return TABLES[table];
    }

    /**
     * The _id of the row whose column holds the value, added if there is none.
     */
    private long findOrAdd(String table, String column, String value) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query(table, new String[]{"_id"}, column + "=?", new String[]{value}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        ContentValues row = new ContentValues();
        row.put(column, value);
        return db.insert(table, null, row);
    }
}
