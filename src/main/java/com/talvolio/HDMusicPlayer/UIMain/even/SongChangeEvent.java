package com.talvolio.HDMusicPlayer.UIMain.even;

/**
 * Posted on EventBus when the service moves to another song.
 */
public class SongChangeEvent {
}
