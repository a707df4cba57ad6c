/*
 * Shows playlists as cards and runs the actions on them. onBindViewHolder sets the name, the
 * artwork and a per-position transition name, and wires the card to
 * PlaylistPresenter.showPlaylistSong and the menu button to openOptionMenu. The menu loads the
 * playlist's songs from LocalMusicProvider into the shared songs field and adds, plays or queues
 * them, or opens the delete or rename dialog. Both dialogs write through PlaylistDao and
 * LocalMusicProvider and then ask the presenter to reload. updatePlaylist swaps the contents in
 * place, and releaseData drops the activity and presenter, so nothing that uses them may run
 * afterwards.
 */
package com.talvolio.HDMusicPlayer.UIMain.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.presenter.PlaylistPresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.SystemPlaylistUtils;
import com.talvolio.HDMusicPlayer.data.database.dao.PlaylistDao;
import com.talvolio.HDMusicPlayer.data.model.Playlist;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {
    /**
     * The same list object passed to the constructor; updatePlaylist and releaseData clear it, so
     * the caller's list changes too.
     */
    private List<Playlist> playlistList;
    private Activity activity;
    private PlaylistPresenter playlistPresenter;
    /**
     * Scratch list reused by the menu actions and emptied in releaseData.
     */
    List<OfflineSong> songs = new ArrayList<>();

    public PlaylistAdapter(List<Playlist> playlists, Activity activity, PlaylistPresenter playlistPresenter) {
        playlistList = playlists;
        this.activity = activity;
        this.playlistPresenter = playlistPresenter;
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_playlist, parent, false);

        return new PlaylistViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PlaylistViewHolder holder, final int position) {
        final Playlist playlist = playlistList.get(position);
        holder.playlistNameTextView.setText(playlist.getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The same string goes to showPlaylistSong below so the shared-element transition can
            // find this image, and the position suffix keeps names distinct between rows; before
            // Lollipop no name is set.
            ViewCompat.setTransitionName(holder.playlistArt, "transition_playlist_image" + position);
        }
        holder.playlistCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was bound.
                playlistPresenter.showPlaylistSong(playlist, holder.playlistArt, "transition_playlist_image" + position);
            }
        });
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOptionMenu(view, position, playlist);
            }
        });

        // Artwork is requested as a square of the item height in pixels, for example 72x72 for a
        // 72 px dimension; with no disk cache, a changed image at the same URL is fetched again.
        int height = activity.getResources().getDimensionPixelOffset(R.dimen.item_playlist_height);
        Glide.with(activity)
                .load(playlist.getImageUrl())
                .placeholder(R.drawable.icon_playlist_128dp)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(height, height)
                .into(holder.playlistArt);
    }

    @Override
    public int getItemCount() {
        return playlistList.size();
    }

    public void openOptionMenu(View view, final int position, final Playlist playlist) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.playlist_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // A null playlist consumes the click and does nothing.
                if (playlist == null) {
                    return true;
                }
                switch (menuItem.getItemId()) {
                    case R.id.menu_add_playlist:
                        // Add and play refill the shared list in place rather than replacing it.
                        songs.clear();
                        songs.addAll(LocalMusicProvider.getInstance().getSongsByPlaylistId(activity.getApplicationContext(), playlist.getSystemId()));
                        playlistPresenter.addToPlaylist(songs);
                        break;
                    case R.id.menu_play:
                        songs.clear();
                        songs.addAll(LocalMusicProvider.getInstance().getSongsByPlaylistId(activity.getApplicationContext(), playlist.getSystemId()));
                        // An empty result only shows a toast; otherwise the first song starts and
                        // the whole list is handed over as the queue.
                        if (songs == null || songs.size() == 0) {
                            Toast.makeText(activity, "Playlist: " + playlist.getName() + " doesn't contains song", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "Playing playlist: " + playlist.getName(), Toast.LENGTH_SHORT).show();
                            MusicPlayerRemote.playSong(songs.get(0), songs);
                        }
                        break;
                    case R.id.delete:
                        // Delete receives the bound position and looks the playlist up again when
                        // the user confirms.
                        showDialogDeletePlaylist(position);
                        break;
                    case R.id.edit:
                        showDialogEditPlaylist(playlist);
                        break;
                    case R.id.menu_playnext:
                        Toast.makeText(activity, "Playnext playlist: " + playlist.getName(), Toast.LENGTH_SHORT).show();
                        // Play next and add-to-queue make the songs field refer to the list the
                        // provider returns instead of copying into it.
                        songs = LocalMusicProvider.getInstance().getSongsByPlaylistId(activity.getApplicationContext(), playlist.getSystemId());
                        AudioManager.getInstance().addPlayNext(songs);
                        break;
                    case R.id.menu_addtoqueue:
                        Toast.makeText(activity, "Added to queue playlist: " + playlist.getName(), Toast.LENGTH_SHORT).show();
                        songs = LocalMusicProvider.getInstance().getSongsByPlaylistId(activity.getApplicationContext(), playlist.getSystemId());
                        AudioManager.getInstance().addToQueue(songs);
                        break;
                }
                // Every menu item, known or not, reports the click as handled.
                return true;
            }
        });
        popupMenu.show();
    }


    public void showDialogDeletePlaylist(final int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle("Warning")
                .setMessage("Are you sure want to delete this playlist")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean result = true;
                        // An id of -1 marks a playlist with no DAO record, so the DAO delete is
                        // skipped and result stays true; with id -1 and systemId 5, only the
                        // provider playlist is removed.
                        if (playlistList.get(position).getId() != -1) {
                            result = PlaylistDao.getInstance(activity.getApplicationContext()).delete(activity.getApplicationContext(), playlistList.get(position).getId());
                        }

                        // The provider playlist is removed only if the DAO step succeeded or was
                        // skipped, so a failed DAO delete leaves the system playlist in place.
                        if (result && playlistList.get(position).getSystemId() != -1) {
                            if (!LocalMusicProvider.getInstance().deletePlaylist(playlistList.get(position).getSystemId())) {
                                result = false;
                            }
                        }

                        if (result) {
                            Toast.makeText(activity, "Deleted", Toast.LENGTH_SHORT).show();
                        } else {
                            Answers.getInstance().logCustom(new CustomEvent("Cant Delete playlist"));
                            Toast.makeText(activity, "Can't delete", Toast.LENGTH_SHORT).show();
                        }
                        // The list reloads whether or not deletion succeeded, so the screen shows
                        // what is actually stored.
                        playlistPresenter.loadPlaylist();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    public void showDialogEditPlaylist(final Playlist playlist) {
        FrameLayout frameView = new FrameLayout(activity);
        // Empty container set as the dialog's custom view; the edit layout is inflated into it
        // once the dialog exists.
        frameView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(frameView)
                .setTitle("Edit playlist: " + playlist.getName())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The real handler is set on the button after show(), so the dialog stays open on empty input.
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create();

        // The dialog's inflater is used after create() and before show(), filling frameView.
        LayoutInflater inflater = dialog.getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.dialog_edit_playlist, frameView);
        TextView content = dialoglayout.findViewById(R.id.content);
        final EditText editText = dialoglayout.findViewById(R.id.playlistNameEditText);
        content.setText("Edit");
        editText.setText(playlist.getName());


        dialog.show();
        // Replacing the button's click listener skips the dialog's automatic dismiss, so only
        // dialog.cancel() below closes it after a valid name.
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only exactly empty text is rejected; a name made of spaces passes.
                if (editText.getText().toString().equals("")) {
                    Toast.makeText(activity, "Please enter playlist name", Toast.LENGTH_LONG).show();
                } else {
                    // The name is changed on the playlist object before the DAO update, and
                    // oldName keeps the previous name for the message.
                    String oldName = playlist.getName();
                    playlist.setName(editText.getText().toString());

                    boolean rs = PlaylistDao.getInstance(activity.getApplicationContext()).update(playlist);
                    // The system playlist is renamed and rescanned and the list reloaded even when
                    // the DAO update returns false; only the success toast depends on rs.
                    SystemPlaylistUtils.renamePlaylist(activity, playlist.getSystemId(), playlist.getName());
                    LocalMusicProvider.getInstance().reScanPlaylist();
                    playlistPresenter.loadPlaylist();

                    if (rs) {
                        Toast.makeText(activity, "Playlist " + oldName + " has rename to: " + playlist.getName(), Toast.LENGTH_LONG).show();
                    }
                    dialog.cancel();
                }
            }
        });
    }


    /**
     * If list is playlistList itself, clear() empties it before addAll, leaving the adapter empty.
     */
    public void updatePlaylist(List<Playlist> list) {
        playlistList.clear();
        playlistList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Must be the last call: binding, menu actions or dialogs afterwards would use the nulled
     * activity or presenter.
     */
    public void releaseData() {
        playlistList.clear();
        activity = null;
        playlistPresenter = null;
        songs.clear();
    }

    /**
     * Looks up the four views of item_playlist once for each inflated row; onBindViewHolder then
     * only fills them.
     */
    public static class PlaylistViewHolder extends RecyclerView.ViewHolder {
        CardView playlistCard;

        TextView playlistNameTextView;
        AppCompatImageView playlistArt;
        AppCompatImageButton menuButton;

        public PlaylistViewHolder(View v) {
            super(v);
            playlistCard = v.findViewById(R.id.card);
            playlistNameTextView = v.findViewById(R.id.playlistName);
            menuButton = v.findViewById(R.id.button);
            playlistArt = v.findViewById(R.id.playlistArt);
        }
    }
}
