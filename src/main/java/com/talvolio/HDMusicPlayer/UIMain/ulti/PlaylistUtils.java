/*
 * Shows the dialogs that add one offline song or a list of them to a playlist, creating a playlist
 * along the way when needed. Each public addToPlaylist entry chooses between a prompt to create
 * the first playlist and a picker that lists existing playlists. Both of those dialogs can open
 * the naming dialog, which writes the playlist to the local database and to the system playlist
 * store before adding the songs. The add methods then put each song into the system playlist by
 * its system id, and may copy the song's album art into the playlist image. The static
 * bitmapTarget is shared by both picker dialogs, and PlaylistChangeEvent posts on the default
 * EventBus announce playlist changes to other screens.
 */
package com.talvolio.HDMusicPlayer.UIMain.ulti;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.adapter.PlaylistListAdapter;
import com.talvolio.HDMusicPlayer.UIMain.even.PlaylistChangeEvent;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.database.dao.PlaylistDao;
import com.talvolio.HDMusicPlayer.data.model.Playlist;
import com.talvolio.HDMusicPlayer.data.model.Song;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlaylistUtils {
    /**
     * Holds the Glide target of an album-art load that is still pending for the picker dialog. The
     * target's callback sets it to null when the bitmap arrives, so the dismiss listener only
     * clears loads that have not finished. Both picker overloads share this one field, so opening
     * a second picker replaces the target of the first.
     */
    private static SimpleTarget<Bitmap> bitmapTarget;

    /**
     * The create-first prompt shows only when the local database count is zero and the provider's
     * playlist list is also empty. For example, a count of 0 with 2 playlists in the provider
     * still opens the picker.
     */
    public static void addToPlaylist(final OfflineSong song, final Context context) {
        final long count = PlaylistDao.getInstance(context).count();
        if ((count == 0) && (LocalMusicProvider.getInstance().getPlaylists().size() == 0))
            PlaylistUtils.showDialogConfirmCreateNewPlaylist(song, context);
        else PlaylistUtils.showDialogAddSongToPlaylist(song, context);
    }

    /**
     * Makes the same choice as the single-song overload, but passes the whole list on so that the
     * later dialogs add every song in it.
     */
    public static void addToPlaylist(final List<OfflineSong> songs, final Context context) {
        final long count = PlaylistDao.getInstance(context).count();
        if ((count == 0) && LocalMusicProvider.getInstance().getPlaylists().size() == 0)
            PlaylistUtils.showDialogConfirmCreateNewPlaylist(songs, context);
        else PlaylistUtils.showDialogAddSongToPlaylist(songs, context);
    }

    /**
     * Pressing Create moves on to the naming dialog for these songs, and pressing Cancel only
     * closes the prompt.
     */
    private static void showDialogConfirmCreateNewPlaylist(final List<OfflineSong> songs, final Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(R.string.no_playlist_msg)
                .setTitle(R.string.create_playlist)
                .setPositiveButton(R.string.create, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        showDialogCreateNewPlaylist(songs, context);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                })
                .create();

        alertDialog.show();
    }

    /**
     * Single-song twin of the prompt above; Create opens the naming dialog for this one song.
     */
    private static void showDialogConfirmCreateNewPlaylist(final OfflineSong song, final Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(R.string.no_playlist_msg)
                .setTitle(R.string.create_playlist)
                .setPositiveButton(R.string.create, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        showDialogCreateNewPlaylist(song, context);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                })
                .create();

        alertDialog.show();
    }

    /**
     * Builds the playlist picker for a list of songs, with a themed header and an optional
     * backdrop made from blurred album art of the current song.
     */
    private static void showDialogAddSongToPlaylist(final List<OfflineSong> songs, final Context context) {

        // This FrameLayout serves as the dialog's content view and as the parent the layout is
        // inflated into, so the layout's own params resolve against it.
        FrameLayout rootLayout = new FrameLayout(context);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        rootLayout.setLayoutParams(rootParams);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(rootLayout)
                .create();

        // Inflating with rootLayout as the parent attaches the layout to it and returns
        // rootLayout, so the lookups below search the attached tree.
        final LayoutInflater inflater = dialog.getLayoutInflater();
        final View view = inflater.inflate(
                R.layout.dialog_add_song_to_playlist,
                rootLayout);

        final RecyclerView playlistList = view.findViewById(R.id.playlistList);
        final RelativeLayout mainLayout = view.findViewById(R.id.mainLayout);
        final ImageView backDrop = view.findViewById(R.id.backDrop);
        final ImageView surfaceImage = view.findViewById(R.id.surfaceImage);
        final ImageView surfaceImage2 = view.findViewById(R.id.surfaceImage2);
        final ImageView surfaceImage3 = view.findViewById(R.id.surfaceImage3);
        final TextView title = view.findViewById(R.id.title);
        FloatingActionButton createPlaylistButton = view.findViewById(R.id.createPlaylistButton);

        title.setBackgroundColor(MyThemeStore.primaryColor(context));
        mainLayout.setBackgroundColor(MyThemeStore.listBackgroundColor(context));

        // surfaceImage starts hidden and is shown only after the blurred album art is ready. The
        // other two surfaces follow whether an image background is in use.
        surfaceImage.setVisibility(View.GONE);
        // A theme background id equal to R.drawable.ic_done skips the whole image branch, and all
        // three surfaces are hidden.
        if (MyThemeStore.backgroundDrawableId(context) != R.drawable.ic_done) {
            surfaceImage2.setVisibility(View.VISIBLE);
            surfaceImage3.setVisibility(View.VISIBLE);

            final OfflineSong currentSong = AudioManager.getInstance().getCurrentSong();
            // Decodes the theme background into the backdrop. If the decode returns null, all
            // surfaces are hidden again, but the album-art load below still runs.
            Bitmap backgroundBitmap = BitmapUtils.decodeSampledBitmapFromResource(context.getResources(),
                    MyThemeStore.backgroundDrawableId(context));
            if (backgroundBitmap != null) {
                backDrop.setImageBitmap(backgroundBitmap);
            } else {
                surfaceImage.setVisibility(View.GONE);
                surfaceImage2.setVisibility(View.GONE);
                surfaceImage3.setVisibility(View.GONE);
            }
            // The album art is requested square, at the playlist row height in pixels for both
            // width and height.
            final int artSize = context.getResources().getDimensionPixelSize(R.dimen.playlist_list_height);
            // The art is only loaded when a song is current and its album-art string is not null
            // or empty.
            if (currentSong != null && !StringUtils.isEmpty(currentSong.getAlbumArt())) {

                bitmapTarget = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                            glideAnimation) {
                        // Setting the field to null first tells the dismiss listener that this
                        // load is done. The art is then blurred with radius 25 and replaces the
                        // theme backdrop.
                        bitmapTarget = null;
                        surfaceImage.setVisibility(View.VISIBLE);

                        backDrop.setImageBitmap(StackBlur.blur(resource, 25));
                    }
                };

                // Memory and disk caching are both off, so each time the dialog opens the art is
                // fetched and decoded again.
                Glide.with(context)
                        .load(currentSong.getAlbumArt())
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(artSize, artSize)
                        .into(bitmapTarget);
            }

        } else {
            surfaceImage2.setVisibility(View.GONE);
            surfaceImage3.setVisibility(View.GONE);
            surfaceImage.setVisibility(View.GONE);
        }

        // The adapter receives the dialog and the songs, so what a tapped row does is decided by
        // PlaylistListAdapter.
        final PlaylistListAdapter adapter = new PlaylistListAdapter(dialog, context, songs);

        playlistList.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));

        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip extra layout passes.
        playlistList.setHasFixedSize(true);
        playlistList.setAdapter(adapter);

        createPlaylistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is cancelled before the naming dialog opens, so only one dialog is on
                // screen at a time.
                dialog.cancel();
                showDialogCreateNewPlaylist(songs, context);
            }
        });

        // On any dismiss this clears a Glide load that is still pending, so its callback does not
        // write into the closed dialog's views. A finished load has already set the field to null
        // and is skipped. The parameter named dialog shadows the outer local.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (bitmapTarget != null)
                    Glide.clear(bitmapTarget);
            }
        });
        dialog.show();
    }

    /**
     * Single-song picker that follows the same steps as the list version, except that it manages
     * only surfaceImage and gives the adapter one song.
     */
    private static void showDialogAddSongToPlaylist(final OfflineSong song, final Context context) {

        FrameLayout rootLayout = new FrameLayout(context);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        rootLayout.setLayoutParams(rootParams);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(rootLayout)
                .create();

        final LayoutInflater inflater = dialog.getLayoutInflater();
        final View view = inflater.inflate(
                R.layout.dialog_add_song_to_playlist,
                rootLayout);

        final RecyclerView playlistList = view.findViewById(R.id.playlistList);
        final RelativeLayout mainLayout = view.findViewById(R.id.mainLayout);
        final ImageView backDrop = view.findViewById(R.id.backDrop);
        final ImageView surfaceImage = view.findViewById(R.id.surfaceImage);
        final TextView title = view.findViewById(R.id.title);
        FloatingActionButton createPlaylistButton = view.findViewById(R.id.createPlaylistButton);

        title.setBackgroundColor(MyThemeStore.primaryColor(context));
        mainLayout.setBackgroundColor(MyThemeStore.listBackgroundColor(context));

        surfaceImage.setVisibility(View.GONE);
        if (MyThemeStore.backgroundDrawableId(context) != R.drawable.ic_done) {
            final Song currentSong = AudioManager.getInstance().getCurrentSong();
            Bitmap backgroundBitmap = BitmapUtils.decodeSampledBitmapFromResource(context.getResources(),
                    MyThemeStore.backgroundDrawableId(context));
            // When the decode fails only surfaceImage is hidden, and it is already hidden at this
            // point.
            if (backgroundBitmap != null) {
                backDrop.setImageBitmap(backgroundBitmap);
            } else surfaceImage.setVisibility(View.GONE);

            final int artSize = context.getResources().getDimensionPixelSize(R.dimen.playlist_list_height);
            if (currentSong != null && !StringUtils.isEmpty(currentSong.getAlbumArt())) {

                bitmapTarget = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                            glideAnimation) {
                        bitmapTarget = null;
                        surfaceImage.setVisibility(View.VISIBLE);

                        backDrop.setImageBitmap(StackBlur.blur(resource, 25));
                    }
                };

                Glide.with(context)
                        .load(currentSong.getAlbumArt())
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(artSize, artSize)
                        .into(bitmapTarget);
            }

        } else {
            surfaceImage.setVisibility(View.GONE);
        }

        final PlaylistListAdapter adapter = new PlaylistListAdapter(dialog, context, song);

        playlistList.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));

        playlistList.setHasFixedSize(true);
        playlistList.setAdapter(adapter);

        createPlaylistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                showDialogCreateNewPlaylist(song, context);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (bitmapTarget != null)
                    Glide.clear(bitmapTarget);
            }
        });
        dialog.show();
    }

    /**
     * Adds one song to the playlist and shows a toast with the song title and playlist name. A
     * playlist whose id is -1 has no local database row yet, so the row is created first. If
     * createInt also returns -1, the method shows a failure toast and returns without adding
     * anything.
     */
    public static void addSongToPlaylist(final Context context,
                                         final OfflineSong song, Playlist playlist) {
        Log.d("testerplaylist", "addSongToPlaylist" + song.getId() + " : " + playlist.getSystemId() + ": " + playlist.getId());
        // Only the local row is created here. The system id is left as it is, and
        // addOneSongToPlaylist uses it unchanged.
        if (playlist.getId() == -1) {
            final long id = PlaylistDao.getInstance(context).createInt(playlist);
            if (id == -1) {
                Toast.makeText(context, R.string.cant_add_to_playlist_msg, Toast.LENGTH_SHORT).show();
                return;
            }
            playlist.setId(id);
        }

        addOneSongToPlaylist(playlist, song, context);

        Toast.makeText(context,
                context.getString(R.string.added_song_to_playlist_msg, song.getTitle(), playlist.getName()),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * List version of addSongToPlaylist. Unlike the single-song version, it also posts
     * PlaylistChangeEvent right after creating a new local row.
     */
    public static void addSongsToPlaylist(final Context context,
                                          final List<OfflineSong> songs, Playlist playlist) {
        if (playlist.getId() == -1) {
            final long id = PlaylistDao.getInstance(context).createInt(playlist);
            if (id == -1) {
                Toast.makeText(context, R.string.cant_add_to_playlist_msg, Toast.LENGTH_SHORT).show();
                return;
            }
            playlist.setId(id);
            EventBus.getDefault().post(new PlaylistChangeEvent());
        }

        // Songs are added one at a time in list order. An empty list adds nothing, but the toast
        // below still reports 0.
        for (OfflineSong song :
                songs) {
            addOneSongToPlaylist(playlist, song, context);
        }

        // The count is passed as a string, so 3 songs fill the message with "3".
        Toast.makeText(context,
                context.getString(R.string.added_songs_to_playlist_msg, songs.size() + "", playlist.getName()),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes the song into the system playlist using the playlist's system id and the song's id.
     * The playlist image is set only while it is empty and the song has album art. After the first
     * such song the image is filled, so for songs A (no art), B (art) and C (art), only B saves
     * the playlist and posts an event.
     */
    private static void addOneSongToPlaylist(Playlist playlist, OfflineSong song, final Context context) {
        Log.d("testerplaylist", "addSongToPlaylist2");
        SystemPlaylistUtils.addToPlaylist(context, playlist.getSystemId(), song.getId());
        if (StringUtils.isEmpty(playlist.getImageUrl()) && !StringUtils.isEmpty(song.getAlbumArt())) {
            playlist.setImageUrl(song.getAlbumArt());
            // Saves the new image through the application context, so the DAO is not handed the
            // dialog's context.
            PlaylistDao.getInstance(context.getApplicationContext()).update(playlist);
            EventBus.getDefault().post(new PlaylistChangeEvent());
        }
    }

    /**
     * Naming dialog that creates a playlist and adds the list of songs to it.
     */
    private static void showDialogCreateNewPlaylist(final List<OfflineSong> songs, final Context context) {
        FrameLayout rootLayout = new FrameLayout(context);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        rootLayout.setLayoutParams(rootParams);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(rootLayout)
                .setTitle(R.string.create_playlist)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            // This listener is an empty placeholder that only makes the positive
                            // button exist. The real handler is installed after show().
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                })
                .create();

        final LayoutInflater inflater = dialog.getLayoutInflater();
        final View view = inflater.inflate(
                R.layout.dialog_create_playlist,
                rootLayout);
        final EditText playlistNameEditText = view.findViewById(R.id.playlistNameEditText);

        // Back and taps outside the dialog cancel it without creating anything.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Must run after show(), because getButton returns null before the dialog is shown.
        // Setting a View listener replaces the default handler that would close the dialog, so it
        // stays open when the name is empty or already taken.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected, so a name made only of spaces is
                // accepted.
                if (playlistNameEditText.getText().toString().equals(""))
                    Toast.makeText(context, R.string.enter_playlist_name_msg, Toast.LENGTH_LONG).show();
                else {
                    Playlist playlist = new Playlist(playlistNameEditText.getText().toString());
                    // The name must be absent from both the local database and the system
                    // playlists. Otherwise a toast is shown and the dialog stays open for another
                    // try.
                    if (!PlaylistDao.getInstance(context).isContainsPlaylistName(playlist.getName()) &&
                            !SystemPlaylistUtils.containPlaylistName(context, playlist.getName())) {
                        // Both the local row and the system playlist are created, and a -1 from
                        // either one counts as failure, which shows a toast and closes the dialog.
                        final long id = PlaylistDao.getInstance(context).createInt(playlist);
                        long systemPlaylistId = SystemPlaylistUtils.createPlaylist(context, playlist.getName());
                        if (id == -1 || systemPlaylistId == -1) {
                            Toast.makeText(context, R.string.cant_create_playlist_msg, Toast.LENGTH_SHORT).show();
                            dialog.cancel();
                        } else {
                            // Both ids are set before adding, so addSongsToPlaylist skips its own
                            // row creation because the id is not -1, and the songs go to the new
                            // system playlist.
                            playlist.setId(id);
                            playlist.setSystemId(systemPlaylistId);
                            addSongsToPlaylist(context, songs, playlist);
                            // The provider rescans so it picks up the new playlist, and then
                            // listeners are notified.
                            LocalMusicProvider.getInstance().reScanPlaylist();
                            EventBus.getDefault().post(new PlaylistChangeEvent());
                            dialog.cancel();
                        }
                    } else {
                        Toast.makeText(context, R.string.playlist_name_exists_msg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Single-song naming dialog. It follows the same checks and order as the list version and
     * finishes through addSongToPlaylist.
     */
    private static void showDialogCreateNewPlaylist(final OfflineSong song, final Context context) {
        FrameLayout rootLayout = new FrameLayout(context);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        rootLayout.setLayoutParams(rootParams);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(rootLayout)
                .setTitle(R.string.create_playlist)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                })
                .create();

        final LayoutInflater inflater = dialog.getLayoutInflater();
        final View view = inflater.inflate(
                R.layout.dialog_create_playlist,
                rootLayout);
        final EditText playlistNameEditText = view.findViewById(R.id.playlistNameEditText);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playlistNameEditText.getText().toString().equals(""))
                    Toast.makeText(context, R.string.enter_playlist_name_msg, Toast.LENGTH_LONG).show();
                else {
                    Playlist playlist = new Playlist(playlistNameEditText.getText().toString());
                    if (!PlaylistDao.getInstance(context).isContainsPlaylistName(playlist.getName()) &&
                            !SystemPlaylistUtils.containPlaylistName(context, playlist.getName())) {
                        final long id = PlaylistDao.getInstance(context).createInt(playlist);
                        long systemPlaylistId = SystemPlaylistUtils.createPlaylist(context, playlist.getName());
                        if (id == -1 || systemPlaylistId == -1) {
                            Toast.makeText(context, R.string.cant_create_playlist_msg, Toast.LENGTH_SHORT).show();
                            dialog.cancel();
                        } else {
                            playlist.setId(id);
                            playlist.setSystemId(systemPlaylistId);
                            addSongToPlaylist(context, song, playlist);
                            LocalMusicProvider.getInstance().reScanPlaylist();
                            EventBus.getDefault().post(new PlaylistChangeEvent());
                            dialog.cancel();
                        }
                    } else {
                        Toast.makeText(context, R.string.playlist_name_exists_msg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Removes the song only from the system playlist, by system id and song id, and returns that
     * call's result. The local database row is not touched.
     */
    public static boolean removeFromPlaylist(Context context, Playlist playlist, OfflineSong song) {
        return SystemPlaylistUtils.removeFromPlaylist(context, playlist.getSystemId(), song.getId());
    }
}
