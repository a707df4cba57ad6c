/*
 * Exercises MusicService end to end through MusicPlayerRemote, media-button intents, the queue
 * screen, the shake sensor and a simulated restart, on the three songs and bound service that
 * PlaybackTestBase sets up. Each call that posts work is followed by idle so the service's
 * main-looper tasks run before the assertions. Intents the app would send to the service are taken
 * from the shadow application's started-service list and passed to onStartCommand by hand.
 */
package com.talvolio.HDMusicPlayer.music;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.SongQueueActivity;
import com.talvolio.HDMusicPlayer.UIMain.adapter.SongQueueAdapter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.talvolio.HDMusicPlayer.music.playservice.MediaButtonIntentReceiver;
import com.talvolio.HDMusicPlayer.music.playservice.MusicService;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends PlaybackTestBase {

    @Test
    public void tappingASongPlaysItWithItsListAsTheQueue() {
        MusicPlayerRemote.playSong(songs.get(1), songs);
        idle(0);
        assertTrue(MusicPlayerRemote.isPlaying());
        assertSame(songs.get(1), current());
        assertEquals(songs, AudioManager.getInstance().getCurrentPlayingList());
        // The foreground notification's expanded RemoteViews are inflated into a throwaway
        // FrameLayout so the title text can be read.
        View notification = shadowOf(service).getLastForegroundNotification().bigContentView.apply(app, new FrameLayout(app));
        assertEquals("Song 2", ((TextView) notification.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void pauseResumeNextPreviousAndSeekChangeWhatPlays() {
        MusicPlayerRemote.playSong(songs.get(0), songs);
        idle(0);
        assertTrue(MusicPlayerRemote.toggle());
        assertFalse(MusicPlayerRemote.isPlaying());
        assertTrue(MusicPlayerRemote.toggle());
        assertTrue(MusicPlayerRemote.isPlaying());
        MusicPlayerRemote.playNextSong();
        idle(0);
        assertSame(songs.get(1), current());
        MusicPlayerRemote.playPreviousSong();
        idle(0);
        assertSame(songs.get(0), current());
        assertTrue(MusicPlayerRemote.isPlaying());
        // The progress check allows 100 ms either way around the seek target.
        MusicPlayerRemote.seekTo(30000);
        idle(0);
        assertEquals(30000, MusicPlayerRemote.getSongProgressMillis(), 100);
        // ACTION_AUDIO_BECOMING_NOISY is the system broadcast for headphones being unplugged;
        // playback must pause, and the session must keep the position reached.
        app.sendBroadcast(new Intent(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(0);
        assertFalse("unplugging pauses", MusicPlayerRemote.isPlaying());
        // mediaSession is private and is read by reflection; its controller shows what other apps
        // would see.
        MediaSessionCompat session = ReflectionHelpers.getField(service, "mediaSession");
        assertEquals("what the session tells other controllers", 30000, session.getController().getPlaybackState().getPosition(), 100);
    }

    @Test
    public void repeatAllWrapsAroundAndShuffleKeepsTheSong() {
        // Starts on the last song; with repeat off, playNextSong leaves it current, which holds
        // even before the looper runs.
        MusicPlayerRemote.playSong(songs.get(2), songs);
        idle(0);
        MusicPlayerRemote.playNextSong();
        assertSame("no repeat: the last song stays", songs.get(2), current());
        // One step of changeRepeatMode from the start state is enough for next to wrap from c back
        // to a.
        MusicPlayerRemote.changeRepeatMode();
        MusicPlayerRemote.playNextSong();
        idle(0);
        assertSame(songs.get(0), current());
        // Shuffling may reorder the list, but the current position must still point at a.
        MusicPlayerRemote.changeShuffleMode();
        assertTrue(AudioManager.getInstance().isShuffle());
        assertSame(songs.get(0), AudioManager.getInstance().getCurrentPlayingList()
                .get(AudioManager.getInstance().getCurrentPosition()));
    }

    @Test
    public void playbackGoesOnToTheNextSongAndStopsAfterTheLast() {
        MusicPlayerRemote.playSong(songs.get(1), songs);
        idle(0);
        // 62 000 ms passes b's 60 000 ms, so its completion moves on to c; the second 62 000 ms
        // ends c, the last song, and with repeat off playback stops with c still current.
        idle(62000);
        assertSame(songs.get(2), current());
        assertTrue(MusicPlayerRemote.isPlaying());
        idle(62000);
        assertSame(songs.get(2), current());
        assertFalse(MusicPlayerRemote.isPlaying());
    }

    @Test
    public void mediaButtonsToggleAndPlay() {
        MusicPlayerRemote.playSong(songs.get(0), songs);
        idle(0);
        // handleIntent returns true when it takes the key; the hook, play and next keys each turn
        // into a started-service intent with the matching action.
        assertTrue(MediaButtonIntentReceiver.handleIntent(app, mediaButton(KeyEvent.KEYCODE_HEADSETHOOK)));
        deliverStartedService(MusicService.ACTION_TOGGLE_PAUSE);
        assertFalse(MusicPlayerRemote.isPlaying());
        assertTrue(MediaButtonIntentReceiver.handleIntent(app, mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY)));
        deliverStartedService(MusicService.ACTION_PLAY);
        assertTrue(MusicPlayerRemote.isPlaying());
        assertTrue(MediaButtonIntentReceiver.handleIntent(app, mediaButton(KeyEvent.KEYCODE_MEDIA_NEXT)));
        deliverStartedService(MusicService.ACTION_SKIP);
        assertSame(songs.get(1), current());
    }

    @Test
    public void queueRowTapJumpsAndDragReorders() {
        MusicPlayerRemote.playSong(songs.get(0), songs);
        idle(0);
        SongQueueActivity activity = Robolectric.buildActivity(SongQueueActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.songQueueRecycleView);
        // A 1000×1000 layout gives the RecyclerView room to create view holders for all three
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        ImageView art = row.itemView.findViewById(R.id.songImage);
        // Row 0 gets a bitmap and is then rebound to position 1, a song without art; the binder
        // must reset the image to the placeholder rather than keep the old art.
        art.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)); // another song's art
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("a song without art", R.drawable.icon_music_64dp, shadowOf(art.getDrawable()).getCreatedFromResId());
        // Tapping row 2 jumps to c and plays it.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(0);
        assertSame(songs.get(2), current());
        assertTrue(MusicPlayerRemote.isPlaying());
        // what a drag of the first row below the last one ends with: [b, c, a], c still current
        WrapperAdapterUtils.findWrappedAdapter(list.getAdapter(), SongQueueAdapter.class).onMoveItem(0, 2);
        // After moving index 0 to 2 the queue is [b, c, a], so a sits at index 2.
        assertSame(songs.get(0), AudioManager.getInstance().getCurrentPlayingList().get(2));
        // c is at index 1 after the move, so next must play a, proving the current position
        // followed c.
        MusicPlayerRemote.playNextSong();
        idle(0);
        assertSame(songs.get(0), current());
    }

    @Test
    public void theLastQueueComesBackAfterARestart() {
        MusicPlayerRemote.playSong(songs.get(1), songs);
        idle(0);
        // Unbinding and clearing AudioManager.instance drops the in-memory queue, so the three
        // songs and "Song 2" seen after bind must come back from the saved last queue.
        MusicPlayerRemote.unbindFromService(app);
        AudioManager.instance = null;
        bind();
        assertEquals(3, AudioManager.getInstance().getPlayingList().size());
        assertEquals("Song 2", current().getTitle());
        // From the restored, stopped state toggle returns false, and playback starts once the
        // looper runs.
        assertFalse(MusicPlayerRemote.toggle());
        idle(0);
        assertTrue(MusicPlayerRemote.isPlaying());
    }

    @Test
    public void theSongLeftWhenTheServiceEndsStillSteps() {
        MusicPlayerRemote.playSong(songs.get(1), songs);
        idle(0);
        // onDestroy is called directly; afterwards the playing list holds only the current song,
        // so there is no next one.
        service.onDestroy();
        assertEquals(1, AudioManager.getInstance().getPlayingList().size());
        assertNull("no song after the only one", AudioManager.getInstance().getNextSong());
        assertEquals("Song 2", current().getTitle());
    }

    @Test
    public void quittingWhileTheArtLoadsKeepsTheNotificationAway() throws Exception {
        // Points the album art at a real PNG in the project's resources so the art load has an
        // actual image to decode.
        songs.get(0).setAlbumArt(new File("src/main/res/drawable/icon_music_160dp.png").getAbsolutePath());
        MusicPlayerRemote.playSong(songs.get(0), songs);
        // the quit comes right after the song starts, before the art has come back
        new Handler(Looper.getMainLooper()).post(() -> service.onStartCommand(new Intent(MusicService.ACTION_QUIT), 0, 1));
        idle(0);
        // The real-time sleep gives an art load running off the main looper time to finish; the
        // next idle delivers its result, which must not bring a notification back after the quit.
        Thread.sleep(1500);
        idle(0);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    /**
     * Builds the ACTION_MEDIA_BUTTON intent with a key-down event only, as handleIntent receives
     * it here.
     */
    private Intent mediaButton(int keyCode) {
        return new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /**
     * Takes the next started-service intent, checks its action, then delivers it to the service
     * and runs the looper.
     */
    private void deliverStartedService(String action) {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(action, started.getAction());
        service.onStartCommand(started, 0, 1);
        idle(0);
    }

    @Test
    public void aShakeSkipsToTheNextSongOnlyWhileShakeIsOn() {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Registers an accelerometer with the shadow sensor manager so the service can find one.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MusicPlayerRemote.playSong(songs.get(0), songs);
        idle(0);
        // Shake is off by default, so this shake must leave Song 1 playing.
        shake(sensorManager);
        assertEquals("Song 1", current().getTitle());

        // Turns shake on with the next-song action; updateShakeSensorState makes the service act
        // on the new preferences before the second shake.
        AppPreferents.getInstance(app).setBoolean(AppPreferents.KEY_SHAKE, true);
        AppPreferents.getInstance(app).setInt(AppPreferents.KEY_SHAKE_ACTION, Constants.ShakeAction.NEXT_SONG);
        MusicPlayerRemote.updateShakeSensorState();
        shake(sensorManager);
        idle(0);
        assertEquals("Song 2", current().getTitle());
    }

    /**
     * Advances the clock one second, then sends two z-axis readings: 9.8 (gravity at rest) and
     * then 40, a jump the shake listener must count as a shake.
     */
    private void shake(SensorManager sensorManager) {
        idle(1000);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (float z : new float[]{9.8f, 40f}) {
            shadowOf(sensorManager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, z}).build());
        }
    }
}
