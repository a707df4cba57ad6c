/*
 * Robolectric tests that start the launcher activity the way a launcher would and then drive the
 * main screen through its drawer, toolbar, skin page, multi-select bar and back button. They check
 * which fragment fills the main container, the action bar title and the static navigation
 * position. setUp registers the media store provider and the music service binder before any test
 * runs. Each test writes its preferences before calling launch, because the activity reads them as
 * it starts. The helpers idle, settleDrawer and clickDrawerRow step the paused main looper, so
 * posted work runs before each assertion.
 */
package com.talvolio.HDMusicPlayer.UIMain.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.fragment.AudioEffectFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.FolderFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.MainFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.OfflineFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.PlaylistFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.SettingsFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.ThemesFragment;
import com.talvolio.HDMusicPlayer.UIMain.presenter.NavigationDrawerPresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UITheme.activity.SkinSelectActivity;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleUtils;
import com.talvolio.HDMusicPlayer.data.RedirectData;
import com.talvolio.HDMusicPlayer.framework.transformer.CubeOutTransformer;
import com.talvolio.HDMusicPlayer.music.playservice.MusicService;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

import themeserver.ThemeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen as the launcher starts it: the first screen, the drawer's rows, the toolbar's
 * states, the multi-select bar and back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private MediaProvider mediaStore;
    /**
     * Null until launch runs, so tearDown can tell whether an activity needs taking down.
     */
    private ActivityController<? extends Activity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted ahead of time, so permission checks in the activity and
        // service succeed without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // "media" is the MediaStore authority, so the content resolver's MediaStore queries and
        // inserts reach this provider.
        mediaStore = Robolectric.setupContentProvider(MediaProvider.class, "media");
        MusicService service = Robolectric.setupService(MusicService.class);
        // Registering the binder lets a bindService call for MusicService connect; without it the
        // activity would get no service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        // Tests that fail before launch leave controller null.
        if (controller != null) {
            // The steps run in lifecycle order, so the activity's stop and destroy code runs
            // before the provider shuts down.
            controller.pause().stop().destroy();
        }
        mediaStore.shutdown();
    }

    /**
     * Starts the launcher activity that the manifest names, as the launcher does.
     */
    @SuppressWarnings("unchecked")
    private void launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Unchecked cast: this works only while the manifest's launcher class extends Activity.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(launcher, intent).setup();
        // Throws ClassCastException if the manifest's launcher is ever not MainActivity.
        activity = (MainActivity) controller.get();
        idle();
    }

    private void idle() {
        // Advances the main looper's clock by one second and runs every task due in that span, so
        // a task posted with a 700 ms delay runs but one posted with 1500 ms does not.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private MainFragment screen() {
        // Returns null when nothing has been added to main_container yet.
        return (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private String title() {
        // Throws NullPointerException if the action bar has no title.
        return activity.getSupportActionBar().getTitle().toString();
    }

    /**
     * The drawer slides as it is drawn, which Robolectric doesn't do: the slide is ended by hand.
     */
    private void settleDrawer() {
        idle();
        // One computeScroll between two idles: the first idle lets the open or close start, the
        // second runs what the drawer posts once it settles.
        activity.drawerLayout.computeScroll();
        idle();
    }

    private void clickDrawerRow(int position) {
        activity.showNavigationDrawer();
        settleDrawer();
        // Scrolling first makes the row get a view holder; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        activity.navigationRecyclerView.scrollToPosition(position);
        idle();
        activity.navigationRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Settling again lets the drawer close before the caller's assertions run.
        settleDrawer();
    }

    @Test
    public void launcherShowsTheLibrary() throws Exception {
        launch();
        assertTrue(screen() instanceof OfflineFragment);
        assertEquals(app.getString(R.string.offline_title), title());
        assertEquals(NavigationDrawerPresenter.LIBRARY, MainActivity.currenNavigationPosition);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void startUpSettingPicksTheFirstScreen() throws Exception {
        // Written before launch because the start-up mode picks the first screen when the activity
        // starts.
        AppPreferents.getInstance(app).setStartUpMode(Constants.StartupMode.FOLDER);
        launch();
        assertTrue(screen() instanceof FolderFragment);
        assertEquals(app.getString(R.string.folders), title());
        assertEquals(NavigationDrawerPresenter.FOLDER, MainActivity.currenNavigationPosition);
    }

    @Test
    public void skinAndSwipeSettingsShapeTheLibraryScreen() throws Exception {
        AppPreferents.getInstance(app).setInt(AppPreferents.KEY_TRANSITION_SWIPE, Constants.ViewPagerTransformer.CUBE_OUT);
        // isDark(false) is what should make the screen pick toolBarLight below, and the primary
        // color is checked as the toolbar's background.
        MyThemeStore.editTheme(app).setBackgroundDrawableId(R.drawable.img_1a).primaryColor(0xFF123456).setIsDark(false).commit();
        launch();
        assertTrue(activity.backDrop.getDrawable() != null);
        Toolbar toolbar = screen().getCurrentToolBar();
        assertEquals(R.id.toolBarLight, toolbar.getId());
        assertEquals(0xFF123456, ((ColorDrawable) toolbar.getBackground()).getColor());
        // ViewPager has no getter for its transformer, so the private field is read by reflection.
        Field transformer = ViewPager.class.getDeclaredField("mPageTransformer");
        transformer.setAccessible(true);
        assertTrue(transformer.get(screen().getView().findViewById(R.id.viewpager)) instanceof CubeOutTransformer);
    }

    /**
     * A skin and a surface picked on the skin page show on the main screen when the user comes back.
     */
    @Test
    public void skinAndSurfacePickedOnTheSkinPageShowWhenTheMainScreenComesBack() throws Exception {
        // Set before launch so the sky view is up on the first screen, with an empty backdrop
        // bitmap.
        AppPreferents.getInstance(app).setInt("surfaceTheme", 0); // "Stars"
        launch();
        assertEquals(View.VISIBLE, activity.skyBackgroundView.getVisibility());
        assertTrue(((BitmapDrawable) activity.backDrop.getDrawable()).getBitmap() == null);
        // Pausing here lets resume below take the same path as returning from another screen.
        controller.pause();
        SkinSelectActivity skins = Robolectric.buildActivity(SkinSelectActivity.class).setup().get();
        ViewPager pages = skins.findViewById(R.id.viewpager);
        // Each pair is {tab index, row index} on the skin page.
        int[][] picks = {{0, 7}, {1, 0}}; // "Halloween dark", then the "None" surface
        for (int[] pick : picks) {
            RecyclerView list = (RecyclerView) ((FragmentPagerItemAdapter) pages.getAdapter()).getPage(pick[0]).getView();
            // The page's list is measured and laid out by hand at 1080 by 4000 px, so the picked
            // row exists as a view holder before it is clicked.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            list.findViewHolderForAdapterPosition(pick[1]).itemView.performClick();
            idle();
        }
        controller.resume();
        // The expected primary color, checked on both the status bar and the mini player box after
        // resume.
        int primary = app.getColor(R.color.black_transparent_80);
        assertTrue(((BitmapDrawable) activity.backDrop.getDrawable()).getBitmap() != null);
        assertEquals(primary, ((ColorDrawable) activity.statusbarMain.getBackground()).getColor());
        assertEquals(primary, ((ColorDrawable) activity.findViewById(R.id.media_box_mini).getBackground()).getColor());
        assertEquals(View.GONE, activity.skyBackgroundView.getVisibility());
    }

    @Test
    public void eachDrawerRowShowsItsScreenWithItsTitle() throws Exception {
        launch();
        // Each row holds a drawer position, the fragment class it should show and the title string
        // id. Each row differs from the one before, so every click is a real screen switch, and
        // the walk ends back on the Library.
        Object[][] rows = {
                {NavigationDrawerPresenter.PLAYLIST, PlaylistFragment.class, R.string.playlists},
                {NavigationDrawerPresenter.THEMES, ThemesFragment.class, R.string.visualizer},
                {NavigationDrawerPresenter.AESETTINGS, AudioEffectFragment.class, R.string.navigation_5},
                {NavigationDrawerPresenter.SETTINGS, SettingsFragment.class, R.string.settings},
                {NavigationDrawerPresenter.FOLDER, FolderFragment.class, R.string.folders},
                {NavigationDrawerPresenter.LIBRARY, OfflineFragment.class, R.string.offline_title},
        };
        for (Object[] row : rows) {
            int position = (Integer) row[0];
            clickDrawerRow(position);
            assertEquals(row[1], screen().getClass());
            assertEquals(app.getString((Integer) row[2]), title());
            // currenNavigationPosition is a static field, read from the class and not from the
            // instance.
            assertEquals(position, MainActivity.currenNavigationPosition);
            assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        }
    }

    /**
     * After a screen switch the Library keeps its toolbar: an artist's up button, the title after
     * an album, and the search view.
     */
    @Test
    public void libraryKeepsItsToolbarAfterAScreenSwitch() throws Exception {
        String song = "/music/So What.mp3";
        // Registers a 60000 ms duration with no prepare delay for this path, so the shadow player
        // accepts it as a data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, song);
        values.put(MediaStore.Audio.Media.TITLE, "So What");
        values.put(MediaStore.Audio.Media.ARTIST, "Miles Davis");
        values.put(MediaStore.Audio.Media.ALBUM, "Kind of Blue");
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // Rescanned before launch so the library lists the inserted song when it first loads.
        LocalMusicProvider.getInstance().reScan();
        launch();
        // Going to Settings and back is the screen switch after which the Library's toolbar must
        // still behave.
        clickDrawerRow(NavigationDrawerPresenter.SETTINGS);
        clickDrawerRow(NavigationDrawerPresenter.LIBRARY);
        OfflineFragment library = (OfflineFragment) screen();
        Toolbar toolbar = library.getCurrentToolBar();
        ViewPager pager = library.getView().findViewById(R.id.viewpager);

        // Default tabs: Search, Songs, Albums, Artists, Folders.
        pager.setCurrentItem(3, false);
        idle();
        ((RecyclerView) activity.findViewById(R.id.artistRecycleView)).getChildAt(0).performClick();
        idle();
        assertEquals("Miles Davis", toolbar.getTitle().toString());
        // Toolbar keeps its navigation button in a private field, read here by reflection so it
        // can be clicked.
        Field navButton = Toolbar.class.getDeclaredField("mNavButtonView");
        navButton.setAccessible(true);
        ((View) navButton.get(toolbar)).performClick();
        settleDrawer();
        // The up button must leave the artist view and not open the drawer.
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(app.getString(R.string.offline_title), toolbar.getTitle().toString());

        pager.setCurrentItem(2, false);
        idle();
        ((RecyclerView) activity.findViewById(R.id.albumRecycleView)).getChildAt(0).performClick();
        idle();
        // Back from the album must put the Library title back on the action bar.
        activity.onBackPressed();
        idle();
        assertEquals(app.getString(R.string.offline_title), title());

        MenuItem searchItem = toolbar.getMenu().findItem(R.id.action_search);
        searchItem.expandActionView();
        ((SearchView) searchItem.getActionView()).setQuery("what", true);
        idle();
        assertEquals("what", toolbar.getTitle().toString());
        // FragmentPagerAdapter tags pages as "android:switcher:<pager id>:<position>"; position 0
        // is the Search tab.
        Fragment search = library.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        ((RecyclerView) search.getView().findViewById(R.id.songsRecycleView)).getChildAt(0).performClick();
        idle();
        // Opening a search result must collapse the search view.
        assertFalse(searchItem.isActionViewExpanded());
    }

    @Test
    public void shareRateAndAboutLeaveTheScreen() throws Exception {
        launch();
        clickDrawerRow(NavigationDrawerPresenter.SHARE);
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // intent from its own click.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));

        clickDrawerRow(NavigationDrawerPresenter.RATE);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

        clickDrawerRow(NavigationDrawerPresenter.ABOUT);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) about.findViewById(android.R.id.message)).getText().toString().contains("1.0"));
        // The About row only shows a dialog; the Library screen and its position stay as they
        // were.
        assertTrue(screen() instanceof OfflineFragment);
        assertEquals(NavigationDrawerPresenter.LIBRARY, MainActivity.currenNavigationPosition);
    }

    @Test
    public void drawerShowsThePromotedAppOfTheThemeServer() throws Exception {
        String host = System.getProperty("themes.host");
        // The port is the part of themes.host after its last colon, so "localhost:8080" gives
        // 8080. An unset property throws NullPointerException.
        ThemeServer server = new ThemeServer(new File("stubs/themeserver/sample"), Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
        server.start();
        // Both are static, so they are reset here to make the app load the redirects again and not
        // keep those of an earlier test.
        BlackHoleUtils.isLoaded = false;
        BlackHoleUtils.navRedirect.clear();
        try {
            launch();
            // Polls at most 40 times at 100 ms of real time each, about 4 seconds, and stops as
            // soon as RedirectData has a top entry; each pass also idles so main-thread callbacks
            // run.
            for (int i = 0; i < 40 && RedirectData.peekTop() == null; i++) {
                Thread.sleep(100);
                idle();
            }
            activity.navigationRecyclerView.scrollToPosition(1);
            idle();
            View row = activity.navigationRecyclerView.findViewHolderForAdapterPosition(1).itemView;
            // A height above zero shows the promoted row is really displayed, not just bound and
            // collapsed.
            assertTrue(row.getHeight() > 0);
            assertEquals("Sample Radio", ((TextView) row.findViewById(R.id.rowText)).getText().toString());
        } finally {
            // Stops the server even when an assertion fails, so its port is free for the next
            // test.
            server.stop();
        }
    }

    @Test
    public void multiSelectBarShowsTheCountAndGoesAway() throws Exception {
        launch();
        // Three selected items, with false as the second argument.
        activity.setMultiSelectedQuantity(3, false);
        assertEquals(View.VISIBLE, activity.multiSelectLayout.getVisibility());
        // The count text is checked against the selected_count format string filled with 3.
        assertEquals(app.getString(R.string.selected_count, 3), activity.selectedNumberTextDark.getText().toString());
        activity.toolbarNormalMode();
        assertEquals(View.GONE, activity.multiSelectLayout.getVisibility());
    }

    @Test
    public void backClosesTheDrawerThenLeavesTheApp() throws Exception {
        launch();
        activity.showNavigationDrawer();
        settleDrawer();
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the open drawer and must leave the activity running.
        activity.onBackPressed();
        settleDrawer();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        // With the drawer closed, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
