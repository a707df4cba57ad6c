/*
 * Drives the artists screen: once the provider reports songs as loaded it refreshes the artist
 * list, otherwise it shows progress. Refresh starts a background rescan, and a click opens that
 * artist's songs.
 */
package com.talvolio.HDMusicPlayer.UIMain.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.talvolio.HDMusicPlayer.UIMain.view.IOfflineArtistsView;
import com.talvolio.HDMusicPlayer.data.model.offline.Artist;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

public class OfflineArtistsPresenter extends AddToPlaylistActionHelper {
    private IOfflineArtistsView offlineArtistsView;

    public OfflineArtistsPresenter(Context context, IOfflineArtistsView offlineArtistsView) {
        super(context);
        this.offlineArtistsView = offlineArtistsView;
    }

    public void loadArtists() {
        if (LocalMusicProvider.getInstance().isSongLoaded()) {
            offlineArtistsView.notifyArtistsChange();
            offlineArtistsView.hideProgress();
        } else {
            offlineArtistsView.showProgress();
        }

    }

    public void refreshData() {
        new OfflineSongPresenter.ReloadSong().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onArtistClick(Artist artist) {
        offlineArtistsView.collapseSearchView();
        // Artist songs are looked up by name, so the view receives only the name string, not the
        // Artist object.
        offlineArtistsView.showArtistSongs(artist.getName());
    }


}
