/*
 * Drives playback through MusicPlayerRemote on the base class's three 60-second songs. It then
 * checks the lists that the recent-played and most-played presenters give a view, and that both
 * home-screen widgets show the playing song and send skip intents. The view stub only records what
 * setSong receives, and each assertion reads that field right after loadSongs returns. Widget
 * clicks are read back from the application's started-service queue and delivered to the service
 * by hand.
 */
package com.talvolio.HDMusicPlayer.music;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.presenter.MostPlayedSongPresenter;
import com.talvolio.HDMusicPlayer.UIMain.presenter.RecentPlayedPresenter;
import com.talvolio.HDMusicPlayer.UIMain.view.IPlaylistSongsView;
import com.talvolio.HDMusicPlayer.UIMain.widget.AppWidgetBig;
import com.talvolio.HDMusicPlayer.UIMain.widget.AppWidgetSmall;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.playservice.MusicService;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryAndWidgetTest extends PlaybackTestBase {
    /**
     * Last list given to the view's setSong; null until a presenter delivers one.
     */
    private List<OfflineSong> shown;

    /**
     * Only setSong matters to these tests; the other callbacks are left empty.
     */
    private final IPlaylistSongsView view = new IPlaylistSongsView() {
        public void hideNoSongFound() {
        }

        public void showNoSongFound() {
        }

        public void notifySongChange() {
        }

        public void setSong(List<OfflineSong> songs) {
            shown = songs;
        }
    };

    @Test
    public void recentlyPlayedListsTheSongsNewestFirstWithoutDeletedOnes() {
        // Plays a, then b by skipping, then c, then b again; the expected b, c, a shows that a
        // replayed song appears once, at its newest position.
        MusicPlayerRemote.playSong(songs.get(0), songs);
        MusicPlayerRemote.playNextSong();
        MusicPlayerRemote.playSong(songs.get(2), songs);
        MusicPlayerRemote.playSong(songs.get(1), songs);
        new RecentPlayedPresenter(view, app).loadSongs();
        assertEquals(Arrays.asList(songs.get(1), songs.get(2), songs.get(0)), shown);
        // Only the library's song list loses c, not the history, yet c drops out on the next load,
        // so the presenter filters history against the library.
        LocalMusicProvider.getInstance().getAllSong().remove(songs.get(2));
        new RecentPlayedPresenter(view, app).loadSongs();
        assertEquals(Arrays.asList(songs.get(1), songs.get(0)), shown);
    }

    @Test
    public void aSongHeardPastHalfTwiceRanksAboveOneHeardOnce() {
        // Each song lasts 60 000 ms, so 40 000 ms of play passes its half (30 000) and 10 000 ms
        // does not.
        MusicPlayerRemote.playSong(songs.get(0), songs);
        idle(40000);
        MusicPlayerRemote.playNextSong();
        idle(40000);
        MusicPlayerRemote.playPreviousSong();
        idle(40000);
        MusicPlayerRemote.playNextSong();
        idle(10000);
        MusicPlayerRemote.playNextSong();
        idle(10000);
        MusicPlayerRemote.playPreviousSong();
        idle(0);
        // a: twice past half; b: once past half, once not; c: not past half
        new MostPlayedSongPresenter(view, app).loadSongs();
        // c never passed half and is left out entirely; a, counted twice, ranks above b, counted
        // once.
        assertEquals(Arrays.asList(songs.get(0), songs.get(1)), shown);
    }

    @Test
    public void aWidgetAddedShowsThePlayingSongAndItsButtonsDrivePlayback() {
        MusicPlayerRemote.playSong(songs.get(1), songs);
        idle(0);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget adds one instance of each provider class with its layout; the idle that
        // follows lets any update posted to the main looper reach the widget views.
        int small = widgets.createWidget(AppWidgetSmall.class, R.layout.widget_small);
        int big = widgets.createWidget(AppWidgetBig.class, R.layout.widget_big);
        idle(0);
        Intent started = null;
        for (int id : new int[]{small, big}) {
            View widget = widgets.getViewFor(id);
            assertEquals("Song 2", ((TextView) widget.findViewById(R.id.title)).getText().toString());
            // Next does not change the song directly: it starts the service with ACTION_SKIP,
            // which the assertion reads back.
            widget.findViewById(R.id.button_next).performClick();
            started = shadowOf(app).getNextStartedService();
            assertEquals(MusicService.ACTION_SKIP, started.getAction());
        }
        // Only the last captured intent is delivered, so exactly one skip happens: from b to c.
        service.onStartCommand(started, 0, 1);
        assertEquals(songs.get(2), current());
    }
}
