/*
 * A value for one album, fixed by its constructor except for the art path, which setArlUrl may
 * replace later; the other four fields have getters only.
 */
package com.talvolio.HDMusicPlayer.data.model.offline;

/**
 * An album of the device's media store; arlUrl is the path of its art.
 */
public class Album {
    private int id;
    private String name;
    private String artist;
    private String arlUrl;
    /**
     * numberOfSongs is stored as passed in; nothing here keeps it in step with any list of songs.
     */
    private int numberOfSongs;

    public Album(int id, String name, String artist, String arlUrl, int numberOfSongs) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.arlUrl = arlUrl;
        this.numberOfSongs = numberOfSongs;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getArlUrl() {
        return arlUrl;
    }

    public void setArlUrl(String arlUrl) {
        this.arlUrl = arlUrl;
    }

    public int getNumberOfSongs() {
        return numberOfSongs;
    }
}
