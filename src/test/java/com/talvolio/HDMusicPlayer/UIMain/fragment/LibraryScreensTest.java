/*
 * Walks the library screen that LibraryTestBase builds: five songs in Rock and Pop folders, by two
 * artists, across three years and two named genres. Each test selects a tab by id, taps rows by
 * title and compares the shown titles in order. It also checks the current song and playing list
 * in AudioManager, the action bar title and layout visibility. Drill-down songs are read from the
 * tab's own songsFragment. For albums they come from the fragment that replaces main_container.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The library's tabs, their drill-downs, the file browser and search, as a user goes through them.
 */
public class LibraryScreensTest extends LibraryTestBase {

    @Test
    public void songsTabListsTheLibraryAndATapPlaysFromThere() {
        OfflineSongsFragment songs = tab(1);
        RecyclerView list = songs.songsRecycleView;
        // Rows come in title order, not insertion order: the songs were added Bohemian, Love,
        // Grandma, Harlem, Lovely.
        assertEquals(Arrays.asList("Bohemian Rhapsody", "Grandma's Hands", "Harlem", "Love of My Life", "Lovely Day"), titles(list));

        tapRow(list, "Harlem");

        assertEquals("Harlem", AudioManager.getInstance().getCurrentSong().getTitle());
        // A tap queues the whole shown list of five, with the tapped song current.
        assertEquals(5, AudioManager.getInstance().getPlayingList().size());
    }

    @Test
    public void eachDrillDownShowsItsSongs() {
        GenresFragment genres = tab(7);
        // Only the two Soul songs are listed, because Harlem was added with no genre.
        tapRow(genres.genreRecycleView, "Soul");
        assertEquals(Arrays.asList("Grandma's Hands", "Lovely Day"), titles(genres.songsFragment.songsRecycleView));
        assertEquals("Soul", activity.getSupportActionBar().getTitle());

        YearsFragment years = tab(8);
        tapRow(years.yearRecycleView, "1971");
        assertEquals(Collections.singletonList("Harlem"), titles(years.songsFragment.songsRecycleView));

        OfflineArtistsFragment artists = tab(4);
        tapRow(artists.artistRecycleView, "Queen");
        assertEquals(Arrays.asList("Bohemian Rhapsody", "Love of My Life"), titles(artists.songsFragment.songsRecycleView));
        // Back leaves the artist's songs for the artist list.
        artists.onBackPressed();
        idle();
        // Index 0 and a visible refresh layout mean the artist list is showing again.
        assertEquals(0, artists.tabContentIndex);
        assertEquals(View.VISIBLE, artists.materialRefreshLayout.getVisibility());

        OfflineFolderFragment folders = tab(5);
        tapRow(folders.folderRecycleView, "Pop");
        assertEquals(Arrays.asList("Grandma's Hands", "Harlem", "Lovely Day"), titles(folders.songsFragment.songsRecycleView));

        OfflineAlbumsFragment albums = tab(2);
        tapRow(albums.albumRecycleView, "Menagerie");
        // An album does not open inside its tab. It replaces main_container with a song page, and
        // the action bar takes the album name.
        OfflineMainSongFragment album = (OfflineMainSongFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals(Arrays.asList("Grandma's Hands", "Lovely Day"), titles(album.songRecyclerView));
        assertEquals("Menagerie", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void filesTabBrowsesFoldersPlaysAFileWithItsNeighboursAndGoesBackUp() {
        OfflineFileFragment files = tab(6);
        // The browser starts above external storage, so it goes Sdcard, then Music, then Pop and
        // Rock.
        tapRow(files.fileRecycleView, "Sdcard");
        tapRow(files.fileRecycleView, "Music");
        assertEquals(Arrays.asList("Pop", "Rock"), titles(files.fileRecycleView));
        tapRow(files.fileRecycleView, "Pop");

        tapRow(files.fileRecycleView, "Harlem.mp3");

        assertEquals("Harlem", AudioManager.getInstance().getCurrentSong().getTitle());
        // Playing a file queues the three songs of its folder.
        assertEquals(3, AudioManager.getInstance().getPlayingList().size());
        files.onBackPressed();
        idle();
        assertEquals(Arrays.asList("Pop", "Rock"), titles(files.fileRecycleView));
        // Back goes up one folder, and the action bar shows that folder's name.
        assertEquals("Music", activity.getSupportActionBar().getTitle());
        // A pull lists the folder again and ends.
        new File(music, "Jazz").mkdir();
        pull(files.materialRefreshLayout);
        assertFalse(files.materialRefreshLayout.isRefreshing());
        assertEquals(Arrays.asList("Jazz", "Pop", "Rock"), titles(files.fileRecycleView));
    }

    @Test
    public void searchShowsMatchesSaysWhenNoneAndBackReturnsToTheEmptyState() {
        OfflineSearchFragment search = tab(0);
        assertEquals(View.VISIBLE, search.noSearchLayout.getVisibility());

        // From the toolbar's search view.
        MenuItem searchItem = library().getCurrentToolBar().getMenu().findItem(R.id.action_search);
        searchItem.expandActionView();
        ((SearchView) searchItem.getActionView()).setQuery("LOVE", true);
        idle();
        assertEquals(Arrays.asList("Love of My Life", "Lovely Day"), titles(search.songsRecycleView));
        assertEquals("LOVE", activity.getSupportActionBar().getTitle());

        // searchSong is called directly; with no match, the no-result layout replaces the list.
        library().searchSong("zzz");
        idle();
        assertEquals(View.VISIBLE, search.noSongFoundLayout.getVisibility());
        assertEquals(View.GONE, search.songsRecycleView.getVisibility());

        search.onBackPressed();
        LocalMusicProvider.getInstance().reScan();
        idle();
        assertEquals(View.VISIBLE, search.noSearchLayout.getVisibility());
        assertEquals(View.GONE, search.songsRecycleView.getVisibility());
        // Leaving search restores the library's own title as well as its empty state.
        assertEquals(activity.getString(R.string.offline_title), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void reorderedTabsShowInTheirOrderAndSearchStillTakesTheTitle() {
        // Managed tabs: Songs, Albums (off), Search, then the rest.
        AppPreferents prefs = AppPreferents.getInstance(app);
        // KEY_TAB is indexed by slot and holds tab ids, while KEY_TAB_ENABLE is indexed by tab id.
        // Here Songs is in slot 0, Albums in slot 1, and Search in slot 2, and tab 2 (Albums) is
        // off.
        prefs.setInt(AppPreferents.KEY_TAB[0], 1);
        prefs.setInt(AppPreferents.KEY_TAB[1], 2);
        prefs.setInt(AppPreferents.KEY_TAB[2], 0);
        prefs.setBoolean(AppPreferents.KEY_TAB_ENABLE[2], false);
        // The library is rebuilt so the new order and flags take effect.
        activity.loadOfflineView();
        idle();
        // The nine tabs minus hidden Albums give 8 pages, with Songs on page 0 and Search on page
        // 1.
        assertEquals(8, library().viewPager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.tab_offline_2), library().viewPager.getAdapter().getPageTitle(0));
        assertEquals(activity.getString(R.string.tab_offline_1), library().viewPager.getAdapter().getPageTitle(1));

        library().searchSong("harlem");
        idle();

        // Search moves the pager to wherever Search now is, page 1 here, not a fixed page 0.
        assertEquals(1, library().viewPager.getCurrentItem());
        assertEquals("harlem", activity.getSupportActionBar().getTitle());
    }
}
