/*
 * Loads the songs of one playlist through the local music provider, using the system playlist id,
 * and hands them to the playlist-songs view.
 */
package com.talvolio.HDMusicPlayer.UIMain.presenter;

import android.content.Context;

import com.talvolio.HDMusicPlayer.UIMain.view.IPlaylistSongsView;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import java.util.ArrayList;
import java.util.List;

public class PlaylistSongPresenter  extends SongClickPresenter{
    private IPlaylistSongsView playlistSongsView;
    private long playlistId;
    private long systemPlaylistId;

    public PlaylistSongPresenter(IPlaylistSongsView playlistSongsView, Context context, long playlistId,long systemPlaylistId) {
        this.playlistSongsView = playlistSongsView;
        this.context = context;
        this.playlistId = playlistId;
        this.systemPlaylistId=systemPlaylistId;
    }

    public void loadSongs() {
        List<OfflineSong> playlistsSongs=new ArrayList<>();
        // A systemPlaylistId of -1 means there is no provider playlist to read, and the view then
        // receives an empty list, never null.
        if (systemPlaylistId!=-1){
            playlistsSongs.addAll(LocalMusicProvider.getInstance().getSongsByPlaylistId(context.getApplicationContext(),systemPlaylistId));
        }
        playlistSongsView.setSong(playlistsSongs);
    }


}
