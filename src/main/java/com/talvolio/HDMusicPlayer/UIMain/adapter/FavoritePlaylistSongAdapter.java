/*
 * Shows favorite-playlist songs in a RecyclerView, one row per OfflineSong, with title, artist, an
 * mm:ss duration and album art loaded through Glide. When the multi-select flag is off, tapping a
 * row passes the list and song to the presenter, and the menu button opens a popup to remove,
 * queue or play next. When the flag is set, taps toggle each song's selected flag and report a
 * running count to MainActivity. The row whose song id matches AudioManager's current id gets a
 * highlight and an equalizer icon, which is animated while MusicPlayerRemote reports playing;
 * other rows alternate background colours.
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
import com.talvolio.HDMusicPlayer.UIMain.presenter.FavoritePlaylistSongPresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.MyToast;
import com.talvolio.HDMusicPlayer.UIMain.ulti.StringUtils;
import com.talvolio.HDMusicPlayer.UIMain.ulti.SystemPlaylistUtils;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class FavoritePlaylistSongAdapter extends RecyclerView.Adapter<FavoritePlaylistSongAdapter.SongViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount and every bind read the caller's list
     * directly.
     */
    private List<OfflineSong> songList;
    private MainActivity context;
    private FavoritePlaylistSongPresenter playlistSongPresenter;
    /**
     * Pixel size Glide resizes album art to. The constructor replaces 100 with the
     * item_song_normal_image dimension.
     */
    private int width = 100;
    private ColorStateList colorTextPrimary;
    /**
     * Static, so shared by every adapter instance. release() nulls these, and the next constructor
     * finds them null and builds them again.
     */
    private static ColorStateList colorStatePlaying;
    private static ColorStateList colorStateNotPlaying;
    /**
     * When true, rows show a checkbox instead of the menu button, and row taps toggle selection
     * instead of playing.
     */
    private boolean mutilSelect = false;
    /**
     * Moves by one per selection toggle and is compared with getItemCount to tell the activity
     * whether every song is selected. Nothing here resets it.
     */
    public int numberSelected;

    public FavoritePlaylistSongAdapter(@NonNull List<OfflineSong> songBeanList, @NonNull MainActivity context, @NonNull FavoritePlaylistSongPresenter playlistSongPresenter) {
        this.songList = songBeanList;
        this.context = context;
        this.playlistSongPresenter = playlistSongPresenter;
        if (colorStateNotPlaying == null || colorStatePlaying == null) {
            initializeColorStateLists(context);
        }
        // An instance field starts null, so this branch runs for each new adapter.
        if (colorTextPrimary == null) {
            initializeColorStateList(context);
        }
        width = context.getResources().getDimensionPixelSize(R.dimen.item_song_normal_image);
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves adding it to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_song_normal, parent, false);
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SongViewHolder holder, final int position) {
        // The listeners below capture this song object and the position from this bind.
        final OfflineSong offlineSong = songList.get(position);
        holder.titleTextView.setText(offlineSong.getTitle());
        holder.descriptionTextView.setText(offlineSong.getArtist());
        holder.menubutton.setColorFilter(MyThemeStore.textColorPrimary(context));
        CompoundButtonCompat.setButtonTintList(holder.checkBox, colorTextPrimary);
        // Example: 125000 ms gives totalSeconds 125, seconds 5 and minutes 2, so the text is
        // "02:05". Starting with "" makes every + a string concatenation rather than an integer
        // sum. Minutes above 99 print all their digits, so 6000 s gives "100:00".
        int totalSeconds = offlineSong.getDuration() / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60;
        String durationText = "" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;
        holder.songDuration.setText(durationText);
        // With no album-art path the track icon is set directly. Otherwise Glide decodes at width
        // by width, skips its disk cache and shows the placeholder until loading finishes.
        if (!StringUtils.isEmpty(offlineSong.getAlbumArt())) {
            Glide.with(context)
                    .load(offlineSong.getAlbumArt())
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
                // Flips the song's flag, adjusts the count by one and reports whether all items
                // are selected, then syncs the checkbox to the new state.
                if (mutilSelect) {
                    offlineSong.setSelected(!offlineSong.isSelected());
                    if (offlineSong.isSelected()) {
                        numberSelected++;
                    } else {
                        numberSelected--;
                    }
                    context.setMultiSelectedQuantity(numberSelected, numberSelected == getItemCount());
                    holder.checkBox.setChecked(offlineSong.isSelected());
                } else {
                    playlistSongPresenter.onSongClick(songList, offlineSong);
                    // Rebinds every row so the current-song highlight and equalizer icon follow
                    // the presenter's change.
                    notifyDataSetChanged();
                }
            }
        });

        // The checkbox has already toggled its own checked state on click, so only the song flag
        // and the count are updated here.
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

        // Both branches set visibility because holders are recycled, and a view left visible by an
        // earlier bind would otherwise stay visible.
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
                // The bind-time position is passed along, but openOptionMenu does not read it.
                openOptionMenu(v, position, offlineSong);
            }
        });

        // The current song gets the selected background whether it is playing or paused.
        boolean isCurrentSong = AudioManager.getInstance().getCurrentSongId() == offlineSong.getId();
        if (isCurrentSong) {

            boolean isPlaying = MusicPlayerRemote.isPlaying();
            holder.songCardView.setBackgroundColor(MyThemeStore.itemBackgroundSelectedColor(context));
            if (isPlaying) {
                // The cast needs this drawable to be an AnimationDrawable. It is tinted and shown,
                // then started so its frames cycle.
                AnimationDrawable animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.ic_equalizer_white_36dp);
                DrawableCompat.setTintList(animationDrawable, colorStatePlaying);
                holder.stateImageView.setImageDrawable(animationDrawable);
                holder.stateImageView.setVisibility(View.VISIBLE);
                animationDrawable.start();
            } else {
                holder.stateImageView.setVisibility(View.VISIBLE);
                // While paused, a still equalizer drawable is shown with the not-playing tint.
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_equalizer1_white_36dp);
                DrawableCompat.setTintList(drawable, colorStateNotPlaying);
                holder.stateImageView.setImageDrawable(drawable);
            }
        } else {
            // Example: position 3 gets the odd colour and position 4 the normal one, so rows
            // alternate.
            if (position % 2 == 1) {
                holder.songCardView.setBackgroundColor(MyThemeStore.itemBackgroundOddColor(context));
            } else {
                holder.songCardView.setBackgroundColor(MyThemeStore.itemBackgroundNormalColor(context));
            }
            // Hides the icon a recycled holder may still carry from a current-song row.
            holder.stateImageView.setVisibility(View.GONE);
        }

    }

    public void openOptionMenu(View view, int position, final OfflineSong offlineSong) {

        // Anchors the popup to the tapped menu button.
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.playlist_song_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_remove_from_playlist:
                        // Only a successful removal refreshes the activity's favorites, shows a
                        // toast and makes the presenter reload. On failure nothing is shown.
                        if (SystemPlaylistUtils.removeFromFavorite(context, offlineSong.getId())) {
                            context.updateFavorite();
                            Toast.makeText(context, "Delete success", Toast.LENGTH_SHORT).show();
                            playlistSongPresenter.loadSongs();
                        }
                        break;
                    case R.id.menu_addtoqueue:
                        // This toast appears before the queue call, whatever that call does.
                        Toast.makeText(context, "Added to queue: " + offlineSong.getTitle(), Toast.LENGTH_SHORT).show();
                        AudioManager.getInstance().addToQueue(offlineSong);
                        break;
                    case R.id.menu_playnext:
                        boolean addNextSuccess = AudioManager.getInstance().addPlayNext(offlineSong);
                        if (addNextSuccess) {
                            Toast.makeText(context, "Playnext: " + offlineSong.getTitle(), Toast.LENGTH_SHORT).show();
                        } else {
                            // A failed play-next is reported with MyToast instead of the success
                            // toast.
                            MyToast.showMessage("Sorry, we got some error, please try again", context);
                        }
                        break;
                }
                // Returns true for every item, including ids no case matches, so the click always
                // counts as handled.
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
     * Drops the activity and presenter references. Because the colour lists are static, clearing
     * them affects all instances until a constructor rebuilds them.
     */
    public void release() {
        context = null;
        playlistSongPresenter = null;
        colorTextPrimary = null;
        colorStatePlaying = null;
        colorStateNotPlaying = null;
    }

    private static void initializeColorStateLists(Context context) {
        // Wraps two fixed colour resources as single-colour lists for tinting the paused and
        // playing equalizer icons.
        colorStateNotPlaying = ColorStateList.valueOf(context.getResources().getColor(R.color.media_item_icon_not_playing));
        colorStatePlaying = ColorStateList.valueOf(context.getResources().getColor(R.color.orange_sound_cloud));
    }

    private void initializeColorStateList(Context context) {
        // The theme's primary text colour, applied as the checkbox tint.
        colorTextPrimary = ColorStateList.valueOf(MyThemeStore.textColorPrimary(context));
    }

    /**
     * The field names here must match those set by the SongViewHolder view binding class.
     */
    public static class SongViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView titleTextView;
        @BindView(R.id.description)
        TextView descriptionTextView;
        @BindView(R.id.iconSong)
        ImageView iconImageView;
        @BindView(R.id.iconState)
        ImageView stateImageView;
        @BindView(R.id.buttonMore)
        AppCompatImageView menubutton;
        @BindView(R.id.songLayout)
        CardView songCardView;
        @BindView(R.id.songDuration)
        TextView songDuration;
        @BindView(R.id.checkbox)
        AppCompatCheckBox checkBox;

        public SongViewHolder(View view) {
            super(view);
            // Fills every annotated field from the view. A missing id or wrong view type throws
            // here, when the row is created.
            ButterKnife.bind(this, view);
        }

    }

}
