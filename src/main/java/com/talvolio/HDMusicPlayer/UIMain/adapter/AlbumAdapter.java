/*
 * Feeds album entries into the shared library row. LibraryRowAdapter sets the title, menu and
 * listeners, then calls back here for the artist line, the art, the tap and the album's songs.
 * Taps and playlist additions go to the album presenter, and songs come from the local music
 * provider by album id.
 */
package com.talvolio.HDMusicPlayer.UIMain.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.presenter.OfflineAlbumPresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.StringUtils;
import com.talvolio.HDMusicPlayer.data.model.offline.Album;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Album rows with their art; a tap opens the album's songs, the art being the shared element of
 * the transition (its transition name is "album" + id).
 */
public class AlbumAdapter extends LibraryRowAdapter<Album> {
    /**
     * Held until releaseData sets it to null, so taps and playlist actions are only expected
     * before release.
     */
    private OfflineAlbumPresenter albumPresenter;

    public AlbumAdapter(List<Album> albums, Context context, OfflineAlbumPresenter albumPresenter) {
        super(albums, context);
        this.albumPresenter = albumPresenter;
    }

    @Override
    protected void bindRow(RowViewHolder holder, Album album) {
        holder.descriptionTextView.setText(album.getArtist());
        // Set on every bind because holders are recycled. onRowClick reads the name back from the
        // same view, so the presenter gets the matching value; album id 7 gives "album7".
        ViewCompat.setTransitionName(holder.iconImageView, "album" + album.getId());
        // Without art the placeholder is set directly, which replaces whatever image the recycled
        // view was showing.
        if (!StringUtils.isEmpty(album.getArlUrl())) {
            Glide.with(context).load(album.getArlUrl()).placeholder(R.drawable.icon_music_64dp).into(holder.iconImageView);
        } else {
            holder.iconImageView.setImageResource(R.drawable.icon_music_64dp);
        }
    }

    @Override
    protected void onRowClick(RowViewHolder holder, Album album) {
        albumPresenter.onAlbumClick(album, holder.iconImageView, ViewCompat.getTransitionName(holder.iconImageView));
    }

    @Override
    protected String nameOf(Album album) {
        return album.getName();
    }

    @Override
    protected List<OfflineSong> songsOf(Album album) {
        // Looked up each time a menu item is chosen, so the songs reflect the provider at that
        // moment.
        return LocalMusicProvider.getInstance().getSongsByAlbum(album.getId());
    }

    @Override
    protected void addToPlaylist(List<OfflineSong> songs) {
        albumPresenter.addToPlaylist(songs);
    }

    @Override
    public void releaseData() {
        super.releaseData();
        albumPresenter = null;
    }
}
