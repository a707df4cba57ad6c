package com.talvolio.HDMusicPlayer.UIMain.even;

/**
 * Posted on EventBus when playback starts or pauses.
 */
public class SongStateChangedEvent {
}
