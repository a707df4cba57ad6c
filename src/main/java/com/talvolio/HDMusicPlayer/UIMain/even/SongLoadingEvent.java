package com.talvolio.HDMusicPlayer.UIMain.even;

/**
 * Posted on EventBus when the music library scan starts.
 */
public class SongLoadingEvent {
}
