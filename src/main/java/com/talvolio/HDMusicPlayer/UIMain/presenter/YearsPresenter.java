/*
 * Drives a years list view: it shows the years or a progress state depending on whether local
 * songs are loaded, starts a background song reload, and opens a year's songs after closing
 * search.
 */
package com.talvolio.HDMusicPlayer.UIMain.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.talvolio.HDMusicPlayer.UIMain.view.IYearsView;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

/**
 * Handles interaction between UI and model.
 */

public class YearsPresenter extends AddToPlaylistActionHelper {

    private IYearsView yearsView;

    public YearsPresenter(Context context, IYearsView yearsView) {
        super(context);
        this.yearsView = yearsView;
    }

    public void loadYears() {
        if (LocalMusicProvider.getInstance().isSongLoaded()) {
            yearsView.notifyYearsChange();
            yearsView.hideProgress();
        } else {
            yearsView.showProgress();
        }
    }

    public void refreshData() {
        // Runs on the thread pool executor, so the reload does not queue behind other AsyncTasks
        // on the default serial executor.
        new OfflineSongPresenter.ReloadSong().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onYearClick(String year) {
        yearsView.collapseSearchView();
        yearsView.showYearSongs(year);
    }
}
