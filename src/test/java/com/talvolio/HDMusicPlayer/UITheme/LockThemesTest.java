/*
 * Drives the Themes > Lock screen page against a local theme server that serves one lock theme,
 * Night, with id 201 and lock type 2. It checks downloading, installing, applying and deleting
 * that theme, the error text and tap-to-retry for bad server data, and that a page removed while
 * loads are pending survives their answers. The server and its data folder are static and shared
 * by every test in the class, so a test that adds files removes them again in a finally block. The
 * helpers follow the user's path: open the page, wait for a list to be bound, click a row, then
 * build the pager from the recorded intent.
 */
package com.talvolio.HDMusicPlayer.UITheme;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UITheme.activity.LockscreenThemeListPagerActivity;
import com.talvolio.HDMusicPlayer.UITheme.fragment.LockScreenFragment;
import com.talvolio.HDMusicPlayer.UITheme.lockscreen.LockStore;
import com.talvolio.HDMusicPlayer.UITheme.manager.LockScreenManager;
import com.talvolio.HDMusicPlayer.UITheme.presenter.LockScreenThemeOnlinePresenter;
import com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleStudioApiConstants;
import com.talvolio.HDMusicPlayer.blackholeApi.dowloadfilehepler.DownloadLockFilesSevice;
import com.talvolio.HDMusicPlayer.store.surface.SurfaceStore;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import themeserver.ThemeServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Themes > Lock screen against the theme server stand-in, which holds one star theme. */
@RunWith(RobolectricTestRunner.class)
public class LockThemesTest {
    private static File data;
    private static ThemeServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("lockthemes").toFile();
        // The properties carry the id, name, price, code and theme versions and the lock type; a
        // later test writes a theme lacking lock_type to trigger the server error.
        write("night_v1/theme.properties", "id=201\nname=Night\nmoney=0\ncode_version=1\ntheme_version=1\nlock_type=2\n");
        write("night_v1/config.json", "{\"AMMOUNT\":1.5,\"STAR_FAR_ENABLE\":true}");
        String host = System.getProperty("themes.host");
        // Reuses the port of a host already set in the "themes.host" property, so test classes
        // sharing one JVM reach the same host; a host ending in ":8123" gives port 8123. With no
        // property set it passes port 0 and publishes the started server's host below.
        server = new ThemeServer(data, host == null ? 0 : Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
        server.start();
        if (host == null) System.setProperty("themes.host", server.getHost());
    }

    private static void write(String name, String text) throws Exception {
        // Every file goes under the server's lock folder inside the temporary data folder, and
        // missing parent folders are created first.
        File file = new File(data, ThemeServer.LOCK + "/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Resets the lock theme manager so installs from earlier tests do not change the row
        // counts checked here.
        LockScreenManagerTest.freshManager(app);
    }

    /**
     * Polls the condition for up to 15 seconds and fails the test after that. Each round advances
     * the main looper by 20 ms, so callbacks posted from background threads run, and also sleeps
     * 20 ms of real time so those threads can make progress.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static LockScreenFragment openPage() {
        return openPage(Robolectric.buildActivity(AppCompatActivity.class).setup());
    }

    /**
     * Adds the page to a bare host activity with commitNow, so its view exists as soon as this
     * returns.
     */
    private static LockScreenFragment openPage(ActivityController<AppCompatActivity> host) {
        LockScreenFragment page = new LockScreenFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /**
     * The first row's label after the user leaves the page for the pager and comes back.
     */
    private static String newestLabelOnReturn(ActivityController<AppCompatActivity> host, RecyclerView newest) {
        // Pause and resume drive the page's lifecycle callbacks; idling then runs the work they
        // post before the first row's holder is read.
        host.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) newest.findViewHolderForAdapterPosition(0).itemView).getText().toString();
    }

    /**
     * Waits until the adapter holds exactly count items, then scrolls to the last one so its view
     * holder is bound as well; clicks and label reads need bound holders.
     */
    private static RecyclerView showing(LockScreenFragment page, int listId, final int count) throws Exception {
        final RecyclerView list = page.getView().findViewById(listId);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        list.scrollToPosition(count - 1);
        waitFor(() -> list.findViewHolderForAdapterPosition(count - 1) != null);
        return list;
    }

    /**
     * Robolectric only records a started activity, so the pager is built here from the intent the
     * row click produced.
     */
    private static LockscreenThemeListPagerActivity openPager(Activity activity, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(LockscreenThemeListPagerActivity.class, intent).setup().get();
    }

