package com.talvolio.HDMusicPlayer.UIMain.fragment;

import com.talvolio.HDMusicPlayer.R;

/**
 * The files tab of the library: the folders screen's file browser (FolderTab2Fragment) under the
 * library's title.
 */
public class OfflineFileFragment extends FolderTab2Fragment {
    public OfflineFileFragment() {
        firstStateTitleId = R.string.offline_title;
    }
}
