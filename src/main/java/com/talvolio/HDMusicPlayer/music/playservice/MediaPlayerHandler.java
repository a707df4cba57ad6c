package com.talvolio.HDMusicPlayer.music.playservice;

import android.os.Handler;

/**
 * Handler type of MusicService's playerHandler field, which nothing assigns.
 */
public class MediaPlayerHandler extends Handler {
}
