/*
 * Binds library songs into item_song_normal rows using PlaylistSongAdapter's view holder, in two
 * modes switched by the mutilSelect flag. In normal mode a tap goes to the SongClickPresenter and
 * the row menu offers per-song actions. In multi-select, taps and checkboxes flip each song's
 * selected flag and report the count to MainActivity, which can use setCheckAll,
 * getListSeletedSongs and showDialogDeleteSongs. A confirmed deletion removes the files, updates
 * LocalMusicProvider and posts an EventBus event, ending multi-select when it was on. The color
 * lists are static and shared by all instances.
 */
package com.talvolio.HDMusicPlayer.UIMain.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.even.SongDeleteEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongsDeleteEvent;
import com.talvolio.HDMusicPlayer.UIMain.presenter.SongClickPresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.MusicFileUtils;
import com.talvolio.HDMusicPlayer.UIMain.ulti.MyToast;
import com.talvolio.HDMusicPlayer.UIMain.ulti.StringUtils;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Song rows of the library lists (same row and marker as PlaylistSongAdapter). A tap plays the
 * list from the song; a long press enters multi-select, where taps toggle songs and the count goes
 * to MainActivity. The row menu plays next, queues, adds to a playlist, shares, sets as ringtone
 * or deletes the song from the device.
 */
public class SongAdapter extends RecyclerView.Adapter<PlaylistSongAdapter.SongViewHolder> {
    /**
     * Protected so AlbumSongAdapter can refill it in place; it is the caller's own list, not a
     * copy.
     */
    protected List<OfflineSong> songList;
    private MainActivity context;
    private SongClickPresenter songClickPresenter;
    /**
     * Static, so every SongAdapter shares one pair; a constructor fills them only while they are
     * null.
     */
    private static ColorStateList colorStatePlaying;
    private static ColorStateList colorStateNotPlaying;
    private ColorStateList colorTextPrimary;
    /**
     * Only a starting value; the constructor replaces it with the item_song_normal_image size
     * before any bind.
     */
    private int width = 100;
    /**
     * Changed only through setMutilSelect, so the flags and the count reset together with it.
     */
    private boolean mutilSelect = false;
    /**
     * False for lists whose screen has no multi-select bar actions (an album's songs).
     */
    protected boolean multiSelectEnabled = true;
    /**
     * Kept in step by toggleSelected, setCheckAll and setMutilSelect rather than recounted from
     * the flags.
     */
    public int numberSelected;

    public SongAdapter(MainActivity context, List<OfflineSong> songList, SongClickPresenter songClickPresenter) {
        this.songList = songList;
        this.context = context;
        this.songClickPresenter = songClickPresenter;
        // After release has cleared the shared colors, the next adapter to be built rebuilds them
        // here.
        if (colorStateNotPlaying == null || colorStatePlaying == null) {
            initializeColorStateLists(context);
        }
        colorTextPrimary = ColorStateList.valueOf(MyThemeStore.textColorPrimary(context));
        width = context.getResources().getDimensionPixelSize(R.dimen.item_song_normal_image);
    }

