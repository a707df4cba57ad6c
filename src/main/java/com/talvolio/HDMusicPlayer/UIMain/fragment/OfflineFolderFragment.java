package com.talvolio.HDMusicPlayer.UIMain.fragment;

import com.talvolio.HDMusicPlayer.R;

/**
 * The folders tab of the library: the folders screen's FolderTab1Fragment under the library's
 * title.
 */
public class OfflineFolderFragment extends FolderTab1Fragment {
    public OfflineFolderFragment() {
        firstStateTitleId = R.string.offline_title;
    }
}
