package com.talvolio.HDMusicPlayer.UIMain.even;

/**
 * Posted on EventBus when a theme download has ended.
 */
public class ThemeDownloadedEvent {
}