    @NonNull
    @Override
    public PlaylistSongAdapter.SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View songView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_normal, parent, false);
        return new PlaylistSongAdapter.SongViewHolder(songView);
    }

    @Override
    public void onBindViewHolder(@NonNull final PlaylistSongAdapter.SongViewHolder holder, int position) {
        final OfflineSong offlineSong = songList.get(position);

        holder.titleTextView.setText(offlineSong.getTitle());
        holder.descriptionTextView.setText(offlineSong.getArtist());
        holder.menubutton.setColorFilter(MyThemeStore.textColorPrimary(context));
        // Tints the checkbox with the theme's primary text color, the same color used for the menu
        // button.
        CompoundButtonCompat.setButtonTintList(holder.checkBox, colorTextPrimary);
        int second = offlineSong.getDuration() / 1000;
        // The same two-digit format as the recent list: 59000 ms shows "00:59".
        holder.songDuration.setText("" + second / 60 / 10 + second / 60 % 10 + ":" + second % 60 / 10 + second % 10);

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

        holder.songCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In multi-select a tap updates only this row's checkbox rather than redrawing the
                // whole list.
                if (mutilSelect) {
                    toggleSelected(offlineSong);
                    holder.checkBox.setChecked(offlineSong.isSelected());
                } else {
                    songClickPresenter.onSongClick(songList, offlineSong);
                    notifyDataSetChanged();
                }
            }
        });
        holder.songCardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the press unhandled. When selection starts,
                // setMutilSelect clears all flags and the count, then the toggle selects this
                // song, so the count is 1.
                if (mutilSelect || !multiSelectEnabled) {
                    return false;
                }
                setMutilSelect(true);
                toggleSelected(offlineSong);
                // Redraws every row so checkboxes appear and menu buttons hide.
                notifyDataSetChanged();
                return true;
            }
        });
        // The checkbox flips its own state on click, and toggleSelected makes the song's flag and
        // the count follow it.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelected(offlineSong);
            }
        });

        // Both branches set visibility because a recycled holder may come from the other mode.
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
                openOptionMenu(v, offlineSong);
            }
        });

        if (AudioManager.getInstance().getCurrentSongId() == offlineSong.getId()) {
            holder.songCardView.setBackgroundColor(MyThemeStore.itemBackgroundSelectedColor(context));
            holder.stateImageView.setVisibility(View.VISIBLE);
            if (MusicPlayerRemote.isPlaying()) {
                AnimationDrawable d = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.ic_equalizer_white_36dp);
                DrawableCompat.setTintList(d, colorStatePlaying);
                holder.stateImageView.setImageDrawable(d);
                d.start();
            } else {
                Drawable d = ContextCompat.getDrawable(context, R.drawable.ic_equalizer1_white_36dp);
                DrawableCompat.setTintList(d, colorStateNotPlaying);
                holder.stateImageView.setImageDrawable(d);
            }
        } else {
            if (position % 2 == 1) {
                holder.songCardView.setBackgroundColor(MyThemeStore.itemBackgroundOddColor(context));
            } else {
                holder.songCardView.setBackgroundColor(MyThemeStore.itemBackgroundNormalColor(context));
            }
            holder.stateImageView.setVisibility(View.GONE);
        }
    }

    private void toggleSelected(OfflineSong song) {
        song.setSelected(!song.isSelected());
        // Adjusts the count by one rather than recounting; with 3 selected, unticking one gives 2.
        // MainActivity gets the count and whether it equals the number of rows.
        numberSelected += song.isSelected() ? 1 : -1;
        context.setMultiSelectedQuantity(numberSelected, numberSelected == getItemCount());
    }

    public void openOptionMenu(View v, final OfflineSong song) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        popup.getMenuInflater().inflate(R.menu.song_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_playnext:
                        // addPlayNext reports success for the single song; on failure an error
                        // toast is shown instead.
                        if (AudioManager.getInstance().addPlayNext(song)) {
                            Toast.makeText(context, "Playnext: " + song.getTitle(), Toast.LENGTH_SHORT).show();
                        } else {
                            MyToast.showMessage("Sorry, we got some error, please try again", context);
                        }
                        break;
                    case R.id.menu_addtoqueue:
                        Toast.makeText(context, "Added to queue: " + song.getTitle(), Toast.LENGTH_SHORT).show();
                        AudioManager.getInstance().addToQueue(song);
                        break;
                    case R.id.menu_add_playlist:
                        songClickPresenter.addToPlaylist(song);
                        break;
                    case R.id.menu_share:
                        AudioManager.shareSong(context, song);
                        break;
                    case R.id.menu_ringtone:
                        // From Android 6 the user must first let the app change system settings.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
                            context.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                    Uri.parse("package:" + context.getPackageName())));
                        } else {
                            AudioManager.setAsRingtoneAction(context, song);
                        }
                        break;
                    case R.id.menu_delete:
                        // Wrapped in a one-element list so the same dialog serves both menu and
                        // multi-select deletion.
                        List<OfflineSong> songs = new ArrayList<>();
                        songs.add(song);
                        showDialogDeleteSongs(songs);
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * After the user confirms, deletes the files and their media store rows, drops the songs from
     * the provider's lists and tells every list: SongDeleteEvent for a song from its menu,
     * SongsDeleteEvent for the songs selected in multi-select, which then ends.
     */
    public void showDialogDeleteSongs(final List<OfflineSong> songs) {
        // The message names the song when there is one, or gives a count such as "3 selected
        // songs".
        String what = songs.size() == 1 ? songs.get(0).getTitle() : songs.size() + " selected songs";
        new AlertDialog.Builder(context)
                .setTitle(R.string.library_delete_title)
                .setMessage(context.getString(R.string.library_delete_message, what))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // deleteFromDevice takes the ids as strings, one per song in list order.
                        String[] ids = new String[songs.size()];
                        for (int i = 0; i < songs.size(); i++) {
                            ids[i] = songs.get(i).getId() + "";
                        }
                        MusicFileUtils.deleteFromDevice(context, ids);
                        LocalMusicProvider.getInstance().deleteSong(songs);
                        // The mode at confirmation picks the event. In multi-select the full list
                        // is posted and the toolbar returns to normal; otherwise only the first
                        // song's id is sent.
                        if (mutilSelect) {
                            setMutilSelect(false);
                            context.toolbarNormalMode();
                            EventBus.getDefault().post(new SongsDeleteEvent(songs));
                        } else {
                            EventBus.getDefault().post(new SongDeleteEvent(songs.get(0).getId()));
                        }
                        // Redraws from songList; this method itself removes nothing from that
                        // list.
                        notifyDataSetChanged();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public int getItemCount() {
        return songList.size();
    }

    public boolean isMutilSelect() {
        return mutilSelect;
    }

    /**
     * Entering or leaving multi-select starts with no song selected. The selected flag lives on
     * the provider's shared song objects, so it is cleared here for every list.
     */
    public void setMutilSelect(boolean mutilSelect) {
        this.mutilSelect = mutilSelect;
        for (OfflineSong song : songList) {
            song.setSelected(false);
        }
        numberSelected = 0;
    }

    /**
     * Sets every flag at once and the count to the list size or zero, then reports to MainActivity
     * and redraws.
     */
    public void setCheckAll(boolean checkAll) {
        for (OfflineSong song : songList) {
            song.setSelected(checkAll);
        }
        numberSelected = checkAll ? songList.size() : 0;
        context.setMultiSelectedQuantity(numberSelected, checkAll);
        notifyDataSetChanged();
    }

    /**
     * A new list each call, built from the flags in display order.
     */
    public List<OfflineSong> getListSeletedSongs() {
        List<OfflineSong> selected = new ArrayList<>();
        for (OfflineSong song : songList) {
            if (song.isSelected()) {
                selected.add(song);
            }
        }
        return selected;
    }

    /**
     * Clearing the static colors also affects any other SongAdapter; the next constructor rebuilds
     * them.
     */
    public void release() {
        context = null;
        songClickPresenter = null;
        colorTextPrimary = null;
        colorStatePlaying = null;
        colorStateNotPlaying = null;
    }

    private static void initializeColorStateLists(Context context) {
        colorStateNotPlaying = ColorStateList.valueOf(context.getResources().getColor(R.color.media_item_icon_not_playing));
        colorStatePlaying = ColorStateList.valueOf(context.getResources().getColor(R.color.orange_sound_cloud));
    }
}
