package com.talvolio.HDMusicPlayer.UIMain.even;

/**
 * Posted on EventBus when a song's play count was bumped.
 */
public class TopSongChangeEvent {
}
