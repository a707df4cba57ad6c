package com.talvolio.HDMusicPlayer.data.model.offline;

/**
 * A playlist of the device's media store, by its _ID.
 */
public class OfflinePlaylist {
    private long id;
    private String name;

    public OfflinePlaylist(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
