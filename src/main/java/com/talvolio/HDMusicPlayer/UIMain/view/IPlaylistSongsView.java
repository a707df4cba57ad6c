/*
 * Declares calls for a playlist's song screen: setting its songs, refreshing them, and showing or
 * hiding the empty state.
 */
package com.talvolio.HDMusicPlayer.UIMain.view;

import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;

import java.util.List;

public interface IPlaylistSongsView {

    void hideNoSongFound();
    void showNoSongFound();
    void notifySongChange();
    void setSong(List<OfflineSong> songs);
}
