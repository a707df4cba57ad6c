/*
 * Loads the songs of the playlist whose name equals the localized favourites string and hands them
 * to the playlist-songs view. It first searches the provider's playlists by name, then asks the
 * provider for that playlist's songs by id.
 */
package com.talvolio.HDMusicPlayer.UIMain.presenter;

import android.content.Context;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.view.IPlaylistSongsView;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflinePlaylist;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import java.util.ArrayList;
import java.util.List;

public class FavoritePlaylistSongPresenter extends  SongClickPresenter {
    private IPlaylistSongsView playlistSongsView;

    public FavoritePlaylistSongPresenter(IPlaylistSongsView playlistSongsView, Context context) {
        this.playlistSongsView = playlistSongsView;
        this.context = context;
    }

    public void loadSongs() {
        List<OfflineSong> playlistsSongs=new ArrayList<>();
        String playlistName=context.getString(R.string.favourites);
        // -1 marks "not found"; it stays -1 when no playlist carries the favourites name, and the
        // view then receives an empty list rather than null.
        long systemPlaylistId = -1;
        List<OfflinePlaylist> playlists = LocalMusicProvider.getInstance().getPlaylists();
        for (OfflinePlaylist playlist:playlists){
            // The null check skips unnamed playlists; the first match wins, so later playlists
            // with the same name are ignored.
            if (playlist.getName()!=null &&playlist.getName().equals(playlistName)){
                systemPlaylistId=playlist.getId();
                break;
            }
        }
        if (systemPlaylistId!=-1){
            playlistsSongs.addAll(LocalMusicProvider.getInstance().getSongsByPlaylistId(context.getApplicationContext(),systemPlaylistId));
        }
        playlistSongsView.setSong(playlistsSongs);
    }
}
