package com.talvolio.HDMusicPlayer.UITheme.lockscreen.activity;

/**
 * The default lock screen (theme type -1, and any unknown type): the song and its buttons.
 */
public class SimpleLockscreenActivity extends LockscreenActivity {
}
