/*
 * Shared RecyclerView adapter for library lists. Subclasses supply the title, row details, tap
 * action, song lookup and playlist hand-off through five abstract hooks. onBindViewHolder sets the
 * parts common to every row, then calls bindRow so a subclass can override them, such as hiding
 * the menu button. The popup menu asks songsOf for songs only when an item is chosen and stops
 * with a toast when there are none. Otherwise it plays, queues or shares through MusicPlayerRemote
 * and AudioManager. releaseData drops the context, and binding and menus rely on it.
 */
package com.talvolio.HDMusicPlayer.UIMain.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;

import java.util.List;

/**
 * Rows (item_library) of the lists whose entries stand for songs: albums, artists, folders,
 * files. Like GenreAdapter, a tap opens the entry and its artist_menu plays, plays next, queues,
 * adds to a playlist or shares the entry's songs, read when the item is chosen.
 */
public abstract class LibraryRowAdapter<T> extends RecyclerView.Adapter<LibraryRowAdapter.RowViewHolder> {
    /**
     * Held as the caller passed it, not copied; changes to it show only after a notify call.
     */
    protected List<T> items;
    protected Context context;

    public LibraryRowAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Called after the common fields are set, so anything set here overrides them for this row.
     */
    protected abstract void bindRow(RowViewHolder holder, T item);

    protected abstract void onRowClick(RowViewHolder holder, T item);

    protected abstract String nameOf(T item);

    /**
     * May return an empty list, and the menu then only shows a toast. size() is called on the
     * result, so it must not be null.
     */
    protected abstract List<OfflineSong> songsOf(T item);

    /**
     * Only called with a non-empty list, as the menu returns before this when there are no songs.
     */
    protected abstract void addToPlaylist(List<OfflineSong> songs);

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_library, parent, false));
    }

    @Override
    public void onBindViewHolder(final RowViewHolder holder, int position) {
        final T item = items.get(position);
        holder.titleTextView.setText(nameOf(item));
        holder.menubutton.setColorFilter(MyThemeStore.textColorPrimary(context));
        // Reset to visible on each bind because a subclass may have hidden it on a recycled
        // holder; bindRow runs next and can hide it again.
        holder.menubutton.setVisibility(View.VISIBLE);
        bindRow(holder, item);
        // The listeners capture this bind's item, and rebinding a recycled holder replaces them,
        // so a tap acts on the entry now shown.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(holder, item);
            }
        });
        holder.menubutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptionMenu(v, item);
            }
        });
        // Odd positions get the alternate background: rows 1, 3 and 5 are shaded, while rows 0, 2
        // and 4 are normal.
        if (position % 2 == 1) {
            holder.rowLayout.setBackgroundColor(MyThemeStore.itemBackgroundOddColor(context));
        } else {
            holder.rowLayout.setBackgroundColor(MyThemeStore.itemBackgroundNormalColor(context));
        }
    }

    public void openOptionMenu(View view, final T item) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.artist_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Songs are read when an action is chosen, not when the menu opens, so the list is
                // current for that action.
                String name = nameOf(item);
                List<OfflineSong> songs = songsOf(item);
                if (songs.size() == 0) {
                    Toast.makeText(context, name + " doesn't contain songs", Toast.LENGTH_SHORT).show();
                    return true;
                }
                switch (menuItem.getItemId()) {
                    case R.id.menu_play:
                        Toast.makeText(context, "Playing: " + name, Toast.LENGTH_LONG).show();
                        // Starts from the first song with the whole list as the queue.
                        MusicPlayerRemote.playSong(songs.get(0), songs);
                        break;
                    case R.id.menu_playnext:
                        Toast.makeText(context, "Playnext: " + name, Toast.LENGTH_LONG).show();
                        AudioManager.getInstance().addPlayNext(songs);
                        break;
                    case R.id.menu_addtoqueue:
                        Toast.makeText(context, "Add to queue: " + name, Toast.LENGTH_LONG).show();
                        AudioManager.getInstance().addToQueue(songs);
                        break;
                    case R.id.menu_add_playlist:
                        addToPlaylist(songs);
                        break;
                    case R.id.menu_share:
                        AudioManager.shareMutiOfflineSong(context, songs, name);
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only the context is dropped here; each subclass clears its presenter after calling this.
     */
    public void releaseData() {
        context = null;
    }

    public static class RowViewHolder extends RecyclerView.ViewHolder {
        FrameLayout rowLayout;
        AppCompatImageView iconImageView;
        TextView titleTextView;
        TextView descriptionTextView;
        AppCompatImageView menubutton;

        public RowViewHolder(View itemView) {
            super(itemView);
            rowLayout = itemView.findViewById(R.id.rowLayout);
            iconImageView = itemView.findViewById(R.id.icon);
            titleTextView = itemView.findViewById(R.id.title);
            descriptionTextView = itemView.findViewById(R.id.description);
            menubutton = itemView.findViewById(R.id.buttonMore);
        }
    }
}
