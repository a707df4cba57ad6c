/*
 * Checks that a screen-off broadcast starts the lock screen activity of whichever lock theme is
 * current, but only while a song plays and while the "lockscreen" preference is on. It also checks
 * that the lock screen activities show the playing song, drive playback from their buttons and
 * show their theme's extras. The app, the song list and the idle and current helpers come from the
 * playback base class. The lock theme manager is reset before each test, so a theme chosen in one
 * test does not carry into the next.
 */
package com.talvolio.HDMusicPlayer.UITheme;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UITheme.lockscreen.activity.OnlineLockScreenType2StarActivity;
import com.talvolio.HDMusicPlayer.UITheme.lockscreen.activity.SeekbarLockscreenActivity;
import com.talvolio.HDMusicPlayer.UITheme.lockscreen.activity.SimpleLockscreenActivity;
import com.talvolio.HDMusicPlayer.UITheme.manager.LockScreenManager;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;
import com.talvolio.HDMusicPlayer.music.PlaybackTestBase;
import com.talvolio.HDMusicPlayer.store.surface.SurfaceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screen-off path of MusicService and the lock screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest extends PlaybackTestBase {

    @Before
    public void freshThemes() throws Exception {
        // Runs before every test, so each one starts on the default lock theme.
        LockScreenManagerTest.freshManager(app);
    }

    /**
     * Returns the class name of the activity started in reaction to screen-off, or null when none
     * is started.
     */
    private String lockScreenOnScreenOff() {
        // Clears earlier recorded starts first; otherwise a start left over from a previous call
        // could be returned as if this broadcast had caused it.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Lets the main looper deliver the broadcast before the started activities are read.
        idle(0);
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void screenOffWhilePlayingOpensTheLockScreenOfTheCurrentTheme() {
        // No song has been played yet, so the screen-off must start nothing.
        assertNull("by default only while music plays", lockScreenOnScreenOff());
        MusicPlayerRemote.playSong(songs.get(0), songs);
        idle(0);
        assertEquals(SimpleLockscreenActivity.class.getName(), lockScreenOnScreenOff());
        // Id -2 picks the theme whose lock screen is the seekbar activity, as the next assertion
        // expects.
        LockScreenManager.getInstance().setCurrentLockScreenById(-2, app);
        assertEquals(SeekbarLockscreenActivity.class.getName(), lockScreenOnScreenOff());
        // With the preference off, nothing is started even though music is still playing.
        AppPreferents.getInstance(app).setBoolean("lockscreen", false);
        assertNull(lockScreenOnScreenOff());
    }

    @Test
    public void theLockScreenShowsTheSongAndItsButtonsDrivePlayback() {
        MusicPlayerRemote.playSong(songs.get(0), songs);
        idle(0);
        SimpleLockscreenActivity lock = Robolectric.buildActivity(SimpleLockscreenActivity.class).setup().get();
        // Tests one bit of the window flags; a non-zero result means the window may show over the
        // keyguard.
        assertTrue((lock.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        TextView title = lock.findViewById(R.id.lockSongTitle);
        assertEquals("Song 1", title.getText().toString());

        lock.findViewById(R.id.lockNext).performClick();
        idle(0);
        // The title view is kept from before the click, so these checks show it is updated in
        // place as playback moves to the second song and back.
        assertSame(songs.get(1), current());
        assertEquals("Song 2", title.getText().toString());
        lock.findViewById(R.id.lockPrevious).performClick();
        idle(0);
        assertEquals("Song 1", title.getText().toString());
        lock.findViewById(R.id.lockPlayPause).performClick();
        idle(0);
        // The song was playing, so the play/pause button pauses it.
        assertFalse(MusicPlayerRemote.isPlaying());

        lock.findViewById(R.id.lockUnlock).performClick();
        assertTrue(lock.isFinishing());
    }

    @Test
    public void theSeekbarAndStarScreensShowTheirExtras() {
        MusicPlayerRemote.playSong(songs.get(0), songs);
        idle(0);
        SeekBar bar = Robolectric.buildActivity(SeekbarLockscreenActivity.class).setup().get().findViewById(R.id.lockSeekBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(60000, bar.getMax());

        // Id -3 picks the built-in star theme; building its activity is expected to store the
        // Stars preset, which is read back under key 4 of the surface store.
        LockScreenManager.getInstance().setCurrentLockScreenById(-3, app);
        Robolectric.buildActivity(OnlineLockScreenType2StarActivity.class).setup();
        assertTrue("the built-in theme shows the Stars preset", SurfaceStore.getBoolean(app, 4, "STAR_FAR_ENABLE", false));
    }
}
