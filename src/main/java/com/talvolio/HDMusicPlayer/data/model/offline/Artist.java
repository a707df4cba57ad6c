/*
 * A read-only value for one artist: the constructor fixes id, name and song count, and only
 * getters follow.
 */
package com.talvolio.HDMusicPlayer.data.model.offline;

/**
 * An artist of the device's media store.
 */
public class Artist {
    /**
     * The id is a long, while Album keeps an int id.
     */
    private long id;
    private String name;
    private int numberOfSongs;

    public Artist(long id, String name, int numberOfSongs) {
        this.id = id;
        this.name = name;
        this.numberOfSongs = numberOfSongs;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumberOfSongs() {
        return numberOfSongs;
    }
}
