/*
 * Fills the playlist-songs view with the most played songs read from the most-played database
 * helper.
 */
package com.talvolio.HDMusicPlayer.UIMain.presenter;

import android.content.Context;

import com.talvolio.HDMusicPlayer.UIMain.view.IPlaylistSongsView;
import com.talvolio.HDMusicPlayer.data.database.MostPlayedDatabaseHelper;

public class MostPlayedSongPresenter  extends SongClickPresenter{
    private IPlaylistSongsView playlistSongsView;
    private long playlistId;
    public MostPlayedSongPresenter(IPlaylistSongsView playlistSongsView, Context context) {
        this.playlistSongsView = playlistSongsView;
        this.context = context;
    }

    public void loadSongs() {
        // Passes 100 as the number of top results to request, and the result goes straight to the
        // view.
        playlistSongsView.setSong(MostPlayedDatabaseHelper.getInstance(context).getTopPlayedResults(context,100));
    }
}
