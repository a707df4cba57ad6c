/*
 * Works with audio files on the device through the file system and the media store. One helper
 * lists a folder for browsing, with subfolders first and then audio files picked by extension.
 * Another looks up a file's media store row by its path. The last deletes songs by media store id,
 * first their files on disk and then their media store rows.
 */
package com.talvolio.HDMusicPlayer.UIMain.ulti;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Audio;

import com.talvolio.HDMusicPlayer.data.model.offline.OfflineFile;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Audio files on the device: the file browser's listing, the media store song of a file, and
 * deleting songs from the device.
 */
public class MusicFileUtils {
    /**
     * Extensions are matched after lowercasing, so these entries must stay lowercase.
     */
    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList("mp3", "m4a", "aac", "flac", "ogg",
            "oga", "opus", "wav", "wma", "amr", "3gp", "mid", "midi", "mka");

    /**
     * The visible subfolders of the path, then its audio files, each sorted by name.
     */
    public static List<OfflineFile> getListFileFromPath(Context context, String path) {
        List<OfflineFile> folders = new ArrayList<>();
        List<OfflineFile> files = new ArrayList<>();
        // listFiles returns null for a path that is not a readable folder, and the result is then
        // an empty list.
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                // Hidden entries, folders and files alike, never appear in the listing.
                if (child.isHidden()) {
                    continue;
                }
                if (child.isDirectory()) {
                    folders.add(new OfflineFile(child.getAbsolutePath(), child.getName(), true));
                } else if (isAudioFile(child)) {
                    files.add(new OfflineFile(child.getAbsolutePath(), child.getName(), false));
                }
            }
        }
        Comparator<OfflineFile> byName = new Comparator<OfflineFile>() {
            @Override
            public int compare(OfflineFile o1, OfflineFile o2) {
                // Names are compared ignoring case, so "beta" sorts before "Charlie".
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        };
        Collections.sort(folders, byName);
        Collections.sort(files, byName);
        // The files are appended after the sorted folders, so every folder comes before every file
        // in the returned list.
        folders.addAll(files);
        return folders;
    }

    private static boolean isAudioFile(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The text after the last dot is checked. For example, "Track.01.FLAC" has its last dot at
        // 8, giving "flac", which matches; "README" has no dot, so dot is -1 and the result is
        // false.
        return dot >= 0 && AUDIO_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase());
    }

    /**
     * The media store's song for the file, with its _ID; null when the file is not there.
     */
    public static OfflineSong getSongForFile(File file, Context context) {
        OfflineSong song = null;
        // The row is matched on the exact absolute path stored in the DATA column.
        Cursor cursor = context.getContentResolver().query(Audio.Media.EXTERNAL_CONTENT_URI,
                LocalMusicProvider.SONG_PROJECTION, Audio.Media.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null);
        if (cursor != null) {
            // If several rows share the path, only the first is used; with no row, song stays
            // null.
            if (cursor.moveToFirst()) {
                song = LocalMusicProvider.toSong(cursor);
                // The album id is narrowed to int for the provider's album art lookup.
                song.setAlbumArt(LocalMusicProvider.getInstance().getAlbumArtOfAlbum((int) song.getAlbumId()));
            }
            cursor.close();
        }
        return song;
    }

    /**
     * Deletes the files of the given media store ids, then their media store rows.
     */
    public static void deleteFromDevice(Context context, String[] mediaIds) {
        // An empty array returns early, because the selection below always holds one "?" and would
        // not match zero arguments.
        if (mediaIds.length == 0) {
            return;
        }
        // One placeholder is added per id. For example, three ids give "_id IN (?,?,?)", with the
        // ids bound as arguments rather than written into the SQL.
        StringBuilder selection = new StringBuilder(Audio.Media._ID + " IN (?");
        for (int i = 1; i < mediaIds.length; i++) {
            selection.append(",?");
        }
        selection.append(")");
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(Audio.Media.EXTERNAL_CONTENT_URI, new String[]{Audio.Media.DATA},
                selection.toString(), mediaIds, null);
        // The files go first, because their paths are read from the rows that are removed
        // afterwards.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(0)).delete();
            }
            cursor.close();
        }
        // The same selection and ids remove the media store rows once the files are gone.
        resolver.delete(Audio.Media.EXTERNAL_CONTENT_URI, selection.toString(), mediaIds);
    }
}
