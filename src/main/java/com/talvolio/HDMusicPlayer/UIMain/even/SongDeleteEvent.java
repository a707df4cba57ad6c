package com.talvolio.HDMusicPlayer.UIMain.even;

/**
 * Posted on EventBus when one song was deleted from the device.
 */
public class SongDeleteEvent {
    private int id;

    public SongDeleteEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
