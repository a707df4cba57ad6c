/*
 * Drives MainActivity's player under Robolectric. It uses the songs, service, app, idle and
 * current members that it inherits from PlaybackTestBase. Setup registers the media provider,
 * unpins the visualizer menu, starts the activity and plays the first song with the whole list as
 * its queue. Each test acts through views, dispatched touches, seek-bar listeners or a home-screen
 * widget. It then checks playback state in MusicPlayerRemote and AudioManager, stored preferences,
 * or the service's equalizer reached by reflection. Time moves only through idle, and the sliding
 * panel is settled by hand.
 */
package com.talvolio.HDMusicPlayer.UIMain.activity;

import android.appwidget.AppWidgetManager;
import android.graphics.Canvas;
import android.media.audiofx.Equalizer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.fragment.AudioEffectFragment;
import com.talvolio.HDMusicPlayer.UIMain.widget.AppWidgetBig;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AutoDimView;
import com.talvolio.HDMusicPlayer.UIMain.ulti.SystemPlaylistUtils;
import com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager.MyVisualizationPresetManager;
import com.talvolio.HDMusicPlayer.data.model.theme.VisualizerTheme;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;
import com.talvolio.HDMusicPlayer.music.PlaybackTestBase;
import com.talvolio.HDMusicPlayer.music.audioeffect.EqualizerUtil;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's player: the mini player and the panel follow the song, and the panel's
 * controls, its audio effects button and its visualizer screen drive playback and their settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerPanelTest extends PlaybackTestBase {
    /**
     * The media content provider under authority "media". It is created before the activity and
     * shut down after the activity is destroyed.
     */
    private MediaProvider mediaStore;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        mediaStore = Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Each test starts with the visualizer menu unpinned, because the visualizer test pins it
        // and writes that preference.
        AppPreferents.getInstance(app).setBoolean(AppPreferents.PIN_MENU, false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The queue is the whole song list, so next moves from Song 1 to Song 2 and back returns
        // to Song 1.
        MusicPlayerRemote.playSong(songs.get(0), songs);
        idle(100);
    }

    @After
    public void close() {
        // Runs the activity through the rest of its lifecycle before the provider it reads from
        // goes away.
        controller.pause().stop().destroy();
        mediaStore.shutdown();
    }

    /**
     * Reads the mini player's title by view id, so it can be compared with the panel's own
     * songTitle field.
     */
    private String miniTitle() {
        return ((TextView) activity.findViewById(R.id.mini_playsong_title)).getText().toString();
    }

    @Test
    public void panelFollowsTheSongAndDrivesPlayback() {
        assertEquals("Song 1", activity.songTitle.getText().toString());
        assertEquals("Song 1", miniTitle());
        assertTrue(MusicPlayerRemote.isPlaying());

        // The toggle flips play and pause, so two clicks leave playback running again.
        activity.mediaButtonToggle.performClick();
        idle(100);
        assertFalse(MusicPlayerRemote.isPlaying());
        activity.mediaButtonToggle.performClick();
        idle(100);
        assertTrue(MusicPlayerRemote.isPlaying());

        activity.mediaButtonNext.performClick();
        idle(100);
        assertEquals("Song 2", activity.songTitle.getText().toString());
        assertEquals("Song 2", miniTitle());
        activity.mediaButtonBack.performClick();
        idle(100);
        // This is checked against the current song rather than the views.
        assertEquals("Song 1", current().getTitle());

        // setProgress only moves the bar; the seek happens when the listener's onStopTrackingTouch
        // runs, as when a finger lifts. The check is >= 30000 because playback may already have
        // moved past the seek point.
        activity.seekBar.setProgress(30000);
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.seekBar);
        idle(0);
        assertTrue(MusicPlayerRemote.getSongProgressMillis() >= 30000);

        // One click each turns shuffle on and moves repeat to REPEAT_ALL.
        activity.modeShuffle.performClick();
        assertTrue(AudioManager.getInstance().isShuffle());
        activity.modeRepeat.performClick();
        assertEquals(AudioManager.RepeatMode.REPEAT_ALL, AudioManager.getInstance().getRepeatMode());

        // The favourite button toggles: the first click adds the current song, and the second
        // removes it and unchecks the button.
        activity.favoriteButton.performClick();
        assertTrue(SystemPlaylistUtils.isFavorite(app, current().getId()));
        activity.favoriteButton.performClick();
        assertFalse(SystemPlaylistUtils.isFavorite(app, current().getId()));
        assertFalse(activity.favoriteButton.isChecked());
    }

    @Test
    public void aSwipeOnTheMiniPlayerSkipsAndATapOpensThePanel() {
        // A negative dx is a leftward swipe and skips to the next song. A positive dx goes back,
        // and dx 0 is a tap, which is the only one that opens the panel.
        swipeOnTheMiniPlayer(-300);
        assertEquals("Song 2", miniTitle());
        swipeOnTheMiniPlayer(300);
        assertEquals("Song 1", miniTitle());
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, activity.slidingUpPanelLayout.getPanelState());
        swipeOnTheMiniPlayer(0);
        settlePanel();
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, activity.slidingUpPanelLayout.getPanelState());
    }

    /**
     * A finger put down on the mini player's title, moved by dx pixels and lifted 40 ms later.
     */
    private void swipeOnTheMiniPlayer(float dx) {
        View title = activity.findViewById(R.id.mini_playsong_title);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        // The touch starts at the centre of the title, in window coordinates, because the events
        // go to the decor view.
        float x = at[0] + title.getWidth() / 2f, y = at[1] + title.getHeight() / 2f;
        // Sending through the decor view lets the whole hierarchy route the gesture, as with a
        // real touch. Any parent that intercepts swipes sees it first.
        View window = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves half the distance at 20 ms and lifts at the full distance at 40 ms. For
        // dx = -300 that is x-150 and then x-300.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle(100);
    }

    @Test
    public void equalizerButtonOpensTheEffectsWhoseBandsReachThePlayingSession() {
        activity.audioEffectButton.performClick();
        // Waits long enough for the fragment transaction that opens the effects screen to finish
        // before main_container is read.
        idle(1000);
        AudioEffectFragment screen = (AudioEffectFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The equalizer is switched on first, so the band change reaches an enabled effect.
        screen.getView().findViewById(R.id.equalizerSwitch).performClick();
        SeekBar band = screen.getView().findViewById(R.id.band1SeekBar);
        // Calls the listener directly with fromUser true, as a drag would, at 80 % of the bar's
        // range.
        screen.onProgressChanged(band, band.getMax() * 8 / 10, true);

        // Walks service, then playback, then audioEffect, then equalizer by reflection to reach
        // the effect on the playing session.
        Object playback = ReflectionHelpers.getField(service, "playback");
        Equalizer equalizer = ReflectionHelpers.getField(ReflectionHelpers.getField(playback, "audioEffect"), "equalizer");
        assertTrue(equalizer.getEnabled());
        // The band level must equal 0.8 mapped by EqualizerUtil.denormalize, the same 80 % in the
        // equalizer's level units.
        assertEquals(EqualizerUtil.denormalize(0.8f), equalizer.getBandLevel((short) 1));
    }

    @Test
    public void visualizerScreenOpensShowsItsMenuAndCloses() {
        VisualizerTheme theme = new VisualizerTheme();
        theme.setId(7);
        theme.setName("Aurora");
        theme.setPath("aurora");
        // The preset is added and made current, so the visualizer view shows this theme's name.
        MyVisualizationPresetManager.getInstance().addNewPreset(app, theme.toVisualizationPreset());
        MyVisualizationPresetManager.getInstance().setCurrentPreset(theme.toVisualizationPreset(), app);
        activity.expandPlayerPanel();
        settlePanel();
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, activity.slidingUpPanelLayout.getPanelState());
        TextView visualizer = activity.findViewById(R.id.visualizerView);
        // Robolectric does not draw views, so draw is called by hand before the view's text is
        // checked.
        visualizer.draw(new Canvas());
        assertEquals("Aurora", visualizer.getText().toString());
        assertEquals(View.VISIBLE, activity.mediaControlLayout.getVisibility());

        // The menu goes away on its own, and comes back at a touch.
        idle(5000);
        assertEquals(View.INVISIBLE, activity.mediaControlLayout.getVisibility());
        // A single ACTION_DOWN on the visualizer screen is enough to bring the hidden menu back.
        activity.visualizerScreenLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, activity.mediaControlLayout.getVisibility());

        // Pinned, it stays; the menu button hides it.
        activity.lockFullScreenButton.performClick();
        // The lock button writes PIN_MENU as well as pinning the menu on screen.
        assertTrue(AppPreferents.getInstance(app).getBoolean(AppPreferents.PIN_MENU, false));
        idle(5000);
        assertEquals(View.VISIBLE, activity.mediaControlLayout.getVisibility());
        activity.mediaMenu.performClick();
        assertEquals(View.INVISIBLE, activity.mediaControlLayout.getVisibility());
        // isPin is a static and outlives this activity, so it is reset to keep later tests
        // unpinned.
        AutoDimView.isPin = false;

        activity.exitVisualScreenButton.performClick();
        settlePanel();
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, activity.slidingUpPanelLayout.getPanelState());
    }

    @Test
    public void modesChangedFromTheWidgetShowOnThePanelWhenTheScreenComesBack() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The shadow inflates widget_big for an AppWidgetBig instance. Clicks on its buttons fire
        // the intents the widget set.
        View widget = widgets.getViewFor(widgets.createWidget(AppWidgetBig.class, R.layout.widget_big));
        // The activity is paused before the widget clicks, so the panel must pick up the changes
        // on resume.
        controller.pause();
        for (int button : new int[]{R.id.buttonRepeatMode, R.id.buttonShuffle}) {
            widget.findViewById(button).performClick();
            // A widget click only records the service start, so the test takes that intent and
            // delivers it to onStartCommand itself. One press each turns repeat to all and shuffle
            // on.
            service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        }
        controller.resume();
        // Full alpha marks shuffle as on, and the repeat icon must be the one built from
        // button_repeat_all.
        assertEquals(1f, activity.modeShuffle.getAlpha(), 0f);
        assertEquals(R.drawable.button_repeat_all, shadowOf(activity.modeRepeat.getDrawable()).getCreatedFromResId());
    }

    /**
     * The panel slides as it is drawn, which Robolectric doesn't do: the slide is ended by hand.
     */
    private void settlePanel() {
        // Each round lets one second pass and then advances the slide by hand. Three rounds take
        // the panel to its resting state.
        for (int i = 0; i < 3; i++) {
            idle(1000);
            activity.slidingUpPanelLayout.computeScroll();
        }
        // Runs whatever the settled panel posted, so its state is final before it is checked.
        idle(0);
    }
}
