/*
 * Declares the calls an album list screen exposes. To open an album, a caller passes the Album,
 * its art ImageView and an identity string.
 */
package com.talvolio.HDMusicPlayer.UIMain.view;

import android.widget.ImageView;

import com.talvolio.HDMusicPlayer.data.model.offline.Album;

public interface IOfflineAlbumsView {

    void hideProgress();
    void collapseSearchView();
    void notifyAlbumChange();
    void showProgress();
    void showAlbumSongs(Album album, ImageView albumArt, String artIndentity);
}
