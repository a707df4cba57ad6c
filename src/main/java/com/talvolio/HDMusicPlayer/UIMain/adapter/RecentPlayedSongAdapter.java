/*
 * Binds played songs into item_song_normal rows, reusing PlaylistSongAdapter's view holder with
 * its menu button and checkbox hidden. Each bind formats the duration and loads album art through
 * Glide. It then compares the row's song id with AudioManager's current song to mark that row with
 * an animated or still equalizer. A tap hands the whole list and the song to the
 * SongClickPresenter and redraws every row. deleteSong removes by id without notifying, and
 * release drops the context and presenter that binds and taps use.
 */
package com.talvolio.HDMusicPlayer.UIMain.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.presenter.SongClickPresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.StringUtils;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Lists recently played songs (at most maxCount): a tap plays the list from that song, and the
 * current song's row is highlighted.
 */
public class RecentPlayedSongAdapter extends RecyclerView.Adapter<PlaylistSongAdapter.SongViewHolder> {
    private List<OfflineSong> songList;
    private MainActivity context;
    private SongClickPresenter presenter;
    /**
     * Caps the rows shown, not the list. With 40 songs and maxCount 10, getItemCount gives 10, so
     * only the first 10 appear. MostPlayedSongAdapter passes Integer.MAX_VALUE, so its count is
     * just the list size.
     */
    private int maxCount;
    private int width;
    /**
     * Static, so every instance shares one pair, and each constructor overwrites them with the
     * same colors.
     */
    private static ColorStateList colorStatePlaying;
    private static ColorStateList colorStateNotPlaying;

    public RecentPlayedSongAdapter(List<OfflineSong> songList, MainActivity context, int maxCount, SongClickPresenter presenter) {
        this.songList = songList;
        this.context = context;
        this.maxCount = maxCount;
        this.presenter = presenter;
        colorStateNotPlaying = ColorStateList.valueOf(context.getResources().getColor(R.color.media_item_icon_not_playing));
        colorStatePlaying = ColorStateList.valueOf(context.getResources().getColor(R.color.orange_sound_cloud));
        // Art is requested at this square pixel size so Glide sizes the image to the icon.
        width = context.getResources().getDimensionPixelSize(R.dimen.item_song_normal_image);
    }

    @NonNull
    @Override
    public PlaylistSongAdapter.SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlaylistSongAdapter.SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_normal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlaylistSongAdapter.SongViewHolder holder, int position) {
        final OfflineSong song = songList.get(position);
        holder.titleTextView.setText(song.getTitle());
        holder.descriptionTextView.setText(song.getArtist());
        int seconds = song.getDuration() / 1000;
        // Prints minutes and seconds as two digits each. 125000 ms gives 125 s, which is 2 min and
        // 5 s, shown as "02:05". Minutes of 100 or more print in full, e.g. 6000 s as "100:00".
        holder.songDuration.setText("" + seconds / 60 / 10 + seconds / 60 % 10 + ":" + seconds % 60 / 10 + seconds % 10);
        holder.menubutton.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(song.getAlbumArt())) {
            // The disk cache is skipped, so art not held in memory is read again from its source.
            Glide.with(context)
                    .load(song.getAlbumArt())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(width, width)
                    .placeholder(R.drawable.icon_music_64dp)
                    .into(holder.iconImageView);
        } else {
            holder.iconImageView.setImageResource(R.drawable.icon_track);
        }
        holder.songCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSongClick(songList, song);
                // Redraws all rows so each re-checks the current song id for its highlight and
                // marker.
                notifyDataSetChanged();
            }
        });
        // Background and marker are set in both branches because a recycled holder may still carry
        // the highlight of an earlier song.
        if (AudioManager.getInstance().getCurrentSongId() == song.getId()) {
            holder.songCardView.setBackgroundColor(MyThemeStore.itemBackgroundSelectedColor(context));
            holder.stateImageView.setVisibility(View.VISIBLE);
            // While playing, the animated equalizer is shown in the playing tint; otherwise the
            // still frame is shown in the not-playing tint.
            if (MusicPlayerRemote.isPlaying()) {
                AnimationDrawable animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.ic_equalizer_white_36dp);
                DrawableCompat.setTintList(animationDrawable, colorStatePlaying);
                holder.stateImageView.setImageDrawable(animationDrawable);
                animationDrawable.start();
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_equalizer1_white_36dp);
                DrawableCompat.setTintList(drawable, colorStateNotPlaying);
                holder.stateImageView.setImageDrawable(drawable);
            }
        } else {
            holder.songCardView.setBackgroundColor(position % 2 == 1 ? MyThemeStore.itemBackgroundOddColor(context)
                    : MyThemeStore.itemBackgroundNormalColor(context));
            holder.stateImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return Math.min(songList.size(), maxCount);
    }

    /**
     * Removes the song with this id; returns how many songs are left.
     */
    public int deleteSong(int id) {
        // Walks backwards so a removal doesn't shift elements still to be checked, and it removes
        // every song with this id, not just the first. No notify is sent, so the caller must
        // refresh the view.
        for (int i = songList.size() - 1; i >= 0; i--) {
            if (songList.get(i).getId() == id) {
                songList.remove(i);
            }
        }
        return songList.size();
    }

    /**
     * Removes these songs; returns how many songs are left.
     */
    public int deleteSong(List<OfflineSong> songs) {
        // Each id is matched on its own, so songs given but not in the list are passed over
        // without effect.
        for (OfflineSong song : songs) {
            deleteSong(song.getId());
        }
        return songList.size();
    }

    public void release() {
        context = null;
        presenter = null;
    }
}