    @Test
    public void aDownloadedThemeIsInstalledAppliedAndDeletedBackToTheDefault() throws Exception {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        LockScreenFragment page = openPage(host);
        RecyclerView newest = showing(page, R.id.lockOnlineRecycleView, 1);
        LockscreenThemeListPagerActivity pager = openPager(page.getActivity(), newest, 0);
        pager.findViewById(R.id.lockDownloadButton).performClick();
        // The download button only records a service start; the test builds that service from the
        // recorded intent and runs one start command on it.
        Robolectric.buildService(DownloadLockFilesSevice.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> LockScreenManager.getInstance().haveId(201));
        // The downloaded files are expected in a folder named after the server folder, under the
        // local lock theme path.
        File folder = new File(BlackHoleStudioApiConstants.IMUSIC3D_LOCK_SCREEN_LOCAL_URL + "night_v1");
        assertArrayEquals(Files.readAllBytes(new File(data, ThemeServer.LOCK + "/night_v1/config.json").toPath()),
                Files.readAllBytes(new File(folder, "config.json").toPath()));
        assertEquals(View.VISIBLE, pager.findViewById(R.id.lockApplyButton).getVisibility());
        // On return, the Newest row shows the theme name with the installed suffix.
        assertEquals("Night (" + app.getString(R.string.installed) + ")", newestLabelOnReturn(host, newest));

        page = openPage();
        // The installed list holds Night after three other entries, so four rows are awaited and
        // Night is at position 3.
        RecyclerView installed = showing(page, R.id.lockInstalledRecycleView, 4);
        assertEquals("Night", ((TextView) installed.findViewHolderForAdapterPosition(3).itemView).getText().toString());
        pager = openPager(page.getActivity(), installed, 3);
        pager.findViewById(R.id.lockApplyButton).performClick();
        // Applying sets the stored theme type to the theme's lock_type of 2 and copies its config
        // into the surface store under key 2.
        assertEquals(2, LockStore.themeType(app));
        assertTrue("the star screen's config", SurfaceStore.getBoolean(app, 2, "STAR_FAR_ENABLE", false));

        pager.findViewById(R.id.lockDeleteButton).performClick();
        // Deleting the applied theme puts the type back to -1 and removes the folder; a reload
        // then confirms that the manager no longer knows id 201 and that the Newest label has lost
        // its suffix.
        assertEquals(-1, LockStore.themeType(app));
        assertFalse(folder.exists());
        LockScreenManager.getInstance().loadData(app);
        assertFalse(LockScreenManager.getInstance().haveId(201));
        assertEquals("Night", newestLabelOnReturn(host, newest));
    }

    @Test
    public void networkAndServerErrorsShowOnThePageAndATapRetries() throws Exception {
        // An id that is not a number is expected to show the network error text.
        write("bad_v1/theme.properties", "id=x\n");
        try {
            LockScreenFragment page = openPage();
            final TextView error = page.getView().findViewById(R.id.lockErrorText);
            waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(app.getString(R.string.lock_network_error), error.getText().toString());

            // Now every field except lock_type is valid, so tapping the error text retries and is
            // expected to show the server error text instead.
            write("bad_v1/theme.properties", "id=202\nname=Bad\nmoney=0\ncode_version=1\ntheme_version=1\n");
            error.performClick();
            waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertEquals("no lock_type", app.getString(R.string.lock_server_error), error.getText().toString());

            // The file must be deleted before its folder, because a folder that still holds files
            // is not removed.
            new File(data, ThemeServer.LOCK + "/bad_v1/theme.properties").delete();
            new File(data, ThemeServer.LOCK + "/bad_v1").delete();
            error.performClick();
            // With the bad theme gone, the retry lists only Night and hides the error text.
            showing(page, R.id.lockOnlineRecycleView, 1);
            assertEquals(View.GONE, error.getVisibility());
        } finally {
            // Runs even when an assertion fails, so the shared server data holds only Night for
            // the other tests.
            new File(data, ThemeServer.LOCK + "/bad_v1/theme.properties").delete();
            new File(data, ThemeServer.LOCK + "/bad_v1").delete();
        }
    }

    @Test
    public void aPageClosedWhileTwoLoadsArePendingGetsNeitherAnswer() throws Exception {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        LockScreenFragment page = openPage(host);
        // The page's presenter is read by reflection and asked to load again, so two answers are
        // pending when the page is removed.
        LockScreenThemeOnlinePresenter presenter = ReflectionHelpers.getField(page, "onlinePresenter");
        presenter.reLoadData();
        host.get().getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // No real condition is checked; waitFor only pumps the main looper for 1.5 seconds, and
        // the test passes if delivering both answers to the removed page throws nothing.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() >= end); // both answers come back meanwhile
    }
}
