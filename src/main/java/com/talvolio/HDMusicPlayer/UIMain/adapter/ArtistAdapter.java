/*
 * Feeds artist entries into the shared library row. The description is a formatted song count, the
 * icon is fixed, and the menu's songs are looked up by artist name in the local music provider.
 * Taps and playlist additions are handed to the artists presenter.
 */
package com.talvolio.HDMusicPlayer.UIMain.adapter;

import android.content.Context;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.presenter.OfflineArtistsPresenter;
import com.talvolio.HDMusicPlayer.data.model.offline.Artist;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import java.util.List;

/**
 * Artist rows with their song count; a tap opens the artist's songs.
 */
public class ArtistAdapter extends LibraryRowAdapter<Artist> {
    private OfflineArtistsPresenter artistsPresenter;

    public ArtistAdapter(List<Artist> artists, Context context, OfflineArtistsPresenter artistsPresenter) {
        super(artists, context);
        this.artistsPresenter = artistsPresenter;
    }

    @Override
    protected void bindRow(RowViewHolder holder, Artist artist) {
        // The count fills the library_song_count format string. The icon is reset on each bind
        // because rows are recycled.
        holder.descriptionTextView.setText(context.getString(R.string.library_song_count, artist.getNumberOfSongs()));
        holder.iconImageView.setImageResource(R.drawable.icon_track);
    }

    @Override
    protected void onRowClick(RowViewHolder holder, Artist artist) {
        artistsPresenter.onArtistClick(artist);
    }

    @Override
    protected String nameOf(Artist artist) {
        return artist.getName();
    }

    @Override
    protected List<OfflineSong> songsOf(Artist artist) {
        // The lookup passes the artist's name, not an id, so the name is the only key the provider
        // gets here.
        return LocalMusicProvider.getInstance().getSongsByArtist(artist.getName());
    }

    @Override
    protected void addToPlaylist(List<OfflineSong> songs) {
        artistsPresenter.addToPlaylist(songs);
    }

    @Override
    public void releaseData() {
        super.releaseData();
        artistsPresenter = null;
    }
}
