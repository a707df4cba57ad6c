/*
 * Shows the current play queue as a list whose rows can be dragged into a new order, reading its
 * songs from the list that AudioManager.getCurrentPlayingList returns at construction. Each bind
 * marks the row at AudioManager's current position with a selected background and an equalizer
 * icon, which is animated only while MusicPlayerRemote reports playback. Every other row gets an
 * alternating background and a number giving its distance from the current row. A drag can begin
 * only from the status text view; each move goes to AudioManager.moveSong before the adapter
 * animates it, and a full rebind runs when a drag starts and when it ends. Stable ids come from
 * each song's unique id.
 */
package com.talvolio.HDMusicPlayer.UIMain.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.ViewUtils;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.util.List;

public class SongQueueAdapter extends RecyclerView.Adapter<SongQueueAdapter.SongQueueViewHolder>
        implements DraggableItemAdapter<SongQueueAdapter.SongQueueViewHolder>, SectionIndexer {




    private Context context;
    private List<OfflineSong> songs;

    /**
     * Edge length in pixels passed to Glide's override; the 100 default is replaced in the
     * constructor by the item_song_normal_image dimension.
     */
    private int width = 100;
    /**
     * Static, so every adapter instance shares both tints; they are built once, by the first
     * constructor call that finds either one null.
     */
    private static ColorStateList colorStateNotPlaying;
    private static ColorStateList colorStatePlaying;


    public SongQueueAdapter(Context context) {
        this.context = context;
        this.songs = AudioManager.getInstance().getCurrentPlayingList();
        if (colorStateNotPlaying == null || colorStatePlaying == null) {
            initializeColorStateLists(context);
        }
        // Stable ids let RecyclerView and the drag library follow rows across moves; getItemId
        // supplies each song's unique id, so ids must not repeat within the queue.
        setHasStableIds(true);
        width = context.getResources().getDimensionPixelSize(R.dimen.item_song_normal_image);
    }


    public static class SongQueueViewHolder extends AbstractDraggableItemViewHolder {
        private TextView title, status;
        private LinearLayout songLayout;
        private ImageView button, stateImageView, artWorkImageView;

        public SongQueueViewHolder(View itemView) {
            super(itemView);
            songLayout = itemView.findViewById(R.id.songLayout);
            stateImageView = itemView.findViewById(R.id.iconState);
            button = itemView.findViewById(R.id.button);
            artWorkImageView = itemView.findViewById(R.id.songImage);
            title = itemView.findViewById(R.id.title);
            status = itemView.findViewById(R.id.status);
        }
    }

    @NonNull
    @Override
    public SongQueueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SongQueueViewHolder(LayoutInflater.from(context).inflate(R.layout.item_song_queue, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SongQueueViewHolder holder, int position) {
        final OfflineSong song = songs.get(position);



        // Read once per bind; used further down to give the row being dragged the selected
        // background.
        final int dragState = holder.getDragStateFlags();


        // Makes this row the current song at its position and starts playback, then rebinds every
        // row so the highlight and the distance numbers follow the new current position.
        holder.songLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioManager.getInstance().setCurrentSong(song, position);
                MusicPlayerRemote.playSong(song);
                notifyDataSetChanged();
            }
        });

        holder.title.setText(song.getTitle());


        if (song.getAlbumArt() != null) {
            Glide.with(context)
                    .load(song.getAlbumArt())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.icon_music_64dp)
                    .override(width, width)
                    .into(holder.artWorkImageView);
        } else {
            holder.artWorkImageView.setImageResource(R.drawable.icon_music_64dp);
        }


        // Signed distance from the current song; with current position 3, row 5 shows "2", row 1
        // shows "-2" and the current row shows "0".
        holder.status.setText(position - AudioManager.getInstance().getCurrentPosition() + "");
        if (position == AudioManager.getInstance().getCurrentPosition()) {
            holder.songLayout.setBackgroundColor(MyThemeStore.itemBackgroundSelectedColor(context));

            if (MusicPlayerRemote.isPlaying()) {

                // The cast requires this drawable resource to be an AnimationDrawable; the playing
                // tint is applied before the animation starts.
                AnimationDrawable animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.ic_equalizer_white_36dp);
                DrawableCompat.setTintList(animationDrawable, colorStatePlaying);
                holder.stateImageView.setImageDrawable(animationDrawable);
                holder.stateImageView.setVisibility(View.VISIBLE);
                animationDrawable.start();

            } else {
                holder.stateImageView.setVisibility(View.VISIBLE);
                Drawable equalizer = ContextCompat.getDrawable(context, R.drawable.ic_equalizer1_white_36dp);
                DrawableCompat.setTintList(equalizer, colorStateNotPlaying);
                holder.stateImageView.setImageDrawable(equalizer);
            }
        } else {
            // Rows that are not current alternate between the normal colour (even positions) and
            // the odd colour.
            if (position % 2 == 0) {
                holder.songLayout.setBackgroundColor(MyThemeStore.itemBackgroundNormalColor(context));

            } else {
                holder.songLayout.setBackgroundColor(MyThemeStore.itemBackgroundOddColor(context));
            }

            // Highlight the item while its drag state marks it as active
            if ((dragState & DraggableItemConstants.STATE_FLAG_IS_UPDATED) != 0) {
                if ((dragState & DraggableItemConstants.STATE_FLAG_IS_ACTIVE) != 0) {
                    holder.songLayout.setBackgroundColor(MyThemeStore.itemBackgroundSelectedColor(context));
                }
            }
            // Recycled holders may still show the icon from a row that was current earlier, so it
            // is hidden on every bind that is not current.
            holder.stateImageView.setVisibility(View.GONE);
        }

    }



    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public Object[] getSections() {
        // One section per song, labelled with its title, so section indexes and positions match
        // one to one.
        String[] sections;

        sections = new String[songs.size()];
        for (int i = 0; i < songs.size(); i++) {
            sections[i] = songs.get(i).getTitle();
        }

        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Clamps to 0..size-1; with 10 songs, index 12 gives 9 and -1 gives 0. On an empty queue
        // any index of 0 or more gives -1.
        if (sectionIndex < 0) {
            return 0;
        } else if (sectionIndex >= songs.size()) {
            return songs.size() - 1;
        } else {
            return sectionIndex;
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        // Uses the same clamping as getPositionForSection, because section and position are the
        // same number.
        if (position < 0) {
            return 0;
        } else if (position >= songs.size()) {
            return songs.size() - 1;
        } else {
            return position;
        }
    }

    @Override
    public boolean onCheckCanStartDrag(SongQueueViewHolder holder, int position, int x, int y) {
        // Touch x and y are given relative to the item, so the container's left and top plus its
        // rounded translation are subtracted first; for example, left 16 and translationX 3.6 give
        // an offset of 16 + (int)(4.1) = 20.
        View containerView = holder.songLayout;
        View dragHandleView = holder.status;

        final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
        final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

        return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(SongQueueViewHolder holder, int position) {

        // No range is returned, and onCheckCanDrop accepts every target.
        return null;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public long getItemId(int position) {
        return songs.get(position).getUniqueId();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Same-position moves do nothing; otherwise AudioManager reorders the queue first and then
        // the row move is animated.
        if (fromPosition == toPosition) {
            return;
        }
        AudioManager.getInstance().moveSong(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinds every row so each holder reads its updated drag flags.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Rebinds every row after the drop so distance numbers, stripes and the current-row
        // highlight match the new order.
        notifyDataSetChanged();
    }





    /**
     * Each tint is a single solid colour taken from a colour resource.
     */
    private static void initializeColorStateLists(@NonNull Context context) {
        colorStateNotPlaying = ColorStateList.valueOf(context.getResources().getColor(R.color.media_item_icon_not_playing));
        colorStatePlaying = ColorStateList.valueOf(context.getResources().getColor(R.color.orange_sound_cloud));
    }

    /**
     * Linear search that compares each song's getId (not the getUniqueId used for item ids) with
     * AudioManager's current song id. It returns the first match, or 0 when nothing matches or the
     * queue is empty.
     */
    public int getPositionCurrentSong() {
        long id = AudioManager.getInstance().getCurrentSongId();
        int result = 0;
        for (int i = 0; i < songs.size(); i++) {
            if (id == songs.get(i).getId()) {
                result = i;
                break;
            }
        }

        return result;
    }

}
