package com.talvolio.HDMusicPlayer.UIMain.fragment;

/**
 * The recently added tab of the playlists screen: OfflineSongsFragment in mode 5.
 */
public class OfflineRecentAddedSongsFragment extends OfflineSongsFragment {
    public OfflineRecentAddedSongsFragment() {
        mode = RECENT_ADDED_SONG;
    }
}
