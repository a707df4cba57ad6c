/*
 * Lists the user's playlists so that a dialog can add either one song or a list of songs to the
 * playlist the user taps. On construction, initPlaylist takes the playlists from
 * LocalMusicProvider and copies onto each one the id and image URL of the same-named entry stored
 * through PlaylistDao. A tap on a bound row adds the held song or songs through PlaylistUtils,
 * cancels the dialog, then calls releaseData, so after that tap the adapter no longer holds its
 * list, context or dialog. updatePlaylist replaces the shown rows in place.
 */
package com.talvolio.HDMusicPlayer.UIMain.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.PlaylistUtils;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.database.dao.PlaylistDao;
import com.talvolio.HDMusicPlayer.data.model.Playlist;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class PlaylistListAdapter extends RecyclerView.Adapter<PlaylistListAdapter.PlaylistViewHolder> {
    private List<Playlist> playlistList = new ArrayList<>();
    private Context context;
    /**
     * Songs for the multi-song constructor; it stays an empty list when the single-song
     * constructor is used.
     */
    List<OfflineSong> songs = new ArrayList<>();
    /**
     * When non-null, a tap adds only this song and songs is ignored.
     */
    OfflineSong song = null;
    AlertDialog createPlaylistDialog;

    /**
     * context must be set before initPlaylist, which reads its application context.
     */
    public PlaylistListAdapter(AlertDialog createPlaylistDialog, Context context, OfflineSong song) {
        this.context = context;
        initPlaylist();
        this.createPlaylistDialog = createPlaylistDialog;
        this.song = song;
    }

    public PlaylistListAdapter(AlertDialog createPlaylistDialog, Context context, List<OfflineSong> songs) {
        this.context = context;
        initPlaylist();
        this.createPlaylistDialog = createPlaylistDialog;
        // The field keeps the caller's list itself, so the songs.clear() in releaseData empties
        // that same list.
        this.songs = songs;
    }

    /**
     * Each provider playlist is matched by name to the first stored playlist with that name; e.g.
     * provider list [A, B] and stored list [B with id 7] gives B id 7 and B's stored image, while
     * A keeps its own values.
     */
    private void initPlaylist() {
        List<Playlist> playlists = new ArrayList<>();
        playlists.addAll(PlaylistDao.getInstance(context.getApplicationContext()).getList());

        playlistList = LocalMusicProvider.getInstance().getNormalPlaylists();
        for (int i = 0; i < playlistList.size(); i++) {
            Playlist playlist = playlistList.get(i);
            for (int j = 0; j < playlists.size(); j++) {
                if (playlists.get(j).getName().equals(playlist.getName())) {
                    playlist.setId(playlists.get(j).getId());
                    playlist.setImageUrl(playlists.get(j).getImageUrl());
                    // Removing the matched stored entry stops it from matching a second provider
                    // playlist with the same name; the break then ends the inner loop, whose
                    // indices shift after the removal.
                    playlists.remove(j);
                    break;
                }
            }
        }
    }

    @NonNull
    @Override
    public PlaylistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View playlistView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist_list, parent, false);
        return new PlaylistViewHolder(playlistView);
    }

    @Override
    public void onBindViewHolder(@NonNull final PlaylistViewHolder holder, final int position) {
        final Playlist playlist = playlistList.get(position);
        holder.playlistNameTextView.setText(playlist.getName());
        // Chooses the single song when one was given, otherwise the whole songs list.
        holder.playlistLayout.setOnClickListener((v) -> {
            if (song == null) {
                PlaylistUtils.addSongsToPlaylist(context, songs, playlist);
            } else {
                PlaylistUtils.addSongToPlaylist(context, song, playlist);
            }
            // The dialog is cancelled before releaseData, because releaseData sets
            // createPlaylistDialog to null.
            createPlaylistDialog.cancel();
            releaseData();
        });

        // Odd positions (1, 3, 5, ...) get the alternate background, giving striped rows.
        if (position % 2 == 1) {
            holder.playlistLayout.setBackgroundColor(MyThemeStore.itemBackgroundOddColor(context));
        } else {
            holder.playlistLayout.setBackgroundColor(MyThemeStore.itemBackgroundNormalColor(context));
        }

        // The icon is loaded as a square whose side is the item height, and DiskCacheStrategy.NONE
        // keeps Glide from caching it on disk.
        int avatarSize = context.getResources().getDimensionPixelSize(R.dimen.item_playlist_list_height);
        Glide.with(context)
                .load(playlist.getImageUrl())
                .placeholder(R.drawable.icon_playlist_128dp)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(avatarSize, avatarSize)
                .into(holder.playlistIcon);
    }

    @Override
    public int getItemCount() {
        return playlistList.size();
    }

    /**
     * Empties and refills the current list rather than replacing the reference, then redraws all
     * rows.
     */
    public void updatePlaylist(List<Playlist> playlists) {
        playlistList.clear();
        playlistList.addAll(playlists);
        notifyDataSetChanged();
    }

    /**
     * After this, getItemCount returns 0, so no row is bound with the null context.
     */
    public void releaseData() {
        playlistList.clear();
        context = null;
        songs.clear();
        createPlaylistDialog = null;
    }

    /**
     * Holds the row's icon, name and clickable layout, looked up once per inflated view.
     */
    public static class PlaylistViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView playlistIcon;
        TextView playlistNameTextView;
        RelativeLayout playlistLayout;

        public PlaylistViewHolder(View view) {
            super(view);
            playlistLayout = view.findViewById(R.id.playlistLayout);
            playlistNameTextView = view.findViewById(R.id.playlistName);
            playlistIcon = view.findViewById(R.id.playlistIcon);
        }
    }
}
