package com.talvolio.HDMusicPlayer.data.model;

import java.io.Serializable;

/**
 * A playlist as the playlist screens show it: id is its row in the app's tbPlayList (with the
 * cover image), systemId its row in the media store (with the songs). -1 means no such row.
 */
public class Playlist implements Serializable {
    private long id = -1;
    private long systemId = -1;
    private String name;
    private String imageUrl;

    public Playlist() {
    }

    public Playlist(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSystemId() {
        return systemId;
    }

    public void setSystemId(long systemId) {
        this.systemId = systemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
