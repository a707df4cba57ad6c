/*
 * Builds the playlist screen: once the local scan is finished, it takes the provider's normal
 * playlists and copies id and image from the stored playlists with matching names. The result is
 * then handed to the view. releaseData clears the view and context, so loadPlaylist and
 * showPlaylistSong must not run after it.
 */
package com.talvolio.HDMusicPlayer.UIMain.presenter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

import com.talvolio.HDMusicPlayer.UIMain.view.IPlaylistsView;
import com.talvolio.HDMusicPlayer.data.database.dao.PlaylistDao;
import com.talvolio.HDMusicPlayer.data.model.Playlist;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import java.util.ArrayList;
import java.util.List;

public class PlaylistPresenter extends AddToPlaylistActionHelper {
    private IPlaylistsView playlistsView;

    public PlaylistPresenter(Context context, IPlaylistsView playlistsView) {
        super(context);
        this.playlistsView = playlistsView;

    }

    public void loadPlaylist() {
        // state 2 means the local scan has finished
        if (LocalMusicProvider.getInstance().getState() == 2) {
            playlistsView.hideProgress();
            List<Playlist> playlistUseDb = new ArrayList<>();
            // The copy lets matched entries be removed without touching the list the DAO returned.
            playlistUseDb.addAll(PlaylistDao.getInstance(context.getApplicationContext()).getList());
            List<Playlist> playlistUseSystem = LocalMusicProvider.getInstance().getNormalPlaylists();
            // copy id and image from the stored playlist with the same name
            for (int i = 0; i < playlistUseSystem.size(); i++) {
                Playlist playlist = playlistUseSystem.get(i);
                for (int j = 0; j < playlistUseDb.size(); j++) {
                    // Each stored playlist is removed once matched, so it can serve only one
                    // provider playlist: with two provider playlists of the same name, only the
                    // first gets the stored id and image.
                    if (playlistUseDb.get(j).getName().equals(playlist.getName())) {
                        playlist.setId(playlistUseDb.get(j).getId());
                        playlist.setImageUrl(playlistUseDb.get(j).getImageUrl());
                        playlistUseDb.remove(j);
                        break;
                    }
                }
            }
            playlistsView.setPlaylists(playlistUseSystem);
        } else {
            playlistsView.showProgress();
        }
    }

    public void releaseData() {
        playlistsView = null;
        context = null;
    }

    public void showPlaylistSong(Playlist playlist, AppCompatImageView imageView, String transitionName) {
        playlistsView.collapseSearchView();
        playlistsView.showPlaylistSong(playlist, imageView, transitionName);
    }



}
