/*
 * Handles the folder browser: listing a folder, playing a clicked file and adding one song to a
 * playlist. A click turns files into songs through MusicFileUtils and hands the clicked song plus
 * a queue to MusicPlayerRemote. releaseData drops the view and context, so no other method here
 * may be called after it.
 */
package com.talvolio.HDMusicPlayer.UIMain.presenter;

import android.content.Context;
import android.widget.Toast;

import com.talvolio.HDMusicPlayer.UIMain.ulti.MusicFileUtils;
import com.talvolio.HDMusicPlayer.UIMain.ulti.PlaylistUtils;
import com.talvolio.HDMusicPlayer.UIMain.view.IOfflineFileView;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineFile;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OfflineFilePresenter {
    private IOfflineFileView offlineFileView;
    private Context context;
    String playlistName;

    public OfflineFilePresenter(IOfflineFileView offlineFileView, Context context) {
        this.offlineFileView = offlineFileView;
        this.context = context;
    }

    /**
     * Lists the folder again, which also ends the pull-to-refresh.
     */
    public void refreshData(String path) {
        offlineFileView.showSongsForFolder(path);
    }

    /**
     * Folders are opened by their path, the same way refreshData lists one again.
     */
    public void onFolderClick(OfflineFile file) {
        offlineFileView.showSongsForFolder(file.getUrl());
    }

    public void onFileClick(OfflineFile file, List<OfflineFile> files) {
        // The clicked file must convert to a song; if it does not, a toast is shown and nothing
        // plays.
        OfflineSong song = MusicFileUtils.getSongForFile(new File(file.getUrl()), context);
        if (song == null) {
            Toast.makeText(context, "Cant play this song", Toast.LENGTH_LONG).show();
            return;
        }
        List<OfflineSong> songs = new ArrayList<>();
        // small folders are queued whole, large ones only play the clicked file
        if (files.size() < 50) {
            // Each file in the folder is converted on its own and failures are skipped, so the
            // queue can be shorter than the folder: with 10 files of which 2 are unreadable, 8 are
            // queued.
            for (int i = 0; i < files.size(); i++) {
                OfflineSong fileSong = MusicFileUtils.getSongForFile(new File(files.get(i).getUrl()), context);
                if (fileSong != null) {
                    songs.add(fileSong);

                }
            }
        } else {
            songs.add(song);
        }
        MusicPlayerRemote.playSong(song, songs);
    }

    public void addToPlaylist(OfflineSong song) {
        PlaylistUtils.addToPlaylist(song, context);
    }

    public void releaseData() {
        context = null;
        offlineFileView = null;
    }
}
