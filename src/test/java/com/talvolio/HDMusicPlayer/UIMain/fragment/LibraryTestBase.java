/*
 * Before each test of its subclasses, builds a full library screen, and after each test takes it
 * down. Setup first clears static state left by an earlier test and turns all nine tabs on. It
 * then registers the media provider and inserts five songs whose empty files exist under Music on
 * external storage. Then it rescans LocalMusicProvider, binds MusicService and starts
 * MainActivity, in that order, so the activity finds the scanned songs and a bound service. The
 * helpers select tabs, find and tap shown rows by their title text, pull a refresh layout and read
 * the shown titles. Each action idles the main looper afterwards so posted work has run before a
 * check.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.MediaStore.Audio;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.StaticVariables;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;
import com.talvolio.HDMusicPlayer.music.playservice.MusicService;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import com.jokernteam.refreshandloadmore.MaterialRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Five songs in the media store stand-in (files under Music/Rock and Music/Pop of the external
 * storage), every library tab on, the library scanned, the music service bound, and MainActivity
 * started on the Library screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LibraryTestBase {
    protected Application app;
    protected MediaProvider mediaStore;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected File music;

    @Before
    public void startLibrary() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Clears the last opened tab, the last search key and the AudioManager singleton, so a
        // fresh AudioManager is built.
        StaticVariables.lastOpenOfflineTab = -1;
        StaticVariables.offlineSearchKey = null;
        AudioManager.instance = null;
        // Tab ids run from 0 to 8.
        for (int tab = 0; tab < 9; tab++) {
            AppPreferents.getInstance(app).setBoolean(AppPreferents.KEY_TAB_ENABLE[tab], true);
        }
        mediaStore = Robolectric.setupContentProvider(MediaProvider.class, "media");
        music = new File(AppPreferents.EXTERNAL_STORAGE_PATH, "Music");
        // Queen's two songs are under Rock, in album Opera, 1975, genre Rock. Bill Withers's three
        // are under Pop, with Harlem alone in 1971 and without a genre.
        addSong("Rock/Bohemian.mp3", "Bohemian Rhapsody", "Queen", "Opera", 1975, "Rock");
        addSong("Rock/Love.mp3", "Love of My Life", "Queen", "Opera", 1975, "Rock");
        addSong("Pop/Grandma.mp3", "Grandma's Hands", "Bill Withers", "Menagerie", 1977, "Soul");
        addSong("Pop/Harlem.mp3", "Harlem", "Bill Withers", "Just As I Am", 1971, null);
        addSong("Pop/Lovely.mp3", "Lovely Day", "Bill Withers", "Menagerie", 1977, "Soul");
        // The rescan comes after every insert, so the provider sees all five songs.
        LocalMusicProvider.getInstance().reScan();
        MusicService service = Robolectric.setupService(MusicService.class);
        // From here, any bind to MusicService gets this instance's binder, so MusicPlayerRemote
        // talks to this service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void stopLibrary() {
        controller.pause().stop().destroy();
        // Releases the binding made when the activity started.
        MusicPlayerRemote.unbindFromService(app);
        mediaStore.shutdown();
    }

    private void addSong(String path, String title, String artist, String album, int year, String genre) throws IOException {
        File file = new File(music, path);
        // The empty files make the paths exist on disk, so the files tab can list them.
        file.getParentFile().mkdirs();
        file.createNewFile();
        // ShadowMediaPlayer only plays sources it has info for. The info here is a 60000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ContentValues values = new ContentValues();
        values.put(Audio.Media.DATA, file.getAbsolutePath());
        values.put(Audio.Media.TITLE, title);
        values.put(Audio.Media.ARTIST, artist);
        values.put(Audio.Media.ALBUM, album);
        values.put(Audio.Media.YEAR, year);
        values.put(Audio.Media.DURATION, 60000);
        // DATE_ADDED is in seconds, hence the division by 1000.
        values.put(Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        // The new row's id is kept for the genre membership below.
        long id = ContentUris.parseId(app.getContentResolver().insert(Audio.Media.EXTERNAL_CONTENT_URI, values));
        if (genre != null) {
            // Looks the genre up by name, so the two Soul songs share one genre row. A new row is
            // inserted only when none matches.
            Cursor cursor = app.getContentResolver().query(Audio.Genres.EXTERNAL_CONTENT_URI, new String[]{Audio.Genres._ID},
                    Audio.Genres.NAME + "=?", new String[]{genre}, null);
            long genreId;
            if (cursor.moveToFirst()) {
                genreId = cursor.getLong(0);
            } else {
                ContentValues row = new ContentValues();
                row.put(Audio.Genres.NAME, genre);
                genreId = ContentUris.parseId(app.getContentResolver().insert(Audio.Genres.EXTERNAL_CONTENT_URI, row));
            }
            cursor.close();
            ContentValues member = new ContentValues();
            member.put(Audio.Genres.Members.AUDIO_ID, id);
            // The membership row goes under the genre's members URI on the "external" volume.
            app.getContentResolver().insert(Audio.Genres.Members.getContentUri("external", genreId), member);
        }
    }

    protected void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected OfflineFragment library() {
        // The cast holds only while main_container shows the library, not a drill-down page that
        // replaced it.
        return (OfflineFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Selects the library tab of the given tab id (all tabs are on, in the default order, so the
     * id is the page) and returns its fragment.
     */
    @SuppressWarnings("unchecked")
    protected <T extends TabFragment> T tab(int tabId) {
        // Without drawing, a smooth scroll of the pager never ends.
        library().viewPager.setCurrentItem(tabId, false);
        idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<item id>". Tab 6,
        // for example, is found under "android:switcher:" + R.id.viewpager + ":6".
        return (T) library().getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tabId);
    }

    /**
     * Taps the shown row whose title is the given one.
     */
    protected void tapRow(RecyclerView list, String title) {
        row(list, title).performClick();
        idle();
    }

    protected View row(RecyclerView list, String title) {
        // Only rows that are currently child views are searched; a row outside the laid-out area
        // is not found. The error lists the titles that were shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title + " in " + titles(list));
    }

    /**
     * A finger pulls the refresh layout down from its top and lets go.
     */
    protected void pull(MaterialRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 10, moves to 200 and then 600 in 50 ms steps, and lifts at
        // 600, with x fixed at 100.
        int[] ys = {10, 200, 600};
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, ys[1], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, ys[2], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, ys[2], 0));
        idle();
    }

    /**
     * The shown rows' titles of a list.
     */
    protected static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Children come in layout order, so the list matches what is on screen from top to bottom.
        // Each row must hold a TextView with id title.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    protected static List<String> titlesOf(List<OfflineSong> songs) {
        List<String> titles = new ArrayList<>();
        for (OfflineSong song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }
}
