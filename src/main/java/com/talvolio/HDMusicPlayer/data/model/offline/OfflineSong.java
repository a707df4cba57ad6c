/*
 * Extends Song with the media-store details of one track. The constructor fixes the id and the
 * inherited url; every other field keeps its default until a setter runs, so numbers read 0, album
 * reads empty and selected reads false. Only id cannot change after construction.
 */
package com.talvolio.HDMusicPlayer.data.model.offline;

import com.talvolio.HDMusicPlayer.data.model.Song;

/**
 * A song of the device's media store. id is its MediaStore _ID; uniqueId is its place in the
 * play queue; selected marks it in a list's multi-select mode.
 */
public class OfflineSong extends Song {
    private int id;
    private int duration;
    /**
     * album starts as an empty string rather than null, so getAlbum gives a non-null value until
     * setAlbum is handed null.
     */
    private String album = "";
    private int year;
    private int trackNumber;
    private long dateAdded;
    private long albumId;
    private long artistId;
    /**
     * uniqueId starts at 0 and is separate from id; the constructor leaves it unset.
     */
    private int uniqueId;
    private boolean selected;

    public OfflineSong(int id, String url) {
        this.id = id;
        // url is Song's protected field, written directly rather than through setUrl.
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getTrackNumber() {
        return trackNumber;
    }

    public void setTrackNumber(int trackNumber) {
        this.trackNumber = trackNumber;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getArtistId() {
        return artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
