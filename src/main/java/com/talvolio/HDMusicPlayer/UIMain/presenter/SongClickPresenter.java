/*
 * Abstract base for song-list click handling: a click plays the chosen song within its list, and
 * adding to a playlist uses the context field, which a subclass must set first.
 */
package com.talvolio.HDMusicPlayer.UIMain.presenter;

import android.content.Context;

import com.talvolio.HDMusicPlayer.UIMain.ulti.PlaylistUtils;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;

import java.util.List;

public abstract class SongClickPresenter {
    String playlistName;
    Context context;

    public void onSongClick(List<OfflineSong> offlineSongs, OfflineSong offlineSong) {
        MusicPlayerRemote.playSong(offlineSong, offlineSongs);
    }

    public void addToPlaylist(OfflineSong offlineSong) {
        PlaylistUtils.addToPlaylist(offlineSong, context);
    }
}
