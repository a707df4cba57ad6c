/*
 * Declares the calls a year list screen exposes, opening a year's songs.
 */
package com.talvolio.HDMusicPlayer.UIMain.view;

public interface IYearsView {

    void collapseSearchView();
    void notifyYearsChange();
    void showProgress();
    void hideProgress();
    void showYearSongs(String year);
}
