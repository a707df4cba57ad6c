/*
 * A plain, mutable holder of a song's title, artist, album art and url, each read and written
 * through its own getter and setter with no checks; every field is null until set.
 */
package com.talvolio.HDMusicPlayer.data.model;

import java.io.Serializable;

/**
 * A playable song: what the player, the notification and the widgets show of it.
 */
public class Song implements Serializable {
    protected String title;
    protected String artist;
    protected String albumArt;
    /**
     * The fields are protected so subclasses can write them directly, as OfflineSong does with
     * url.
     */
    protected String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
