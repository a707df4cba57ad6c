package com.talvolio.HDMusicPlayer.UIMain.view;

/**
 * Search screen; showNoSongFound and showNoSearch are separate empty-state callbacks.
 */
public interface IOfflineSearchView {

    void collapseSearchView();

    void searchSong(String songName);

    void notifySongChange();

    void hideProgress();

    void showProgress();

    void showNoSongFound();

    void showNoSearch();
}
