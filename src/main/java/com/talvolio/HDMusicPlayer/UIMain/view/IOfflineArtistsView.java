/*
 * Declares the calls an artist list screen exposes, opening an artist's songs by name.
 */
package com.talvolio.HDMusicPlayer.UIMain.view;

public interface IOfflineArtistsView {

    void hideProgress();

    void collapseSearchView();

    void notifyArtistsChange();

    void showProgress();

    void showArtistSongs(String artistName);
}
