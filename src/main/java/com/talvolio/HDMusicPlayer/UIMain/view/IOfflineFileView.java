/*
 * Declares progress and search calls for a file screen, opening songs by folder path.
 */
package com.talvolio.HDMusicPlayer.UIMain.view;

public interface IOfflineFileView {

    void collapseSearchView();

    void hideProgress();

    void showProgress();

    void showSongsForFolder(String path);
}
