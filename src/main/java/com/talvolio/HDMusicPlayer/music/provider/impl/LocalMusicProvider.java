/*
 * Holds the device's music library read from the media store. reScan reads albums, artists, songs,
 * genres and playlists on the calling thread. It then swaps them into the long-lived lists in one
 * job on the main thread. updateLists rebuilds albums, artists, folders, years and genres from
 * allSongs together with the album, artist and genre lookup maps. The query methods filter
 * allSongs. init must run before anything reads the media store, because every query goes through
 * the static context.
 */
package com.talvolio.HDMusicPlayer.music.provider.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore.Audio;

import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadedEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadingEvent;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UIMain.ulti.SystemPlaylistUtils;
import com.talvolio.HDMusicPlayer.data.model.Playlist;
import com.talvolio.HDMusicPlayer.data.model.offline.Album;
import com.talvolio.HDMusicPlayer.data.model.offline.Artist;
import com.talvolio.HDMusicPlayer.data.model.offline.Folder;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflinePlaylist;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.provider.ILocalMusicProvider;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;

/**
 * The device's music library as read from the media store. reScan reads it on a worker thread;
 * the lists it hands out keep their identity and are changed only on the main thread, so adapters
 * may hold them. State: 0 not scanned, 1 scanning, 2 loaded.
 */
public class LocalMusicProvider implements ILocalMusicProvider {
    /**
     * Column order must match the indexes that toSong reads, 0 to 10.
     */
    public static final String[] SONG_PROJECTION = {Audio.Media._ID, Audio.Media.DATA, Audio.Media.TITLE,
            Audio.Media.ARTIST, Audio.Media.ARTIST_ID, Audio.Media.ALBUM, Audio.Media.ALBUM_ID,
            Audio.Media.DURATION, Audio.Media.YEAR, Audio.Media.TRACK, Audio.Media.DATE_ADDED};

    /**
     * Set by init; reScan, queryPlaylists and getRencentAddedSong would throw a
     * NullPointerException on a null context.
     */
    private static Context context;
    private static LocalMusicProvider instance;

    /**
     * Volatile because reScan writes 1 on the worker thread and 2 on the main thread, while
     * readers may be on either thread.
     */
    private volatile int state;
    /**
     * Final lists: they are cleared and refilled, never replaced, so references held by adapters
     * stay valid.
     */
    private final List<OfflineSong> allSongs = new ArrayList<>();
    private final List<Album> albums = new ArrayList<>();
    private final List<Artist> artists = new ArrayList<>();
    private final List<String> genres = new ArrayList<>();
    private final List<String> years = new ArrayList<>();
    private final List<Folder> folders = new ArrayList<>();
    private final List<OfflinePlaylist> playlists = new ArrayList<>();
    private final List<OfflineSong> searchList = new ArrayList<>();
    // album _ID -> {name, artist, art}; artist _ID -> name; genre name -> member audio ids
    private Map<Long, String[]> albumRows = new HashMap<>();
    /**
     * These three maps are replaced whole, on the main thread, before updateLists reads them.
     */
    private Map<Long, String> artistRows = new HashMap<>();
    private Map<String, Set<Integer>> genreMembers = new HashMap<>();

    public static void init(Context appContext) {
        // Keeping the application context avoids holding on to an activity.
        context = appContext.getApplicationContext();
    }

    /**
     * Synchronized so two threads calling it at the same time still get a single instance.
     */
    public static synchronized LocalMusicProvider getInstance() {
        if (instance == null) {
            instance = new LocalMusicProvider();
        }
        return instance;
    }

    public int getState() {
        return state;
    }

    public boolean isSongLoaded() {
        return state == 2;
    }

