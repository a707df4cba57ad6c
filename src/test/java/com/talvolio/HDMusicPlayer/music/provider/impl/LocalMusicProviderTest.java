/*
 * Runs LocalMusicProvider against a real MediaProvider registered under the "media" authority.
 * setUp fills it with nine songs in two folders, three albums and two genres, plus one non-music
 * ringtone. The tests rescan and check the sorted songs, the album, artist, year, genre, folder
 * and recently-added lists built from them, case-insensitive search into a list the provider
 * keeps, deletion across all lists, system playlists, and the events a rescan on a worker thread
 * posts through EventBus.
 */
package com.talvolio.HDMusicPlayer.music.provider.impl;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore.Audio;


import com.android.providers.media.MediaProvider;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadedEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadingEvent;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.MusicFileUtils;
import com.talvolio.HDMusicPlayer.UIMain.ulti.SystemPlaylistUtils;
import com.talvolio.HDMusicPlayer.data.model.offline.Album;
import com.talvolio.HDMusicPlayer.data.model.offline.Folder;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalMusicProviderTest {
    private Context context;
    private ContentResolver resolver;
    private LocalMusicProvider provider;
    private MediaProvider mediaStore;
    /**
     * In seconds, like the media store's DATE_ADDED column.
     */
    private long now = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        // Creates the provider and registers it for the "media" authority so the resolver's media
        // URIs reach it; tearDown shuts it down.
        mediaStore = Robolectric.setupContentProvider(MediaProvider.class, "media");
        // init must come before getInstance.
        LocalMusicProvider.init(context);
        provider = LocalMusicProvider.getInstance();
        // Nine songs (the sorter's merge path), two folders, three albums, two genres.
        addSong("/music/rock/07 Zebra.mp3", "Zebra", "Queen", "Jazz", 1978, "Rock", now);
        addSong("/music/rock/Bohemian.mp3", "Bohemian Rhapsody", "Queen", "A Night at the Opera", 1975, "Rock", now);
        addSong("/music/rock/Love.mp3", "Love of My Life", "Queen", "A Night at the Opera", 1975, "Rock", now - 3600);
        addSong("/music/pop/Lovely.mp3", "lovely day", "Bill Withers", "Menagerie", 1977, "Soul", now - 60);
        addSong("/music/pop/Grandma.mp3", "Grandma's Hands", "Bill Withers", "Menagerie", 1977, "Soul", now);
        // A null genre adds no membership, so Soul ends with only two songs.
        addSong("/music/pop/Ain't.mp3", "Ain't No Sunshine", "Bill Withers", "Menagerie", 1971, null, now);
        addSong("/music/pop/Use.mp3", "Use Me", "Bill Withers", "Menagerie", 0, null, now);
        // 400 days old, outside the three-month window used for recently added.
        addSong("/music/pop/Harlem.mp3", "Harlem", "Bill Withers", "Menagerie", 1971, null, now - 400L * 24 * 3600);
        addSong("/music/pop/Kissing.mp3", "Kissing My Love", "Bill Withers", "Menagerie", 1972, null, now);
        ContentValues ringtone = new ContentValues();
        ringtone.put(Audio.Media.DATA, "/Ringtones/ring.mp3");
        // IS_MUSIC false: the scan must skip this row, which is why only nine titles are listed.
        ringtone.put(Audio.Media.IS_MUSIC, false);
        resolver.insert(Audio.Media.getContentUriForPath("/Ringtones/ring.mp3"), ringtone);
    }

    @After
    public void tearDown() {
        mediaStore.shutdown();
    }

    /**
     * Inserts the song, then, if a genre is given, looks it up by name, creates it only when
     * missing, and adds the song to that genre's members; repeated names such as Rock reuse one
     * genre id. Returns the new media id.
     */
    private long addSong(String path, String title, String artist, String album, int year, String genre, long added) {
        ContentValues values = new ContentValues();
        values.put(Audio.Media.DATA, path);
        values.put(Audio.Media.TITLE, title);
        values.put(Audio.Media.ARTIST, artist);
        values.put(Audio.Media.ALBUM, album);
        values.put(Audio.Media.YEAR, year);
        values.put(Audio.Media.DATE_ADDED, added);
        long id = ContentUris.parseId(resolver.insert(Audio.Media.EXTERNAL_CONTENT_URI, values));
        if (genre != null) {
            Cursor cursor = resolver.query(Audio.Genres.EXTERNAL_CONTENT_URI, new String[]{Audio.Genres._ID},
                    Audio.Genres.NAME + "=?", new String[]{genre}, null);
            long genreId;
            if (cursor.moveToFirst()) {
                genreId = cursor.getLong(0);
            } else {
                ContentValues row = new ContentValues();
                row.put(Audio.Genres.NAME, genre);
                genreId = ContentUris.parseId(resolver.insert(Audio.Genres.EXTERNAL_CONTENT_URI, row));
            }
            cursor.close();
            ContentValues member = new ContentValues();
            member.put(Audio.Genres.Members.AUDIO_ID, id);
            resolver.insert(Audio.Genres.Members.getContentUri("external", genreId), member);
        }
        return id;
    }

    private static List<String> titles(List<OfflineSong> songs) {
        List<String> titles = new ArrayList<>();
        for (OfflineSong song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    /**
     * Fails the test with the title as the message when no scanned song matches.
     */
    private OfflineSong song(String title) {
        for (OfflineSong song : provider.getAllSong()) {
            if (song.getTitle().equals(title)) {
                return song;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void scanFillsEveryList() {
        // reScan runs on the test thread here, so the lists are ready when it returns.
        provider.reScan();

        // 2 is the same state the worker test sees with SongLoadedEvent.
        assertEquals(2, provider.getState());
        assertTrue(provider.isSongLoaded());
        // Sorted by title without regard to case: "Love of My Life" comes before "lovely day"
        // because the space after "love" sorts before "l". Zebra sorts by its title, not by its
        // "07" file name.
        assertEquals(Arrays.asList("Ain't No Sunshine", "Bohemian Rhapsody", "Grandma's Hands", "Harlem",
                "Kissing My Love", "Love of My Life", "lovely day", "Use Me", "Zebra"), titles(provider.getAllSong()));
        OfflineSong zebra = song("Zebra");
        assertEquals("/music/rock/07 Zebra.mp3", zebra.getUrl());
        assertEquals(1978, zebra.getYear());

        List<String> albums = new ArrayList<>();
        for (Album album : provider.getAlbums()) {
            albums.add(album.getName() + "/" + album.getArtist() + "/" + album.getNumberOfSongs());
        }
        // Each album shows its artist and song count, so Menagerie holds six.
        assertEquals(Arrays.asList("A Night at the Opera/Queen/2", "Jazz/Queen/1", "Menagerie/Bill Withers/6"), albums);
        assertEquals(Arrays.asList("Bohemian Rhapsody", "Love of My Life"),
                titles(provider.getSongsByAlbum(provider.getAlbums().get(0).getId())));
        assertEquals("Bill Withers", provider.getArtists().get(0).getName());
        assertEquals(6, provider.getArtists().get(0).getNumberOfSongs());
        assertEquals(3, provider.getSongsByArtist("Queen").size());

        // Years are distinct and ascending; Use Me's year 0 is left out.
        assertEquals(Arrays.asList("1971", "1972", "1975", "1977", "1978"), provider.getYears());
        assertEquals(Arrays.asList("Grandma's Hands", "lovely day"), titles(provider.getSongsByYear(1977)));

        // Only genres with members show; the songs with no genre add none.
        assertEquals(Arrays.asList("Rock", "Soul"), provider.getGenres());
        assertEquals(Arrays.asList("Bohemian Rhapsody", "Love of My Life", "Zebra"),
                titles(provider.getSongsByGenre("Rock")));

        // A folder's name is the last path segment and its url the parent directory; pop holds six
        // songs.
        Folder pop = provider.getFolders().get(0);
        assertEquals("pop", pop.getName());
        assertEquals("/music/pop", pop.getUrl());
        assertEquals(6, pop.getNumberOfSongs());
        assertEquals(Arrays.asList("Bohemian Rhapsody", "Love of My Life", "Zebra"),
                titles(provider.getSongsByFolder("/music/rock")));

        // "lasttimecheck" = past three months, newest first (Harlem is over a year old)
        new AppPreferents(context).setInt(AppPreferents.KEY_LAST_TIME_CHECK, 3);
        List<String> recent = titles(provider.getRencentAddedSong());
        assertFalse(recent.contains("Harlem"));
        // Newest first: Love of My Life, added an hour ago, is the oldest song inside the window
        // and comes last.
        assertEquals("Love of My Life", recent.get(recent.size() - 1));
    }

    @Test
    public void searchFindsPartOfTitleInAnyCase() {
        provider.reScan();
        // Captured before searching; searchSongs must refill this same list object, which the
        // assertSame checks.
        List<OfflineSong> shown = provider.getOfflineSearchList();

        provider.searchSongs("LOVE");

        assertSame(shown, provider.getOfflineSearchList());
        // "LOVE" matches any case inside the title, and results keep title order.
        assertEquals(Arrays.asList("Kissing My Love", "Love of My Life", "lovely day"), titles(shown));
        provider.searchSongs("xyz");
        // A query with no match leaves the list empty.
        assertTrue(shown.isEmpty());
    }

    @Test
    public void deleteRemovesSongFromEveryList() throws Exception {
        // Captured now; after the delete, getGenres must still return this same object.
        List<String> genres = provider.getGenres();
        // Zebra is alone in its album and year; its file is real so the delete can remove it.
        File file = File.createTempFile("zebra", ".mp3");
        ContentValues values = new ContentValues();
        values.put(Audio.Media.DATA, file.getPath());
        // Points Zebra's row at the real temp file, so a file exists for the delete to remove.
        resolver.update(Audio.Media.EXTERNAL_CONTENT_URI, values, Audio.Media.TITLE + "=?", new String[]{"Zebra"});
        provider.reScan();
        // Search for "e" so Zebra is in the search list before the delete.
        provider.searchSongs("e");
        List<OfflineSong> gone = Collections.singletonList(song("Zebra"));

        // as OfflineSearchFragment's delete does
        MusicFileUtils.deleteFromDevice(context, new String[]{gone.get(0).getId() + ""});
        provider.deleteSong(gone);

        assertFalse(file.exists());
        assertFalse(titles(provider.getAllSong()).contains("Zebra"));
        assertFalse(titles(provider.getOfflineSearchList()).contains("Zebra"));
        // Zebra was the only 1978 song and Jazz's only track, so its year and album vanish along
        // with its Rock membership.
        assertEquals(Arrays.asList("Bohemian Rhapsody", "Love of My Life"), titles(provider.getSongsByGenre("Rock")));
        assertEquals(Arrays.asList("1971", "1972", "1975", "1977"), provider.getYears());
        assertEquals(2, provider.getAlbums().size());
        assertSame(genres, provider.getGenres());
        // The rescan finds eight songs, so the media store row is gone too, not just the
        // provider's lists.
        provider.reScan();
        assertEquals(8, provider.getAllSong().size());
    }

    @Test
    public void playlistsComeFromTheMediaStoreInPlayOrder() {
        provider.reScan();
        // createPlaylist returns the media store id that the following calls use.
        int id = SystemPlaylistUtils.createPlaylist(context, "Road");
        SystemPlaylistUtils.addToPlaylist(context, Arrays.asList(song("Zebra").getId() + "", song("Use Me").getId() + ""), id);

        provider.reScanPlaylist();

        assertEquals("Road", provider.getPlaylists().get(0).getName());
        assertEquals(id, provider.getNormalPlaylists().get(0).getSystemId());
        // For this playlist getId is -1, while getSystemId holds the media store id.
        assertEquals(-1, provider.getNormalPlaylists().get(0).getId());
        // Songs come back in the order added (Zebra before Use Me), not title order.
        assertEquals(Arrays.asList("Zebra", "Use Me"), titles(provider.getSongsByPlaylistId(context, id)));
        assertTrue(provider.deletePlaylist(id));
        assertTrue(provider.getPlaylists().isEmpty());
    }

    @Test
    public void scanOnWorkerPostsLoadingThenLoaded() throws Exception {
        // The first scan fills the lists; years is kept to check that the worker's rescan refills
        // that same object.
        provider.reScan();
        List<String> years = provider.getYears();
        // Deletes Zebra, the only 1978 song, so the worker's rescan changes the years.
        resolver.delete(Audio.Media.EXTERNAL_CONTENT_URI, Audio.Media.YEAR + "=?", new String[]{"1978"});
        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);

        Thread scan = new Thread(new Runnable() {
            @Override
            public void run() {
                provider.reScan();
            }
        });
        scan.start();
        // The main looper is paused under Robolectric, so this loop runs its queued tasks between
        // 5 ms joins until the worker ends; without it, anything the scan hands to the main thread
        // would not run during the scan.
        while (scan.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            scan.join(5);
        }
        EventBus.getDefault().unregister(recorder);

        // The loading event must see state 1 and the loaded event state 2.
        assertEquals(Arrays.asList("SongLoadingEvent state 1", "SongLoadedEvent state 2"), recorder.seen);
        assertSame(years, provider.getYears());
        assertFalse(years.contains("1978"));
    }

    /** Records each scan event with the provider's state at that moment. */
    public static class Recorder {
        /**
         * Synchronized because subscribers may be called on the scanning thread while the test
         * thread reads the list.
         */
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

        @Subscribe
        public void onLoading(SongLoadingEvent event) {
            seen.add("SongLoadingEvent state " + LocalMusicProvider.getInstance().getState());
        }

        @Subscribe
        public void onLoaded(SongLoadedEvent event) {
            seen.add("SongLoadedEvent state " + LocalMusicProvider.getInstance().getState());
        }
    }
}
