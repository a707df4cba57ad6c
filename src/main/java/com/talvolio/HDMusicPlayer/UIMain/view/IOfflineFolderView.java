/*
 * Declares the calls a folder list screen exposes. Folders arrive as a list of Folder, and a
 * folder's songs are opened by name.
 */
package com.talvolio.HDMusicPlayer.UIMain.view;

import com.talvolio.HDMusicPlayer.data.model.offline.Folder;

import java.util.List;

public interface IOfflineFolderView {

    void hideProgress();

    void collapseSearchView();

    void showProgress();

    void showFolderSongs(String folderName);

    void setFolders(List<Folder> folders);
}
