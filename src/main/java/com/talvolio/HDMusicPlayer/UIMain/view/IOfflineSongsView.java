/*
 * Declares the calls a song list screen exposes, plus integer codes naming the kinds of song list.
 */
package com.talvolio.HDMusicPlayer.UIMain.view;

import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;

import java.util.List;

public interface IOfflineSongsView {

    int ALL_SONG = 0;
    int ARTIST_SONG = 1;
    int ALBUM_SONG = 2;
    int FOLDER_SONG = 3;
    /**
     * The codes jump from 3 to 5, so no constant here has the value 4.
     */
    int RECENT_ADDED_SONG = 5;
    int SEARCH_SONG = 6;
    int YEAR_SONG = 7;
    int GENRE_SONG = 8;

    void collapseSearchView();
    void setSong(List<OfflineSong> listDevice);
    void notifySongChange();
    void hideProgress();
    void showProgress();
}
