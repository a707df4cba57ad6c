/*
 * Drives the genres screen: it shows genre data once the local song scan is done, shows a progress
 * indicator otherwise, and starts a background rescan on refresh.
 */
package com.talvolio.HDMusicPlayer.UIMain.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.talvolio.HDMusicPlayer.UIMain.view.IGenresView;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

public class GenresPresenter extends AddToPlaylistActionHelper {
    private IGenresView genresView;

    public GenresPresenter(Context context, IGenresView genresView) {
        super(context);
        this.genresView = genresView;
    }

    public void loadGenres() {
        // Genre data comes from the scanned songs, so until the scan finishes the view only shows
        // progress.
        if (LocalMusicProvider.getInstance().isSongLoaded()) {
            genresView.notifyGenresChange();
            genresView.hideProgress();
        } else {
            genresView.showProgress();
        }

    }

    public void refreshData() {
        new OfflineSongPresenter.ReloadSong().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Closes any open search before opening the chosen genre's songs.
     */
    public void onGenreClick(String genre) {
        genresView.collapseSearchView();
        genresView.showGenreSongs(genre);
    }


}
