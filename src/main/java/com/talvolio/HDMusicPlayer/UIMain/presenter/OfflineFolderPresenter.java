/*
 * Drives the folder list screen: when songs are loaded it takes the folder list from the local
 * music provider and passes it to the view, otherwise it shows progress. Refresh rescans in the
 * background, and a click opens that folder's songs by path.
 */
package com.talvolio.HDMusicPlayer.UIMain.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.talvolio.HDMusicPlayer.UIMain.view.IOfflineFolderView;
import com.talvolio.HDMusicPlayer.data.model.offline.Folder;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import java.util.List;

public class OfflineFolderPresenter extends AddToPlaylistActionHelper {
    private IOfflineFolderView offlineFolderView;

    public OfflineFolderPresenter(IOfflineFolderView offlineFolderView, Context context) {
        super(context);
        this.offlineFolderView = offlineFolderView;
    }

    public void loadFolder() {
        if (LocalMusicProvider.getInstance().isSongLoaded()) {
            // Unlike the album and artist presenters, this one hands the data itself to the view
            // rather than only a change notice.
            List<Folder> folders = LocalMusicProvider.getInstance().getFolders();
            offlineFolderView.hideProgress();
            offlineFolderView.setFolders(folders);
        } else {
            offlineFolderView.showProgress();
        }

    }

    public void refreshData() {
        new OfflineSongPresenter.ReloadSong().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public void onFolderClick(Folder folder) {
        offlineFolderView.collapseSearchView();
        offlineFolderView.showFolderSongs(folder.getUrl());
    }


}
