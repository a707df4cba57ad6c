/*
 * Lists year strings with alternating backgrounds, and a click on a row passes its year to the
 * YearsPresenter. Each row's more button opens a popup menu; choosing an item loads that year's
 * songs from LocalMusicProvider. The songs then go to playback, the queue, play-next, sharing or
 * the presenter's playlist action. Binding and the menu actions both read the stored context and
 * presenter, and releaseData sets both to null.
 */
package com.talvolio.HDMusicPlayer.UIMain.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.talvolio.HDMusicPlayer.UIMain.presenter.YearsPresenter;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import java.util.ArrayList;
import java.util.List;

public class YearAdapter extends RecyclerView.Adapter<YearAdapter.YearViewHolder> {

    private List<String> years;
    private Context context;
    private YearsPresenter yearsPresenter;
    /**
     * Package-visible and shared by every row; it is replaced with the chosen year's songs on each
     * menu selection.
     */
    List<OfflineSong> songs;

    public YearAdapter(List<String> years, Context context, YearsPresenter yearsPresenter) {
        this.years = years;
        this.context = context;
        this.yearsPresenter = yearsPresenter;
    }
    public static class YearViewHolder extends RecyclerView.ViewHolder {
        FrameLayout yearCardView;
        TextView titleTextView;

        AppCompatImageView menubutton;


        public YearViewHolder(@NonNull View itemView) {
            super(itemView);
            yearCardView = itemView.findViewById(R.id.yearCardView);
            titleTextView = itemView.findViewById(R.id.title);
            menubutton = itemView.findViewById(R.id.buttonMore);
        }
    }

    @NonNull
    @Override
    public YearViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_year, viewGroup, false);
        return new YearViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final YearViewHolder holder, final int position) {
        final String year = years.get(position);


        // The more button is re-tinted on every bind with the theme's primary text colour.
        holder.menubutton.setColorFilter(MyThemeStore.textColorPrimary(context));

        holder.titleTextView.setText(year);

        holder.yearCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yearsPresenter.onYearClick(year);
            }
        });

        holder.menubutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time; openOptionMenu reads years at that
                // index.
                openOptionMenu(view, position);
            }
        });
        // Odd positions get the odd colour and even positions the normal one.
        if (position % 2 == 1) {
            holder.yearCardView.setBackgroundColor(MyThemeStore.itemBackgroundOddColor(context));
        } else {
            holder.yearCardView.setBackgroundColor(MyThemeStore.itemBackgroundNormalColor(context));
        }
    }



    public void openOptionMenu(View v, int position) {
        PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
        // The menu layout comes from artist_menu; its item ids are matched in the switch below.
        popupMenu.getMenuInflater().inflate(R.menu.artist_menu, popupMenu.getMenu());
        final String year = years.get(position);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Songs are fetched on every menu click, before the switch, so each action works
                // on a fresh list. Integer.parseInt throws NumberFormatException if the year
                // string is not a plain integer.
                songs = new ArrayList<>();
                songs.addAll(LocalMusicProvider.getInstance().getSongsByYear(Integer.parseInt(year)));
                switch (menuItem.getItemId()) {
                    case R.id.menu_play:
                        // A year with no songs only shows a toast; otherwise playback starts from
                        // the first song, with the whole list as the playing list.
                        if (songs.size() == 0) {
                            Toast.makeText(context, "Year: " + year + " doesn't contains song", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Playing year: " + year, Toast.LENGTH_LONG).show();
                            MusicPlayerRemote.playSong(songs.get(0), songs);
                        }
                        break;

                    case R.id.menu_addtoqueue:
                        Toast.makeText(context, "Add to queue year: " + year, Toast.LENGTH_LONG).show();
                        AudioManager.getInstance().addToQueue(songs);
                        break;
                    case R.id.menu_playnext:
                        Toast.makeText(context, "Playnext year: " + year, Toast.LENGTH_LONG).show();
                        AudioManager.getInstance().addPlayNext(songs);
                        break;
                    case R.id.menu_share:
                        // The year string is passed along with the songs to the share helper.
                        AudioManager.getInstance().shareMutiOfflineSong(context, songs, year);
                        break;
                    case R.id.menu_add_playlist:
                        yearsPresenter.addToPlaylist(songs);
                        break;

                    default:
                        // Any other menu item just shows a toast.
                        Toast.makeText(context, "We will update this function soon", Toast.LENGTH_LONG).show();
                        break;


                }

                // Returns true for every item, so each click counts as handled.
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public int getItemCount() {
        return years.size();
    }

    /**
     * Binding and the menu actions both read these two fields, so nothing should use the adapter
     * after this call.
     */
    public void releaseData(){
        context = null;
        yearsPresenter = null;


    }


}
