/*
 * Fills the playlist-songs view with the recently played list read from its database helper.
 */
package com.talvolio.HDMusicPlayer.UIMain.presenter;

import android.content.Context;

import com.talvolio.HDMusicPlayer.UIMain.view.IPlaylistSongsView;
import com.talvolio.HDMusicPlayer.data.database.RecentPlayedListDatabaseHelper;

public class RecentPlayedPresenter  extends SongClickPresenter {
    private IPlaylistSongsView playlistSongsView;

    public RecentPlayedPresenter(IPlaylistSongsView playlistSongsView, Context context) {
        this.playlistSongsView = playlistSongsView;
        this.context = context;
    }


    public void loadSongs() {
        // Both the helper instance and the query use the application context rather than the
        // context passed in, which may be an activity.
        playlistSongsView.setSong(RecentPlayedListDatabaseHelper.getInstance(context.getApplicationContext()).getRecentPlayedList(context.getApplicationContext()));
    }
}
