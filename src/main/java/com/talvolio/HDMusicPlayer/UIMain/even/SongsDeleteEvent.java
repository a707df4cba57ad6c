package com.talvolio.HDMusicPlayer.UIMain.even;

import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;

import java.util.List;

/**
 * Posted on EventBus when several songs were deleted from the device.
 */
public class SongsDeleteEvent {
    private List<OfflineSong> songs;

    public SongsDeleteEvent(List<OfflineSong> songs) {
        this.songs = songs;
    }

    public List<OfflineSong> getSongs() {
        return songs;
    }
}
