package com.talvolio.HDMusicPlayer.UIMain.even;

/**
 * Posted on EventBus when the main screen's configuration (orientation, size) changes.
 */
public class OnConfigureChangeEvent {
}
