package com.talvolio.HDMusicPlayer.music.playservice;

import android.os.Handler;

/**
 * Handler type of MusicService's playerHandler field, which nothing assigns yet.
 */
public class MediaPlayerHandler extends Handler {
}
