/*
 * Tests song actions on the library screen that LibraryTestBase sets up, using its tab, row,
 * tapRow, titles, library, app, music and activity: the overflow menu's play next, share and
 * ringtone items, deleting a song from the device, and multi-select. Menu items are fired by
 * calling the popup's listener directly, and dialogs are confirmed with their positive button,
 * with the looper idled afterwards. The deletion test subscribes this instance to the default
 * EventBus to record the ids that SongDeleteEvent carries.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.PopupMenu;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.even.SongDeleteEvent;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A song row's menu, deleting from the device, and multi-select, on the library's song lists.
 */
public class SongActionsTest extends LibraryTestBase {
    /**
     * Filled by onSongDeleted while this test is registered on the EventBus.
     */
    private final List<Integer> deletedIds = new ArrayList<>();

    @Subscribe
    public void onSongDeleted(SongDeleteEvent event) {
        deletedIds.add(event.getId());
    }

    private void chooseFromMenu(View row, int itemId) {
        row.findViewById(R.id.buttonMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        idle();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void menuPlaysNextSharesAndSetsTheRingtone() {
        OfflineSongsFragment songs = tab(1);
        // Bohemian Rhapsody is played first so a playing list exists; play next then puts Lovely
        // Day at index 1, just after it.
        tapRow(songs.songsRecycleView, "Bohemian Rhapsody");

        chooseFromMenu(row(songs.songsRecycleView, "Lovely Day"), R.id.menu_playnext);
        assertEquals("Lovely Day", AudioManager.getInstance().getPlayingList().get(1).getTitle());

        chooseFromMenu(row(songs.songsRecycleView, "Harlem"), R.id.menu_share);
        // Share starts a chooser, and the send intent is read from its EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("Pop/Harlem.mp3"));

        // The user is first sent to let the app change system settings.
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // With WRITE_SETTINGS denied, the ringtone item sends the user to the
        // manage-write-settings screen instead.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        chooseFromMenu(row(songs.songsRecycleView, "Harlem"), R.id.menu_ringtone);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).mkdirs();
        chooseFromMenu(row(songs.songsRecycleView, "Harlem"), R.id.menu_ringtone);
        // The default ringtone URI is looked up and its TITLE read to show Harlem was set.
        Cursor ringtone = app.getContentResolver().query(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE),
                new String[]{MediaStore.Audio.Media.TITLE}, null, null, null);
        assertTrue(ringtone.moveToFirst());
        assertEquals("Harlem", ringtone.getString(0));
        ringtone.close();
    }

    @Test
    public void aDeletedSongLeavesEveryList() {
        // Registered only around the delete and its confirmation, so deletedIds holds just this
        // deletion's events.
        EventBus.getDefault().register(this);
        // The search, artist and songs lists are all opened first so the deletion can be checked
        // in each.
        OfflineSearchFragment search = tab(0);
        library().searchSong("lov");
        idle();
        OfflineArtistsFragment artists = tab(4);
        tapRow(artists.artistRecycleView, "Bill Withers");
        OfflineSongsFragment songs = tab(1);
        // The fifth song in the provider's list is taken as Lovely Day, whose id the event must
        // carry.
        int id = LocalMusicProvider.getInstance().getAllSong().get(4).getId();

        chooseFromMenu(row(songs.songsRecycleView, "Lovely Day"), R.id.menu_delete);
        confirm();
        EventBus.getDefault().unregister(this);

        assertEquals(Collections.singletonList(id), deletedIds);
        assertFalse(new File(music, "Pop/Lovely.mp3").exists());
        assertEquals(Arrays.asList("Bohemian Rhapsody", "Grandma's Hands", "Harlem", "Love of My Life"), titles(songs.songsRecycleView));
        // The search for "lov" held Lovely Day and Love of My Life before the delete.
        assertEquals(Collections.singletonList("Love of My Life"), titles(search.songsRecycleView));
        assertEquals(Arrays.asList("Grandma's Hands", "Harlem"), titles(artists.songsFragment.songsRecycleView));
        assertEquals(4, LocalMusicProvider.getInstance().getAllSong().size());
    }

    @Test
    public void multiSelectActsOnTheSelectedSongs() {
        OfflineSongsFragment songs = tab(1);
        // A long click starts multi-select with Harlem, and a tap then adds Grandma's Hands.
        row(songs.songsRecycleView, "Harlem").performLongClick();
        idle();
        tapRow(songs.songsRecycleView, "Grandma's Hands");
        View bar = activity.findViewById(R.id.multiSelectLayout);
        assertEquals(View.VISIBLE, bar.getVisibility());

        activity.mutilSelectAction(R.id.menu_play);
        idle();
        // The playing list is Grandma's Hands then Harlem, not the order in which they were
        // selected.
        assertEquals(Arrays.asList("Grandma's Hands", "Harlem"), titlesOf(AudioManager.getInstance().getPlayingList()));
        // Acting on the selection ends multi-select and hides the bar.
        assertFalse(songs.getSongAdapter().isMutilSelect());
        assertEquals(View.GONE, bar.getVisibility());

        // Select all, then delete them all.
        row(songs.songsRecycleView, "Harlem").performLongClick();
        idle();
        // The select-all box in the bar selects all five songs.
        activity.findViewById(R.id.selectedAllCheckBoxLight).performClick();
        idle();
        assertEquals(5, songs.getSongAdapter().getListSeletedSongs().size());
        activity.mutilSelectAction(R.id.menu_delete);
        idle();
        confirm();

        assertEquals(0, LocalMusicProvider.getInstance().getAllSong().size());
        assertEquals(0, songs.songsRecycleView.getChildCount());
        assertEquals(View.GONE, bar.getVisibility());
    }
}
