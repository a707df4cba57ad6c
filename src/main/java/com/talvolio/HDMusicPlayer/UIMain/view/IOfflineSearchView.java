package com.talvolio.HDMusicPlayer.UIMain.view;

/**
 * Search screen; showNoSongSound and showNoSearch are separate empty-state callbacks.
 */
public interface IOfflineSearchView {

    void collapseSearchView();

    void searchSong(String songName);

    void notifySongChange();

    void hideProgress();

    void showProgress();

    void showNoSongSound();

    void showNoSearch();
}
