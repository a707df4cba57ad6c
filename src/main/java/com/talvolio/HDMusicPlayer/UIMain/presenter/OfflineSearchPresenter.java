/*
 * Runs song search over the locally scanned library and tells the search view which state to show.
 * The view gets progress while the scan is pending, a no-result message, or the refreshed list.
 * Song clicks close the search box before the inherited click handling runs.
 */
package com.talvolio.HDMusicPlayer.UIMain.presenter;

import android.content.Context;

import com.talvolio.HDMusicPlayer.UIMain.view.IOfflineSearchView;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import java.util.List;

public class OfflineSearchPresenter extends SongClickPresenter {
    private IOfflineSearchView offlineSearchView;

    public OfflineSearchPresenter(Context context, IOfflineSearchView offlineSearchView) {
        this.context = context;
        this.offlineSearchView = offlineSearchView;
    }

    /**
     * The search view is collapsed first, then the inherited handler receives the same list and
     * song.
     */
    @Override
    public void onSongClick(List<OfflineSong> songs, OfflineSong clickedSong) {
        offlineSearchView.collapseSearchView();
        super.onSongClick(songs, clickedSong);
    }

    public void noSearchSong() {
        offlineSearchView.showNoSearch();
    }

    public void searchSong(String query) {
        if (LocalMusicProvider.getInstance().isSongLoaded()) {
            // Results are read back from the provider's search list rather than returned, and an
            // empty list shows the no-song message.
            LocalMusicProvider.getInstance().searchSongs(query);
            if (LocalMusicProvider.getInstance().getOfflineSearchList().size() == 0) {
                offlineSearchView.showNoSongFound();
            } else {
                offlineSearchView.hideProgress();
                offlineSearchView.notifySongChange();
            }
        } else {
            offlineSearchView.showProgress();
        }
    }


    public void refreshData(String query) {

    }


}
