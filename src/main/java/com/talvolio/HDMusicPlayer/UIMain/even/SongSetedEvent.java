package com.talvolio.HDMusicPlayer.UIMain.even;

/**
 * Posted on EventBus when the service has restored the last queue.
 */
public class SongSetedEvent {
}
