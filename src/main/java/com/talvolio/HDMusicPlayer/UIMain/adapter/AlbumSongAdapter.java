package com.talvolio.HDMusicPlayer.UIMain.adapter;

import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.presenter.OfflineSongPresenter;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;

import java.util.List;

/**
 * The song rows of an album's screen (OfflineMainSongFragment): SongAdapter's rows and menu, with
 * the list refilled by updateNewData and no multi-select, which that screen has no bar for.
 */
public class AlbumSongAdapter extends SongAdapter {

    public AlbumSongAdapter(MainActivity context, List<OfflineSong> songList, OfflineSongPresenter presenter) {
        super(context, songList, presenter);
        multiSelectEnabled = false;
    }

    /**
     * A null list empties the screen.
     */
    public void updateNewData(List<OfflineSong> songs) {
        songList.clear();
        if (songs != null) {
            songList.addAll(songs);
        }
        notifyDataSetChanged();
    }
}
