/*
 * Declares the calls a playlist screen exposes. It takes a list of playlists, shows a
 * create-playlist dialog, and opens a playlist together with its image view and an identity
 * string.
 */
package com.talvolio.HDMusicPlayer.UIMain.view;

import android.support.v7.widget.AppCompatImageView;

import com.talvolio.HDMusicPlayer.data.model.Playlist;

import java.util.List;

public interface IPlaylistsView {

    void collapseSearchView();
    void hideProgress();
    void setPlaylists(List<Playlist> playlists);
    void showDialogCreateNewPlaylist();
    void showPlaylistSong(Playlist playlist, AppCompatImageView playlistImage, String imageIndentity);
    void showProgress();
}
