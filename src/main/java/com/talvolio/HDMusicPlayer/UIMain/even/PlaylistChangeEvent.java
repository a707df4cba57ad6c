package com.talvolio.HDMusicPlayer.UIMain.even;

/**
 * Posted on EventBus when a playlist was created, changed or deleted.
 */
public class PlaylistChangeEvent {
}
