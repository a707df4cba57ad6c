/*
 * Drives the albums screen: it shows albums once the local music provider reports its scan as
 * finished and shows progress otherwise. Refresh starts a background rescan, and a click opens the
 * album's songs with a shared-element transition.
 */
package com.talvolio.HDMusicPlayer.UIMain.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.talvolio.HDMusicPlayer.UIMain.view.IOfflineAlbumsView;
import com.talvolio.HDMusicPlayer.data.model.offline.Album;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

public class OfflineAlbumPresenter extends AddToPlaylistActionHelper {
    private IOfflineAlbumsView offlineAlbumsView;
    String playlistName;

    public OfflineAlbumPresenter(Context context, IOfflineAlbumsView offlineAlbumsView) {
        super(context);
        this.offlineAlbumsView = offlineAlbumsView;
    }

    public void loadAlbums() {
        // state 2 means the local scan has finished
        if (LocalMusicProvider.getInstance().getState()== 2) {
            offlineAlbumsView.notifyAlbumChange();
            offlineAlbumsView.hideProgress();
        } else {
            offlineAlbumsView.showProgress();
        }

    }

    /**
     * The rescan runs on the thread-pool executor, so it does not wait behind other AsyncTasks
     * queued on the default serial executor.
     */
    public void refreshData() {
        new OfflineSongPresenter.ReloadSong().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onAlbumClick(Album album, ImageView imageView, String transiotionName) {
        // The image view and transition name are passed through unchanged for the transition into
        // the album's song list.
        offlineAlbumsView.collapseSearchView();
        offlineAlbumsView.showAlbumSongs(album, imageView, transiotionName);
    }

}
