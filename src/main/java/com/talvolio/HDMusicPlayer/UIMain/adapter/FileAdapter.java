/*
 * Feeds file browser entries into the shared library row, where each entry is either a folder or
 * an audio file. Taps are routed by kind to the file presenter. The base menu's song list is built
 * from the single file by asking MusicFileUtils for its song, and only that song is passed on when
 * adding to a playlist.
 */
package com.talvolio.HDMusicPlayer.UIMain.adapter;

import android.content.Context;
import android.view.View;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.presenter.OfflineFilePresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.MusicFileUtils;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineFile;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the file browser: a tap on a folder opens it, a tap on an audio file plays it with its
 * neighbours; a file's menu acts on its media store song.
 */
public class FileAdapter extends LibraryRowAdapter<OfflineFile> {
    private OfflineFilePresenter filePresenter;

    public FileAdapter(List<OfflineFile> files, Context context, OfflineFilePresenter filePresenter) {
        super(files, context);
        this.filePresenter = filePresenter;
    }

    @Override
    protected void bindRow(RowViewHolder holder, OfflineFile file) {
        holder.descriptionTextView.setText(file.getUrl());
        holder.iconImageView.setImageResource(file.isFolder() ? R.drawable.ic_folder_open_white_36dp : R.drawable.icon_track);
        // Folders hide the menu, so the menu's song lookup only runs for files. The base class
        // shows the button before calling bindRow, so this setting wins.
        holder.menubutton.setVisibility(file.isFolder() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onRowClick(RowViewHolder holder, OfflineFile file) {
        if (file.isFolder()) {
            filePresenter.onFolderClick(file);
        } else {
            // The adapter's own list is handed over whole, folders included.
            filePresenter.onFileClick(file, items);
        }
    }

    @Override
    protected String nameOf(OfflineFile file) {
        return file.getName();
    }

    @Override
    protected List<OfflineSong> songsOf(OfflineFile file) {
        List<OfflineSong> songs = new ArrayList<>();
        // When the file has no matching song, the list stays empty and the base menu shows its
        // "doesn't contain songs" toast instead of acting.
        OfflineSong song = MusicFileUtils.getSongForFile(new File(file.getUrl()), context);
        if (song != null) {
            songs.add(song);
        }
        return songs;
    }

    @Override
    protected void addToPlaylist(List<OfflineSong> songs) {
        // Reached only with a non-empty list, because the base menu returns early on an empty one,
        // so get(0) has an element.
        filePresenter.addToPlaylist(songs.get(0));
    }

    @Override
    public void releaseData() {
        super.releaseData();
        filePresenter = null;
    }
}
