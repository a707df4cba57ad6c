/*
 * A read-only value for one folder: the constructor fixes its name, full path and song count, and
 * only getters follow.
 */
package com.talvolio.HDMusicPlayer.data.model.offline;

/**
 * A folder that holds songs; url is its full path.
 */
public class Folder {
    /**
     * name is kept apart from url; nothing here derives one from the other.
     */
    private String name;
    private String url;
    private int numberOfSongs;

    public Folder(String name, String url, int numberOfSongs) {
        this.name = name;
        this.url = url;
        this.numberOfSongs = numberOfSongs;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getNumberOfSongs() {
        return numberOfSongs;
    }
}
