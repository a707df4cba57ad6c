/*
 * Declares the calls a genre list screen exposes: progress toggles, collapsing search, a change
 * notice and opening a genre's songs by name.
 */
package com.talvolio.HDMusicPlayer.UIMain.view;

public interface IGenresView {

    void hideProgress();

    void collapseSearchView();

    void notifyGenresChange();

    void showProgress();

    void showGenreSongs(String genreName);
}
