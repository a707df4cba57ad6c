/*
 * Gives every test a reset player. startService closes and nulls the three database-helper
 * singletons and the AudioManager singleton, refills the local library with three songs that
 * Robolectric's media player knows, and binds the service. Subclasses then drive playback and move
 * the main looper with idle. bind can be called again mid-test to imitate an app restart, and
 * unbind runs after each test.
 */
package com.talvolio.HDMusicPlayer.music;

import android.app.Application;
import android.content.ComponentName;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvolio.HDMusicPlayer.data.database.LastQueueDatabaseHelper;
import com.talvolio.HDMusicPlayer.data.database.MostPlayedDatabaseHelper;
import com.talvolio.HDMusicPlayer.data.database.RecentPlayedListDatabaseHelper;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.playservice.MusicService;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * A started and bound MusicService, three one-minute songs in the library that Robolectric's media
 * player can play, and a fresh queue and databases for each test.
 */
public abstract class PlaybackTestBase {
    protected Application app;
    protected MusicService service;
    /**
     * Songs 1 to 3 in order, all 60 000 ms long, shared with LocalMusicProvider's library.
     */
    protected List<OfflineSong> songs = new ArrayList<>();

    @Before
    public void startService() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{LastQueueDatabaseHelper.class, RecentPlayedListDatabaseHelper.class,
                MostPlayedDatabaseHelper.class}) {
            // Each helper keeps its singleton in a private static sInstance, reached by
            // reflection.
            Field field = c.getDeclaredField("sInstance");
            field.setAccessible(true);
            // A helper left from an earlier test is closed before being nulled, so the next
            // getInstance builds a new one on this test's application.
            if (field.get(null) != null) {
                ((SQLiteOpenHelper) field.get(null)).close();
            }
            field.set(null, null);
        }
        // Clears the queue singleton so no playing list or position carries over between tests.
        AudioManager.instance = null;
        LocalMusicProvider.getInstance().getAllSong().clear();
        for (int id = 1; id <= 3; id++) {
            OfflineSong song = new OfflineSong(id, "/music/song" + id + ".mp3");
            song.setTitle("Song " + id);
            song.setArtist("Artist " + id);
            song.setDuration(60000);
            // Registers the path with ShadowMediaPlayer as 60 000 ms long with no preparation
            // delay; without this the shadow player cannot play the path.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getUrl()), new ShadowMediaPlayer.MediaInfo(60000, 0));
            songs.add(song);
        }
        LocalMusicProvider.getInstance().getAllSong().addAll(songs);
        bind();
    }

    /**
     * What the app does at start: MusicPlayerRemote starts and binds the service.
     */
    protected void bind() {
        // setupService creates the service and runs its onCreate.
        service = Robolectric.setupService(MusicService.class);
        // Routes bindService for MusicService to this instance's binder, so MusicPlayerRemote
        // talks to the same service the tests inspect.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        MusicPlayerRemote.bindToService(app);
        // Clears the intents started during binding, so getNextStartedService later sees only
        // intents caused by the test.
        shadowOf(app).clearStartedServices();
        idle(0);
    }

    @After
    public void unbind() {
        MusicPlayerRemote.unbindFromService(app);
    }

    protected void idle(long millis) {
        // idleFor moves the paused main looper's clock forward, running tasks that fall due; idle
        // then runs whatever is queued at the new time, so idle(0) just flushes the queue.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(getMainLooper()).idle();
    }

    protected OfflineSong current() {
        // Current song as held by the AudioManager singleton.
        return AudioManager.getInstance().getCurrentSong();
    }
}
