/*
 * Loads the song list for one mode from the local music provider and passes it to the song view:
 * all songs, album, artist, year, recently added, folder or genre. The mode is fixed at
 * construction, and the query set through setQuery selects the album, artist, year, folder or
 * genre. ReloadSong is the background rescan that the other presenters also start.
 */
package com.talvolio.HDMusicPlayer.UIMain.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.talvolio.HDMusicPlayer.UIMain.view.IOfflineSongsView;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

public class OfflineSongPresenter extends SongClickPresenter {
    private IOfflineSongsView offlineSongsView;
    /**
     * Holds one of the IOfflineSongsView mode constants; an unknown value matches no case, so
     * after the scan the progress is hidden and no songs are set.
     */
    private int mode;
    private String query;

    public OfflineSongPresenter(IOfflineSongsView offlineSongsView, Context context, int mode) {
        this.offlineSongsView = offlineSongsView;
        this.context = context;
        this.mode = mode;
    }

    public void loadSongs() {
        // state 2 means the local scan has finished
        if (LocalMusicProvider.getInstance().getState()== 2) {
            offlineSongsView.hideProgress();
            switch (mode) {
                case IOfflineSongsView.ALL_SONG:
                    offlineSongsView.setSong(LocalMusicProvider.getInstance().getAllSong());
                    break;
                case IOfflineSongsView.ALBUM_SONG:
                    // Album and year modes need a numeric query; a null or non-numeric one makes
                    // Integer.parseInt throw NumberFormatException.
                    offlineSongsView.setSong(LocalMusicProvider.getInstance().getSongsByAlbum(Integer.parseInt(query)));
                    break;
                case IOfflineSongsView.ARTIST_SONG:
                    offlineSongsView.setSong(LocalMusicProvider.getInstance().getSongsByArtist(query));
                    break;
                case IOfflineSongsView.YEAR_SONG:
                    offlineSongsView.setSong(LocalMusicProvider.getInstance().getSongsByYear(Integer.parseInt(query)));
                    break;
                case IOfflineSongsView.RECENT_ADDED_SONG:
                    offlineSongsView.setSong(LocalMusicProvider.getInstance().getRencentAddedSong());
                    break;
                case IOfflineSongsView.FOLDER_SONG:
                    offlineSongsView.setSong(LocalMusicProvider.getInstance().getSongsByFolder(query));
                    break;
                case IOfflineSongsView.GENRE_SONG:
                    offlineSongsView.setSong(LocalMusicProvider.getInstance().getSongsByGenre(query));
                    break;
            }
        } else {
            offlineSongsView.showProgress();
        }
    }

    public String getQuery() {
        return query;
    }

    /**
     * Must be set before loadSongs in every mode except all songs and recently added, which are
     * the only ones that ignore it.
     */
    public void setQuery(String query) {
        this.query = query;
    }

    public void reloadSongs() {
        new ReloadSong().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rescans the local library on a background thread; onPostExecute is empty, so this task
     * itself updates no view.
     */
    public static class ReloadSong extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            LocalMusicProvider.getInstance().reScan();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

        }
    }
}