    /**
     * Blocking: reads the media store on the calling thread, then swaps the lists on the main
     * thread. Posts SongLoadingEvent first and SongLoadedEvent last.
     */
    public void reScan() {
        // Marking the scan as started before any query lets screens show loading while the reads
        // run.
        state = 1;
        EventBus.getDefault().post(new SongLoadingEvent());
        ContentResolver resolver = context.getContentResolver();
        final Map<Long, String[]> newAlbums = new HashMap<>();
        Cursor cursor = resolver.query(Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{Audio.Albums._ID,
                Audio.Albums.ALBUM, Audio.Albums.ARTIST, Audio.Albums.ALBUM_ART}, null, null, null);
        while (cursor != null && cursor.moveToNext()) {
            // Indexes follow the projection: 0 id, 1 name, 2 artist, 3 art path.
            newAlbums.put(cursor.getLong(0), new String[]{cursor.getString(1), cursor.getString(2), cursor.getString(3)});
        }
        close(cursor);
        final Map<Long, String> newArtists = new HashMap<>();
        cursor = resolver.query(Audio.Artists.EXTERNAL_CONTENT_URI, new String[]{Audio.Artists._ID,
                Audio.Artists.ARTIST}, null, null, null);
        while (cursor != null && cursor.moveToNext()) {
            newArtists.put(cursor.getLong(0), cursor.getString(1));
        }
        close(cursor);
        final List<OfflineSong> songs = new ArrayList<>();
        cursor = resolver.query(Audio.Media.EXTERNAL_CONTENT_URI, SONG_PROJECTION,
                Audio.Media.IS_MUSIC + "!=0", null, null);
        while (cursor != null && cursor.moveToNext()) {
            OfflineSong song = toSong(cursor);
            // Art is taken from the album map just read; a song whose album has no row gets null
            // art.
            String[] album = newAlbums.get(song.getAlbumId());
            song.setAlbumArt(album == null ? null : album[2]);
            songs.add(song);
        }
        close(cursor);
        sort(songs, new ArraySorter.Comparer<OfflineSong>() {
            @Override
            public int compare(OfflineSong first, OfflineSong second) {
                // Titles compare case-insensitively, with null titles sorting as empty strings.
                return compareText(first.getTitle(), second.getTitle());
            }
        });
        final Map<String, Set<Integer>> newGenres = new HashMap<>();
        cursor = resolver.query(Audio.Genres.EXTERNAL_CONTENT_URI, new String[]{Audio.Genres._ID,
                Audio.Genres.NAME}, null, null, null);
        while (cursor != null && cursor.moveToNext()) {
            Set<Integer> ids = new HashSet<>();
            // One members query runs per genre row.
            Cursor members = resolver.query(Audio.Genres.Members.getContentUri("external", cursor.getLong(0)),
                    new String[]{Audio.Genres.Members.AUDIO_ID}, null, null, null);
            while (members != null && members.moveToNext()) {
                ids.add(members.getInt(0));
            }
            close(members);
            // Genre rows that share a name are merged; for example, two rows with members {1, 2}
            // and {2, 3} become one entry {1, 2, 3}.
            if (newGenres.containsKey(cursor.getString(1))) {
                newGenres.get(cursor.getString(1)).addAll(ids);
            } else {
                newGenres.put(cursor.getString(1), ids);
            }
        }
        close(cursor);
        final List<OfflinePlaylist> newPlaylists = queryPlaylists();
        // Every swap happens in one main-thread job, so code on the main thread never sees new
        // songs with old maps. The maps are assigned first because updateLists reads them.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                albumRows = newAlbums;
                artistRows = newArtists;
                genreMembers = newGenres;
                allSongs.clear();
                allSongs.addAll(songs);
                playlists.clear();
                playlists.addAll(newPlaylists);
                updateLists();
                // Set to loaded only after every list has been refilled.
                state = 2;
            }
        });
        // runOnMain has waited for the swap, so subscribers of this event find the new lists in
        // place.
        EventBus.getDefault().post(new SongLoadedEvent());
    }

    public void reScanPlaylist() {
        // Blocking like reScan: the query runs on the calling thread and the swap on the main
        // thread.
        final List<OfflinePlaylist> newPlaylists = queryPlaylists();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                playlists.clear();
                playlists.addAll(newPlaylists);
            }
        });
    }

    /**
     * Builds a song from a cursor over SONG_PROJECTION, without its art.
     */
    public static OfflineSong toSong(Cursor cursor) {
        // The id is read as an int; every lookup by id in this class uses the same int.
        OfflineSong song = new OfflineSong(cursor.getInt(0), cursor.getString(1));
        song.setTitle(cursor.getString(2));
        song.setArtist(cursor.getString(3));
        song.setArtistId(cursor.getLong(4));
        song.setAlbum(cursor.getString(5));
        song.setAlbumId(cursor.getLong(6));
        song.setDuration(cursor.getInt(7));
        song.setYear(cursor.getInt(8));
        song.setTrackNumber(cursor.getInt(9));
        song.setDateAdded(cursor.getLong(10));
        return song;
    }

    @Override
    public List<OfflineSong> getAllSong() {
        return allSongs;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public List<Artist> getArtists() {
        return artists;
    }

    public List<String> getGenres() {
        return genres;
    }

    /**
     * Numeric strings only, oldest first.
     */
    public List<String> getYears() {
        return years;
    }

    public List<Folder> getFolders() {
        return folders;
    }

    public List<OfflinePlaylist> getPlaylists() {
        return playlists;
    }

    /**
     * A fresh list on each call: systemId is the media store _ID, id stays -1.
     */
    public List<Playlist> getNormalPlaylists() {
        // The playlists are converted into Playlist objects; each carries only its name and media
        // store id.
        List<Playlist> result = new ArrayList<>();
        for (OfflinePlaylist offlinePlaylist : playlists) {
            Playlist playlist = new Playlist(offlinePlaylist.getName());
            playlist.setSystemId(offlinePlaylist.getId());
            result.add(playlist);
        }
        return result;
    }

    public List<OfflineSong> getOfflineSearchList() {
        return searchList;
    }

    /**
     * Refills the search list with the songs whose title holds the key, in any case.
     */
    @Override
    public void searchSongs(String key) {
        // Cleared before the key check, so an empty or null key leaves no results rather than all
        // songs.
        searchList.clear();
        if (key == null || key.length() == 0) {
            return;
        }
        // Title and key are lowercased the same way, so "Love" matches the key "LOVE".
        String lowerKey = key.toLowerCase();
        for (OfflineSong song : allSongs) {
            if (song.getTitle() != null && song.getTitle().toLowerCase().contains(lowerKey)) {
                searchList.add(song);
            }
        }
    }

    @Override
    public ArrayList<OfflineSong> getSongsByAlbum(String albumName) {
        ArrayList<OfflineSong> result = new ArrayList<>();
        for (OfflineSong song : allSongs) {
            // Exact, case-sensitive match on the album name.
            if (song.getAlbum() != null && song.getAlbum().equals(albumName)) {
                result.add(song);
            }
        }
        return result;
    }

    public ArrayList<OfflineSong> getSongsByAlbum(int albumId) {
        ArrayList<OfflineSong> result = new ArrayList<>();
        for (OfflineSong song : allSongs) {
            // The int argument is widened to long to compare with the stored album id.
            if (song.getAlbumId() == albumId) {
                result.add(song);
            }
        }
        return result;
    }

    @Override
    public ArrayList<OfflineSong> getSongsByArtist(String artistName) {
        ArrayList<OfflineSong> result = new ArrayList<>();
        for (OfflineSong song : allSongs) {
            if (song.getArtist() != null && song.getArtist().equals(artistName)) {
                result.add(song);
            }
        }
        return result;
    }

    public List<OfflineSong> getSongsByYear(int year) {
        List<OfflineSong> result = new ArrayList<>();
        for (OfflineSong song : allSongs) {
            if (song.getYear() == year) {
                result.add(song);
            }
        }
        return result;
    }

    /**
     * The songs whose file lies directly in the folder given by its full path.
     */
    @Override
    public ArrayList<OfflineSong> getSongsByFolder(String folder) {
        ArrayList<OfflineSong> result = new ArrayList<>();
        for (OfflineSong song : allSongs) {
            // Compares the file's parent path exactly; for the folder "/music", "/music/a.mp3"
            // matches but "/music/x/b.mp3" does not.
            if (folder != null && folder.equals(new File(song.getUrl()).getParent())) {
                result.add(song);
            }
        }
        return result;
    }

    public List<OfflineSong> getSongsByGenre(String genre) {
        List<OfflineSong> result = new ArrayList<>();
        // An unknown genre gives a null set and therefore an empty result.
        Set<Integer> ids = genreMembers.get(genre);
        for (OfflineSong song : allSongs) {
            if (ids != null && ids.contains(song.getId())) {
                result.add(song);
            }
        }
        return result;
    }

    /**
     * Songs added since the start of the period chosen under "lasttimecheck" (an index of
     * Constants.LastTimeToCheck, this month by default), newest first.
     */
    public List<OfflineSong> getRencentAddedSong() {
        int period = AppPreferents.getInstance(context).getInt(AppPreferents.KEY_LAST_TIME_CHECK, Constants.LastTimeToCheck.THIS_MONTH);
        Calendar start = Calendar.getInstance();
        // An index outside the four cases leaves the date as today, so after the time reset only
        // songs added today qualify.
        switch (period) {
            case Constants.LastTimeToCheck.THIS_WEEK:
                // The first day of the week follows the default locale's calendar.
                start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
                break;
            case Constants.LastTimeToCheck.THIS_MONTH:
                start.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case Constants.LastTimeToCheck.PAST_THREE_MONTHS:
                // Three months back from today, counted from midnight.
                start.add(Calendar.MONTH, -3);
                break;
            case Constants.LastTimeToCheck.THIS_YEAR:
                start.set(Calendar.DAY_OF_YEAR, 1);
                break;
        }
        // Milliseconds are not reset, but the division by 1000 below drops them.
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        // The media store gives DATE_ADDED in seconds, so the cutoff is converted; for example,
        // 1,700,000,000,500 ms becomes 1,700,000,000.
        long cutoff = start.getTimeInMillis() / 1000;
        List<OfflineSong> result = new ArrayList<>();
        for (OfflineSong song : allSongs) {
            if (song.getDateAdded() >= cutoff) {
                result.add(song);
            }
        }
        sort(result, new ArraySorter.Comparer<OfflineSong>() {
            @Override
            public int compare(OfflineSong first, OfflineSong second) {
                // Comparing second with first puts the newest songs first.
                return Long.compare(second.getDateAdded(), first.getDateAdded());
            }
        });
        return result;
    }

    /**
     * The playlist's songs by play order; a new list on each call.
     */
    public List<OfflineSong> getSongsByPlaylistId(Context context, long playlistId) {
        // Indexing the library by id lets each playlist member be resolved directly; members not
        // in allSongs, such as non-music files, are skipped.
        Map<Integer, OfflineSong> byId = new HashMap<>();
        for (OfflineSong song : allSongs) {
            byId.put(song.getId(), song);
        }
        List<OfflineSong> result = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(Audio.Playlists.Members.getContentUri("external", playlistId),
                new String[]{Audio.Playlists.Members.AUDIO_ID}, null, null, Audio.Playlists.Members.PLAY_ORDER);
        while (cursor != null && cursor.moveToNext()) {
            OfflineSong song = byId.get(cursor.getInt(0));
            if (song != null) {
                result.add(song);
            }
        }
        close(cursor);
        return result;
    }

    public boolean deletePlaylist(long playlistId) {
        // The media store is changed first; the local list changes only when at least one row was
        // deleted.
        if (SystemPlaylistUtils.deletePlaylistById(context, playlistId) <= 0) {
            return false;
        }
        // Walking backwards means a removal doesn't shift the next element out of the loop's
        // reach.
        for (int i = playlists.size() - 1; i >= 0; i--) {
            if (playlists.get(i).getId() == playlistId) {
                playlists.remove(i);
            }
        }
        return true;
    }

    /**
     * Drops the songs from every list, the search list included. Main thread.
     */
    public void deleteSong(List<OfflineSong> songs) {
        // Matching by id rather than object identity also removes copies of a song built
        // elsewhere.
        Set<Integer> ids = new HashSet<>();
        for (OfflineSong song : songs) {
            ids.add(song.getId());
        }
        for (int i = allSongs.size() - 1; i >= 0; i--) {
            if (ids.contains(allSongs.get(i).getId())) {
                allSongs.remove(i);
            }
        }
        for (int i = searchList.size() - 1; i >= 0; i--) {
            if (ids.contains(searchList.get(i).getId())) {
                searchList.remove(i);
            }
        }
        // Rebuilding the derived lists updates song counts and drops albums, artists, folders,
        // years and genres left empty.
        updateLists();
    }

    public String getAlbumArtOfAlbum(int albumId) {
        // albumRows is keyed by Long, so the int is widened first; an Integer key would never
        // match.
        String[] album = albumRows.get((long) albumId);
        return album == null ? null : album[2];
    }

    @Override
    public String getAlbumArtOfSong(OfflineSong song) {
        return getAlbumArtOfAlbum((int) song.getAlbumId());
    }

    /**
     * Refills albums, artists, folders, years and genres from the songs. Main thread.
     */
    private void updateLists() {
        Map<Long, Integer> albumCounts = new HashMap<>();
        Map<Long, Integer> artistCounts = new HashMap<>();
        // The TreeSet below keeps the years ascending, which is the oldest-first order of
        // getYears.
        Map<String, Integer> folderCounts = new LinkedHashMap<>();
        Set<Integer> yearSet = new TreeSet<>();
        Set<Integer> ids = new HashSet<>();
        for (OfflineSong song : allSongs) {
            count(albumCounts, song.getAlbumId());
            count(artistCounts, song.getArtistId());
            count(folderCounts, new File(song.getUrl()).getParent());
            // Years of 0 or below, meaning unknown, are left out.
            if (song.getYear() > 0) {
                yearSet.add(song.getYear());
            }
            ids.add(song.getId());
        }
        albums.clear();
        for (Map.Entry<Long, Integer> entry : albumCounts.entrySet()) {
            String[] row = albumRows.get(entry.getKey());
            // Albums missing from the album map get no entry even if songs point to them.
            if (row != null) {
                albums.add(new Album(entry.getKey().intValue(), row[0], row[1], row[2], entry.getValue()));
            }
        }
        sort(albums, new ArraySorter.Comparer<Album>() {
            @Override
            public int compare(Album first, Album second) {
                return compareText(first.getName(), second.getName());
            }
        });
        artists.clear();
        for (Map.Entry<Long, Integer> entry : artistCounts.entrySet()) {
            String name = artistRows.get(entry.getKey());
            if (name != null) {
                artists.add(new Artist(entry.getKey(), name, entry.getValue()));
            }
        }
        sort(artists, new ArraySorter.Comparer<Artist>() {
            @Override
            public int compare(Artist first, Artist second) {
                return compareText(first.getName(), second.getName());
            }
        });
        folders.clear();
        for (Map.Entry<String, Integer> entry : folderCounts.entrySet()) {
            // The folder's name is the last path segment; its path is the full parent directory.
            folders.add(new Folder(new File(entry.getKey()).getName(), entry.getKey(), entry.getValue()));
        }
        sort(folders, new ArraySorter.Comparer<Folder>() {
            @Override
            public int compare(Folder first, Folder second) {
                return compareText(first.getName(), second.getName());
            }
        });
        years.clear();
        for (Integer year : yearSet) {
            years.add(String.valueOf(year));
        }
        genres.clear();
        for (Map.Entry<String, Set<Integer>> entry : genreMembers.entrySet()) {
            // A genre is listed only if at least one of its members is still in the library, and
            // genres with a null name are skipped.
            if (entry.getKey() != null && !Collections.disjoint(entry.getValue(), ids)) {
                genres.add(entry.getKey());
            }
        }
        sort(genres, new ArraySorter.Comparer<String>() {
            @Override
            public int compare(String first, String second) {
                return compareText(first, second);
            }
        });
    }

    private List<OfflinePlaylist> queryPlaylists() {
        List<OfflinePlaylist> result = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{Audio.Playlists._ID, Audio.Playlists.NAME}, null, null, Audio.Playlists.NAME);
        while (cursor != null && cursor.moveToNext()) {
            result.add(new OfflinePlaylist(cursor.getLong(0), cursor.getString(1)));
        }
        close(cursor);
        return result;
    }

    /**
     * Counts occurrences per key; for example, the keys a, a, b give {a: 2, b: 1}.
     */
    private static <K> void count(Map<K, Integer> counts, K key) {
        Integer n = counts.get(key);
        counts.put(key, n == null ? 1 : n + 1);
    }

    private static int compareText(String a, String b) {
        // Nulls count as empty, and "abc" equals "ABC".
        return String.CASE_INSENSITIVE_ORDER.compare(a == null ? "" : a, b == null ? "" : b);
    }

    @SuppressWarnings("unchecked")
    private static <E> void sort(List<E> list, ArraySorter.Comparer<E> comparer) {
        E[] array = (E[]) list.toArray();
        ArraySorter.sort(array, 0, array.length, comparer);
        list.clear();
        Collections.addAll(list, array);
    }

    private static void close(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Runs the job on the main thread and waits for it.
     */
    private static void runOnMain(final Runnable job) {
        // On the main thread the job runs directly; posting it and then waiting on the latch would
        // block the very thread that must run it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            job.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The finally block counts down even if the job throws, so the waiting thread is
                // released.
                try {
                    job.run();
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the method returns without waiting; the job may
            // still run afterwards.
            Thread.currentThread().interrupt();
        }
    }
}
