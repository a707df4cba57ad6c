/*
 * Feeds folders into the shared library row with a fixed folder icon and the folder path as
 * description. Taps go to the folder presenter. The menu's songs are fetched from the local music
 * provider by the folder's path.
 */
package com.talvolio.HDMusicPlayer.UIMain.adapter;

import android.content.Context;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.presenter.OfflineFolderPresenter;
import com.talvolio.HDMusicPlayer.data.model.offline.Folder;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import java.util.List;

/**
 * Rows of the folders that hold songs, with their path; a tap opens the folder's songs.
 */
public class FolderAdapter extends LibraryRowAdapter<Folder> {
    private OfflineFolderPresenter folderPresenter;

    public FolderAdapter(List<Folder> folders, Context context, OfflineFolderPresenter folderPresenter) {
        super(folders, context);
        this.folderPresenter = folderPresenter;
    }

    @Override
    protected void bindRow(RowViewHolder holder, Folder folder) {
        // The full path goes in the description; the title comes from nameOf in the base class.
        holder.descriptionTextView.setText(folder.getUrl());
        holder.iconImageView.setImageResource(R.drawable.ic_folder_open_white_36dp);
    }

    @Override
    protected void onRowClick(RowViewHolder holder, Folder folder) {
        folderPresenter.onFolderClick(folder);
    }

    @Override
    protected String nameOf(Folder folder) {
        return folder.getName();
    }

    @Override
    protected List<OfflineSong> songsOf(Folder folder) {
        // Keyed by the same path shown in the row, so the text on screen and the songs acted on
        // come from one value.
        return LocalMusicProvider.getInstance().getSongsByFolder(folder.getUrl());
    }

    @Override
    protected void addToPlaylist(List<OfflineSong> songs) {
        folderPresenter.addToPlaylist(songs);
    }

    @Override
    public void releaseData() {
        super.releaseData();
        folderPresenter = null;
    }
}
