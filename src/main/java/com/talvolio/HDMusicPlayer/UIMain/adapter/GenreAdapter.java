/*
 * Shows one row per genre name, with alternating row backgrounds from MyThemeStore. Tapping a row
 * passes the name to GenresPresenter.onGenreClick. The row's more button opens a popup menu that
 * loads that genre's songs from LocalMusicProvider at click time, then hands them to
 * MusicPlayerRemote, AudioManager or the presenter. Every listener shares the context and
 * presenter fields, so releaseData, which nulls both, belongs after the rows can no longer be
 * tapped.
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
import com.talvolio.HDMusicPlayer.UIMain.presenter.GenresPresenter;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import java.util.ArrayList;
import java.util.List;

public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreViewHolder> {

    private List<String> genres;
    private Context context;
    private GenresPresenter genresPresenter;
    /**
     * Replaced on every popup menu click with the chosen genre's songs, so it only ever holds the
     * latest selection, whichever row it came from.
     */
    List<OfflineSong> songs ;

    public GenreAdapter(List<String> genres , Context context , GenresPresenter genresPresenter) {
        this.genres = genres;
        this.context = context;
        this.genresPresenter = genresPresenter;
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_genre , parent , false);
        return new GenreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GenreViewHolder holder, final int position) {
        // Captured as final so each row's click listener sends the name bound to that row, not
        // whatever the holder shows later.
        final String genre = genres.get(position);
        holder.menubutton.setColorFilter(MyThemeStore.textColorPrimary(context));
        holder.titleTextView.setText(genre);
        holder.genreCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genresPresenter.onGenreClick(genre);
            }
        });
        holder.menubutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position is captured here, and openOptionMenu looks the genre up again
                // with genres.get(position).
                openOptionMenu(v , position);
            }
        });
        // Odd positions get the odd color and even positions the normal one; for example, row 3
        // gives 3 % 2 == 1 and is shaded, while row 0 is not.
        if(position % 2 == 1) {
            holder.genreCardView.setBackgroundColor(MyThemeStore.itemBackgroundOddColor(context));
        } else {
            holder.genreCardView.setBackgroundColor(MyThemeStore.itemBackgroundNormalColor(context));
        }
    }

    /**
     * Builds the shared artist_menu popup for one genre row, so any menu id it lacks a case for
     * falls to the default toast.
     */
    public void openOptionMenu(View view ,final int position) {
        // Initializing the popup menu and giving the reference as current context
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);

        // Inflating popup menu from artist_menu.xml file
        popupMenu.getMenuInflater().inflate(R.menu.artist_menu, popupMenu.getMenu());
        final String genre = genres.get(position);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Songs are fetched when an item is picked, not when the menu opens, so the action
                // sees the library as it is at that moment.
                songs = new ArrayList<>();
                songs.addAll(LocalMusicProvider.getInstance().getSongsByGenre(genre));
                switch (menuItem.getItemId()) {
                    case R.id.menu_play:
                        // Only the play action checks for an empty genre; the other actions pass
                        // the list on even when it is empty.
                        if(songs.size() == 0) {
                            Toast.makeText(context, "Genre: "+ genre +" doesn't contains song", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Playing genre: "+ genre, Toast.LENGTH_LONG).show();
                            // Starts playback at the genre's first song, with the whole list as
                            // the queue.
                            MusicPlayerRemote.playSong(songs.get(0) , songs);
                        }

                        break;
                    case R.id.menu_playnext:
                        Toast.makeText(context, "Playnext genre: "+ genre, Toast.LENGTH_LONG).show();
                        AudioManager.getInstance().addPlayNext(songs);
                        break;
                    case R.id.menu_addtoqueue:
                        Toast.makeText(context, "Add to queue genre: "+ genre, Toast.LENGTH_LONG).show();
                        AudioManager.getInstance().addToQueue(songs);
                        break;
                    case R.id.menu_add_playlist:
                        genresPresenter.addToPlaylist(songs);
                        break;
                    case R.id.menu_share:
                        AudioManager.getInstance().shareMutiOfflineSong(context , songs , genre);
                        break;
                    default:
                        Toast.makeText(context, "We will update this function soon", Toast.LENGTH_LONG).show();
                }
                // Returns true for every item, including the default branch, so the click always
                // counts as handled.
                return true;
            }
        });

        // Showing the popup menu
        popupMenu.show();
    }


    @Override
    public int getItemCount() {
        return genres.size();
    }

    public static class GenreViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        FrameLayout genreCardView;
        AppCompatImageView menubutton;
        public GenreViewHolder(View itemView) {
            super(itemView);
            genreCardView = itemView.findViewById(R.id.genreCardView);
            titleTextView = itemView.findViewById(R.id.title);
            menubutton = itemView.findViewById(R.id.buttonMore);
        }
    }

    /**
     * Clears the context and presenter; binding or tapping after this would use the null fields.
     */
    public void releaseData() {
        context = null;
        genresPresenter = null;
    }

}
