package com.talvolio.HDMusicPlayer.UIMain.fragment;

/**
 * The playlists tab of the library: the playlists screen's PlaylistTab1Fragment, which already
 * returns to the library title.
 */
public class OfflinePlaylistFragment extends PlaylistTab1Fragment {
}
