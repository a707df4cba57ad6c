/*
 * Shows the songs of one playlist and handles taps on them. Each bind fills in title, artist,
 * mm:ss duration and album art. It marks the song that AudioManager reports as current with a
 * highlighted background and an equalizer icon, animated while MusicPlayerRemote reports playing,
 * and stripes the other rows. A row tap either toggles the song's selected flag and reports the
 * new count to MainActivity when mutilSelect is true, or hands the list and song to
 * PlaylistSongPresenter. The row's popup menu queues the song, sets it to play next, or removes it
 * from the playlist and has the presenter reload.
 */
package com.talvolio.HDMusicPlayer.UIMain.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.presenter.PlaylistSongPresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.MyToast;
import com.talvolio.HDMusicPlayer.UIMain.ulti.PlaylistUtils;
import com.talvolio.HDMusicPlayer.UIMain.ulti.StringUtils;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.Playlist;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class PlaylistSongAdapter extends RecyclerView.Adapter<PlaylistSongAdapter.SongViewHolder> {
    private List<OfflineSong> songList;
    private MainActivity context;
    private Playlist playlist;
    private PlaylistSongPresenter playlistSongPresenter;
    /**
     * Static, so all instances share one pair; the constructor rebuilds them only when either is
     * null, for example after release.
     */
    private static ColorStateList colorStatePlaying;
    private static ColorStateList colorStateNotPlaying;
    private ColorStateList colorTextPrimary;
    private int width = 100;
    /**
     * When true, rows show a checkbox instead of the menu button, and taps toggle selection.
     */
    private boolean mutilSelect = false;
    /**
     * Taps that turned selection on minus those that turned it off; it is sent to MainActivity
     * with a flag for whether every row is selected.
     */
    public int numberSelected;


    public PlaylistSongAdapter(List<OfflineSong> songList, MainActivity context, Playlist playlist, PlaylistSongPresenter playlistSongPresenter) {
        this.songList = songList;
        this.context = context;
        this.playlist = playlist;
        this.playlistSongPresenter = playlistSongPresenter;

        if (colorStateNotPlaying == null || colorStatePlaying == null) {
            PlaylistSongAdapter.initializeColorStateLists(context);
        }
        if (colorTextPrimary == null) {
            initializeColorStateList(context);
        }
        // Side length in pixels for album art, replacing the default of 100.
        width = context.getResources().getDimensionPixelSize(R.dimen.item_song_normal_image);
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View songView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_normal, parent, false);
        return new SongViewHolder(songView);
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
        final OfflineSong offlineSong = songList.get(position);

        holder.titleTextView.setText(offlineSong.getTitle());
        holder.descriptionTextView.setText(offlineSong.getArtist());
        holder.menubutton.setColorFilter(MyThemeStore.textColorPrimary(context));
        CompoundButtonCompat.setButtonTintList(holder.checkBox, colorTextPrimary);

        // Duration shown as zero-padded mm:ss
        int duration = offlineSong.getDuration();
        // Example: 185000 ms gives 185 s, so seconds is 5 and minutes is 3, shown as "03:05"; 100
        // minutes or more still print in full, since 125 gives "12" plus "5".
        int seconds = (duration / 1000) % 60;
        int minutes = (duration / 1000) / 60;
        String min = String.valueOf(minutes / 10);
        min += minutes % 10;
        String sec = String.valueOf(seconds / 10);
        sec += seconds % 10;
        holder.songDuration.setText(min + ":" + sec);

        // Songs without album art get a fixed track icon; otherwise Glide loads the art at width
        // by width pixels without disk caching.
        if (!StringUtils.isEmpty(offlineSong.getAlbumArt())) {
            Glide.with(context)
                    .load(offlineSong.getAlbumArt())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.icon_music_64dp)
                    .override(width, width)
                    .into(holder.iconImageView);
        } else {
            holder.iconImageView.setImageResource(R.drawable.icon_track);
        }

        // The listener acts on the offlineSong captured at this bind; rebinding the holder sets a
        // new listener.
        holder.songCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mutilSelect) {
                    offlineSong.setSelected(!offlineSong.isSelected());
                    if (offlineSong.isSelected()) {
                        numberSelected++;
                    } else {
                        numberSelected--;
                    }
                    // The second argument is true only when the count equals the number of rows,
                    // e.g. 12 of 12.
                    context.setMultiSelectedQuantity(numberSelected, numberSelected == getItemCount());
                    holder.checkBox.setChecked(offlineSong.isSelected());
                } else {
                    playlistSongPresenter.onSongClick(songList, offlineSong);
                    // All rows are redrawn after the presenter handles the tap, so the
                    // current-song highlight can move.
                    notifyDataSetChanged();
                }
            }
        });

        // Toggles selection like the row tap but leaves the checked state to the checkbox's own
        // click handling.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlineSong.setSelected(!offlineSong.isSelected());
                if (offlineSong.isSelected()) {
                    numberSelected++;
                } else {
                    numberSelected--;
                }
                context.setMultiSelectedQuantity(numberSelected, numberSelected == getItemCount());
            }
        });

        // Visibility is set in both branches because holders are reused and may carry the other
        // mode's state.
        if (mutilSelect) {
            holder.checkBox.setChecked(offlineSong.isSelected());
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.menubutton.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.menubutton.setVisibility(View.VISIBLE);
        }

        holder.menubutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptionMenu(v, position, offlineSong);
            }
        });
        // The row counts as current when its id equals the current song id from AudioManager.
        boolean isActive = AudioManager.getInstance().getCurrentSongId() == offlineSong.getId();
        if (isActive) {
            boolean playing = MusicPlayerRemote.isPlaying();
            holder.songCardView.setBackgroundColor(MyThemeStore.itemBackgroundSelectedColor(context));
            if (playing) {
                holder.stateImageView.setVisibility(View.VISIBLE);
                final AnimationDrawable d = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.ic_equalizer_white_36dp);
                DrawableCompat.setTintList(d, colorStatePlaying);
                holder.stateImageView.setImageDrawable(d);
                d.start();
            } else {
                holder.stateImageView.setVisibility(View.VISIBLE);
                final Drawable d = ContextCompat.getDrawable(context, R.drawable.ic_equalizer1_white_36dp);
                DrawableCompat.setTintList(d, colorStateNotPlaying);
                holder.stateImageView.setImageDrawable(d);
            }
        } else {
            // Non-current rows alternate background by position parity, and the state icon is
            // hidden so that a reused holder does not keep a previous row's equalizer.
            if (position % 2 == 1) {
                holder.songCardView.setBackgroundColor(MyThemeStore.itemBackgroundOddColor(context));
            } else {
                holder.songCardView.setBackgroundColor(MyThemeStore.itemBackgroundNormalColor(context));
            }
            holder.stateImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a popup from playlist_song_menu, anchored at the tapped button; each item acts on
     * song.
     */
    public void openOptionMenu(View v, final int position, final OfflineSong song) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.playlist_song_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_playnext:
                        if (AudioManager.getInstance().addPlayNext(song)) {
                            Toast.makeText(context, "Playnext: " + song.getTitle(), Toast.LENGTH_SHORT).show();
                        } else {
                            MyToast.showMessage("Sorry, we got some error, please try again", context);
                        }
                        break;
                    case R.id.menu_remove_from_playlist:
                        // Only a successful removal updates favourites (when this playlist's name
                        // equals the favourites string), shows a toast and makes the presenter
                        // reload the songs.
                        if (PlaylistUtils.removeFromPlaylist(context, playlist, song)) {
                            if (playlist.getName().equals(context.getString(R.string.favourites))) {
                                context.updateFavorite();
                            }
                            Toast.makeText(context, "Delete success", Toast.LENGTH_SHORT).show();
                            playlistSongPresenter.loadSongs();
                        }
                        break;
                    case R.id.menu_addtoqueue:
                        Toast.makeText(context, "Added to queue: " + song.getTitle(), Toast.LENGTH_SHORT).show();
                        AudioManager.getInstance().addToQueue(song);
                        break;
                }
                // Returning true marks every item click as handled, including ids not listed in
                // the switch.
                return true;
            }
        });
        popup.show();
    }

    @Override
    public int getItemCount() {
        return songList.size();
    }

    /**
     * Also nulls the static tint lists, which are shared with any other instance; the next
     * constructor call rebuilds them.
     */
    public void release() {
        context = null;
        playlistSongPresenter = null;
        colorTextPrimary = null;
        colorStatePlaying = null;
        colorStateNotPlaying = null;
    }

    /**
     * Fixed colour resources, not theme colours: one tint for the paused equalizer icon and one
     * for the animated playing icon.
     */
    private static void initializeColorStateLists(Context context) {
        colorStateNotPlaying = ColorStateList.valueOf(context.getResources().getColor(R.color.media_item_icon_not_playing));
        colorStatePlaying = ColorStateList.valueOf(context.getResources().getColor(R.color.orange_sound_cloud));
    }

    /**
     * Tint for the row checkboxes, taken from the theme's primary text colour.
     */
    private void initializeColorStateList(Context context) {
        colorTextPrimary = ColorStateList.valueOf(MyThemeStore.textColorPrimary(context));
    }

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iconSong)
        ImageView iconImageView;
        @BindView(R.id.iconState)
        ImageView stateImageView;
        @BindView(R.id.title)
        TextView titleTextView;
        @BindView(R.id.description)
        TextView descriptionTextView;
        @BindView(R.id.songLayout)
        CardView songCardView;
        @BindView(R.id.buttonMore)
        AppCompatImageView menubutton;
        @BindView(R.id.songDuration)
        TextView songDuration;
        @BindView(R.id.checkbox)
        AppCompatCheckBox checkBox;

        public SongViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields from itemView, so they are ready once
            // the constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
