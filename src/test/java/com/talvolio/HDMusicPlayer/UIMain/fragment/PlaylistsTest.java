/*
 * Drives the playlist screens of MainActivity under Robolectric against a MediaProvider registered
 * for the "media" authority and seeded with three songs, of which only Bravo is linked to an album
 * with art. setUp seeds the provider, scans it through LocalMusicProvider, clears the PlaylistDao
 * singleton, binds MusicService and then opens the playlist view. Helpers find fragments one level
 * into child managers, lay out a RecyclerView to read its row texts, and fill and confirm the name
 * dialog. Most UI steps are followed by idling the main looper so posted work runs before the
 * asserts, which check both the screen and LocalMusicProvider and PlaylistDao.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.MediaStore.Audio;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.ulti.PlaylistUtils;
import com.talvolio.HDMusicPlayer.UIMain.ulti.SystemPlaylistUtils;
import com.talvolio.HDMusicPlayer.data.database.dao.PlaylistDao;
import com.talvolio.HDMusicPlayer.data.model.Playlist;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import com.talvolio.HDMusicPlayer.music.playservice.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The playlist jobs as a user does them: the playlists tab, the add-to-playlist picker, a
 * playlist's songs and the favourites tab, over the media store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {
    /**
     * Application context used for the resolver, the provider scan and the DAO and playlist
     * lookups.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so tearDown can shut this test's provider down.
     */
    private MediaProvider mediaStore;
    private MainActivity activity;
    /**
     * Songs as LocalMusicProvider lists them after the rescan; tests pick songs by index, so this
     * order decides which title songs.get(0) has.
     */
    private List<OfflineSong> songs;

    @Before
    public void setUp() throws Exception {
        // Registering the provider under "media" routes resolver calls on MediaStore audio URIs to
        // it.
        mediaStore = Robolectric.setupContentProvider(MediaProvider.class, "media");
        ContentResolver resolver = context.getContentResolver();
        ContentValues album = new ContentValues();
        album.put(Audio.Albums.ALBUM, "Greek");
        album.put(Audio.Albums.ALBUM_ART, "/art/greek.png");
        // The album id is parsed from the URI that insert returns, so the Bravo row below can
        // point at it.
        long albumId = android.content.ContentUris.parseId(resolver.insert(Audio.Albums.EXTERNAL_CONTENT_URI, album));
        for (String title : new String[]{"Alpha", "Bravo", "Charlie"}) {
            ContentValues values = new ContentValues();
            // Only Bravo gets the album with art, and Alpha and Charlie get album id 0; in the
            // first test Bravo is thus the only playlist song with art, and the cover asserted is
            // /art/greek.png.
            values.put(Audio.Media.ALBUM_ID, title.equals("Bravo") ? albumId : 0);
            values.put(Audio.Media.DATA, "/music/" + title + ".mp3");
            values.put(Audio.Media.TITLE, title);
            resolver.insert(Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
        // Initialising and rescanning after the inserts lets getAllSong read the three rows just
        // written.
        LocalMusicProvider.init(context);
        LocalMusicProvider.getInstance().reScan();
        songs = LocalMusicProvider.getInstance().getAllSong();
        // The app keeps one PlaylistDao; each test has a new application and database.
        java.lang.reflect.Field dao = PlaylistDao.class.getDeclaredField("instance");
        dao.setAccessible(true);
        // The field is static, so null is passed as the receiver.
        dao.set(null, null);
        // Registering the binder before the activity is built means a bindService for MusicService
        // during setup gets this service's binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, MusicService.class), Robolectric.setupService(MusicService.class).onBind(null));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after loadPlaylistView runs the pending fragment work, so find can locate the
        // playlists tab.
        activity.loadPlaylistView();
        idle();
    }

    @After
    public void tearDown() {
        // Shuts down the provider so the next test's provider starts from its own data.
        mediaStore.shutdown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks each top-level fragment and then its child fragments, one level deep; the first match
     * in that order is returned, and an AssertionError is thrown when none matches.
     */
    private <T extends Fragment> T find(Class<T> type) {
        for (Fragment main : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(main)) return type.cast(main);
            for (Fragment tab : main.getChildFragmentManager().getFragments()) {
                if (type.isInstance(tab)) return type.cast(tab);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> texts(RecyclerView list, int textId) {
        // RecyclerView only binds rows during layout, and getChildCount counts attached rows
        // alone, so the list is laid out 480 by 4000 pixels to attach every row of these short
        // lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each attached row must contain a TextView with textId, or the cast or getText fails.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static View row(RecyclerView list, int textId, String text) {
        // The index from texts is also the child index, as both walk the attached children in the
        // same order; a duplicate title gives the first row.
        int i = texts(list, textId).indexOf(text);
        assertTrue(text + " not listed", i >= 0);
        return list.getChildAt(i);
    }

    /** Types the name into the open name dialog and presses OK. */
    private static void enterName(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.playlistNameEditText)).setText(name);
        // The name dialog may be a framework or a support AlertDialog, so the positive button is
        // fetched through whichever class it is.
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
    }

    private void pickInPicker(String playlist) {
        RecyclerView picker = ShadowDialog.getLatestDialog().findViewById(R.id.playlistList);
        row(picker, R.id.playlistName, playlist).performClick();
        idle();
    }

    /**
     * Taps the card's overflow button, then calls the popup's item listener directly with the
     * chosen item instead of clicking a shown menu.
     */
    private void cardMenu(String playlist, int itemId) {
        RecyclerView grid = find(PlaylistTab1Fragment.class).getView().findViewById(R.id.playlistRecycleview);
        row(grid, R.id.playlistName, playlist).findViewById(R.id.button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        idle();
    }

    private List<String> grid() {
        return texts((RecyclerView) find(PlaylistTab1Fragment.class).getView().findViewById(R.id.playlistRecycleview),
                R.id.playlistName);
    }

    private static List<String> titles(List<OfflineSong> list) {
        List<String> titles = new ArrayList<>();
        for (OfflineSong song : list) titles.add(song.getTitle());
        return titles;
    }

    /**
     * Matches by exact name among the normal playlists, first match winning, and reads songs by
     * the playlist's system id.
     */
    private List<String> songsOf(String name) {
        for (Playlist playlist : LocalMusicProvider.getInstance().getNormalPlaylists()) {
            if (playlist.getName().equals(name)) {
                return titles(LocalMusicProvider.getInstance().getSongsByPlaylistId(context, playlist.getSystemId()));
            }
        }
        throw new AssertionError("no playlist " + name);
    }

    @Test
    public void createFillOpenPlayRenameRemoveDelete() {
        View create = find(PlaylistTab1Fragment.class).getView().findViewById(R.id.createPlaylistButton);
        create.performClick();
        // An empty name shows a toast and leaves the dialog open, so the next enterName types into
        // the same dialog.
        enterName("");
        assertEquals("Please enter playlist name", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        enterName("Road");
        create.performClick();
        enterName("Chill");
        create.performClick();
        // A duplicate name is refused with a toast and the dialog stays open, so it is dismissed
        // by hand.
        enterName("Road");
        assertEquals("Playlist name is already exists", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        // Chill is listed before Road although it was created after it.
        assertEquals(Arrays.asList("Chill", "Road"), grid());

        // Two songs from the song menu, one from a multi-select.
        PlaylistUtils.addToPlaylist(songs.get(0), activity);
        pickInPicker("Road");
        PlaylistUtils.addToPlaylist(songs.get(1), activity);
        pickInPicker("Road");
        // The list overload of addToPlaylist is given a copy of the sublist, Charlie alone.
        PlaylistUtils.addToPlaylist(new ArrayList<>(songs.subList(2, 3)), activity);
        pickInPicker("Road");
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), songsOf("Road"));
        // The first song with art gave the cover.
        assertEquals("/art/greek.png", PlaylistDao.getInstance(context).getList().get(0).getImageUrl());

        // Open Road and play its second song.
        RecyclerView grid = find(PlaylistTab1Fragment.class).getView().findViewById(R.id.playlistRecycleview);
        // Tapping a card opens its songs in PlaylistMainSongFragment.
        row(grid, R.id.playlistName, "Road").performClick();
        idle();
        RecyclerView songList = find(PlaylistMainSongFragment.class).getView().findViewById(R.id.songsRecycleView);
        row(songList, R.id.title, "Bravo").performClick();
        // The tap starts Bravo in AudioManager without a looper idle.
        assertEquals("Bravo", AudioManager.getInstance().getCurrentSong().getTitle());

        // Remove Alpha from it.
        row(songList, R.id.title, "Alpha").findViewById(R.id.buttonMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_remove_from_playlist));
        // The removal shows in the list without an idle.
        assertEquals(Arrays.asList("Bravo", "Charlie"), texts(songList, R.id.title));
        // Returns to the playlist grid so cardMenu can find the cards.
        activity.backMainFragment();
        idle();

        // Rename Road, delete Chill.
        cardMenu("Road", R.id.edit);
        enterName("Road's end");
        // Delete opens a support AlertDialog whose positive button confirms it.
        cardMenu("Chill", R.id.delete);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("Road's end"), grid());
        assertEquals(Arrays.asList("Bravo", "Charlie"), songsOf("Road's end"));
        // The deletion is checked in the system playlists and in the DAO, and the rename in the
        // DAO row.
        assertFalse(SystemPlaylistUtils.containPlaylistName(context, "Chill"));
        assertEquals(1, PlaylistDao.getInstance(context).count());
        assertEquals("Road's end", PlaylistDao.getInstance(context).getList().get(0).getName());
    }

    @Test
    public void heartedSongShowsInFavouritesAndLeavesIt() {
        OfflineSong song = songs.get(2);
        SystemPlaylistUtils.addToFavorite(context, song.getId());
        // The rescan comes before PlaylistChangeEvent is posted, so the favourites tab reads the
        // new favourite when it reloads.
        LocalMusicProvider.getInstance().reScanPlaylist();
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.talvolio.HDMusicPlayer.UIMain.even.PlaylistChangeEvent());
        FavoriteSongsFragment favourites = find(FavoriteSongsFragment.class);
        RecyclerView list = favourites.getView().findViewById(R.id.songsRecycleView);
        assertEquals(Arrays.asList("Charlie"), texts(list, R.id.title));

        list.getChildAt(0).findViewById(R.id.buttonMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_remove_from_playlist));
        assertFalse(SystemPlaylistUtils.isFavorite(context, song.getId()));
        // With the only favourite removed, the empty layout is shown.
        assertEquals(View.VISIBLE, favourites.getView().findViewById(R.id.noSongLayout).getVisibility());
    }
}
