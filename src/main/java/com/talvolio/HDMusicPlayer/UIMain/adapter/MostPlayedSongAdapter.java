package com.talvolio.HDMusicPlayer.UIMain.adapter;

import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.presenter.MostPlayedSongPresenter;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;

import java.util.List;

/**
 * Lists the most played songs, in the given order, with the rows of RecentPlayedSongAdapter.
 */
public class MostPlayedSongAdapter extends RecentPlayedSongAdapter {

    public MostPlayedSongAdapter(List<OfflineSong> songList, MainActivity context, MostPlayedSongPresenter presenter) {
        super(songList, context, Integer.MAX_VALUE, presenter);
    }
}
