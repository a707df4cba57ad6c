/*
 * Base for several list presenters: it keeps the context its subclasses use for lookups and hands
 * song batches to PlaylistUtils for adding to a playlist.
 */
package com.talvolio.HDMusicPlayer.UIMain.presenter;

import android.content.Context;

import com.talvolio.HDMusicPlayer.UIMain.ulti.PlaylistUtils;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;

import java.util.List;

public class AddToPlaylistActionHelper {
    protected Context context;
    protected String playlistName;

    public AddToPlaylistActionHelper(Context context) {
        this.context = context;
    }

    /**
     * Passes the whole list in one call, together with the stored context.
     */
    public void addToPlaylist(List<OfflineSong> songs){
        PlaylistUtils.addToPlaylist(songs,context);
    }
}
