/*
 * Declares the operations a local music source offers: listing all songs, filtering by album,
 * artist or folder, searching by key, and finding a song's album art.
 */
package com.talvolio.HDMusicPlayer.music.provider;

import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;

import java.util.ArrayList;
import java.util.List;

public interface ILocalMusicProvider {
    List<OfflineSong> getAllSong();

    ArrayList<OfflineSong> getSongsByAlbum(String albumName);

    ArrayList<OfflineSong> getSongsByArtist(String artistName);

    void searchSongs(String key);

    String getAlbumArtOfSong(OfflineSong song);

    public ArrayList<OfflineSong> getSongsByFolder(String folder);
}
