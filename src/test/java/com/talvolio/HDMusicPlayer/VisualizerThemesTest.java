/*
 * Tests the visualizer theme pages, theme downloads and the redirect list against a local theme
 * server, plus the spectrum that the visualizer data builds from FFT captures. The static server
 * serves two themes: Neon, with id 101 and a 70000-byte file in a sub-folder, and Wave, with id
 * 102 and a 9000-byte file. It also serves one redirect entry. Most tests follow one path: open
 * More visualizer themes, wait for the Newest list, click a row, build the pager from the recorded
 * intent and press the page button. They then run the recorded download service by hand and wait
 * for its queue to empty. Server files are shared by all tests in the class, so a test that adds a
 * file deletes it in a finally block.
 */
package com.talvolio.HDMusicPlayer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.talvolio.HDMusicPlayer.UITheme.activity.MoreVisualizerThemeActivity;
import com.talvolio.HDMusicPlayer.UITheme.activity.VisualizerThemeListPagerActivity;
import com.talvolio.HDMusicPlayer.UITheme.fragment.VisualizerThemeInstalledFragment;
import com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager.MyVisualizationPresetManager;
import com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleStudioApiConstants;
import com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleUtils;
import com.talvolio.HDMusicPlayer.blackholeApi.dowloadfilehepler.DownloadFilesSevice;
import com.talvolio.HDMusicPlayer.data.RedirectData;
import com.talvolio.HDMusicPlayer.data.VisualizerData;
import com.talvolio.HDMusicPlayer.data.VisualizerThemeOnlineData;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Callable;

import themeserver.ThemeServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Visualizer themes and redirects against the theme server stand-in (two themes, one redirect).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VisualizerThemesTest {
    private static File data;
    private static ThemeServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("themes").toFile();
        // Neon's payload sits in a nested folder, so the download must recreate sub-folders to
        // place it.
        theme("neon_v1", 101, "Neon", "tex/bg.bin", 70000);
        theme("wave_v1", 102, "Wave", "wave.bin", 9000);
        // The redirect file holds a single entry, which the redirect test reads back.
        write("redirect/redirects.json", ("[{\"name\":\"Radio\",\"content\":\"Listen\",\"icon\":\"icon.png\","
                + "\"banner\":\"banner.png\",\"package\":\"com.example.radio\",\"type\":0,\"percent\":100}]").getBytes(StandardCharsets.UTF_8));
        String host = System.getProperty("themes.host");
        // Reuses the port of a host already published in "themes.host", so every test class in the
        // JVM talks to one host; with none set it passes port 0 and then publishes the started
        // server's host.
        server = new ThemeServer(data, host == null ? 0 : Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
        server.start();
        if (host == null) System.setProperty("themes.host", server.getHost());
    }

    /**
     * Writes a theme folder: properties with the id, name, price, versions and preview names, an
     * empty JSON config, a three-byte preview image and a payload file of the given size.
     */
    private static void theme(String path, int id, String name, String file, int size) throws Exception {
        write("visualizerTheme/" + path + "/theme.properties", ("id=" + id + "\nname=" + name + "\nmoney=0\ncode_version=1\n"
                + "theme_version=1\npreview_image=preview.png\npreview_thumb_image=preview.png\n").getBytes(StandardCharsets.UTF_8));
        write("visualizerTheme/" + path + "/config.json", "{}".getBytes(StandardCharsets.UTF_8));
        write("visualizerTheme/" + path + "/preview.png", new byte[]{1, 2, 3});
        byte[] bytes = new byte[size];
        // Seeding with the theme id makes the payload the same on every run but different between
        // the two themes.
        new Random(id).nextBytes(bytes);
        write("visualizerTheme/" + path + "/" + file, bytes);
    }

    private static void write(String name, byte[] bytes) throws Exception {
        File file = new File(data, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Polls for up to 15 seconds, each round advancing the main looper 20 ms and sleeping 20 ms of
     * real time, so background network threads and the callbacks they post both progress.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Opens More visualizer themes and waits until the Newest tab lists the server's themes. */
    private MoreVisualizerThemeActivity openNewest(final int count) throws Exception {
        MoreVisualizerThemeActivity activity = Robolectric.buildActivity(MoreVisualizerThemeActivity.class).setup().get();
        final RecyclerView list = newestList(activity);
        // The adapter may still be null right after setup, so it is checked first; the last row
        // must also have a bound view holder before any click.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.findViewHolderForAdapterPosition(count - 1) != null);
        return activity;
    }

    private static RecyclerView newestList(Activity activity) {
        // The Newest list is the view of the first page of the viewpager1 adapter.
        ViewPager viewPager = activity.findViewById(R.id.viewpager1);
        return ((FragmentPagerItemAdapter) viewPager.getAdapter()).getPage(0).getView()
                .findViewById(R.id.visualizerThemesRecycleView);
    }

    /** Clicks a theme of a list and opens the pager that the click starts. */
    private VisualizerThemeListPagerActivity openPager(Activity activity, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(VisualizerThemeListPagerActivity.class, intent).setup().get();
    }

    /** The button of the pager's page for this theme (its text, after a click when click is true). */
    private String pageButton(VisualizerThemeListPagerActivity pager, String name, boolean click) {
        ViewPager viewPager = pager.findViewById(R.id.viewpager1);
        // Only pages the pager has created are its children, so the search covers just those; a
        // name not found among them throws an AssertionError carrying that name.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            if (name.equals(((TextView) page.findViewById(R.id.visualizerThemeTitle)).getText().toString())) {
                TextView button = page.findViewById(R.id.visualizerThemeButton);
                if (click) button.performClick();
                return button.getText().toString();
            }
        }
        throw new AssertionError(name);
    }

    /** Downloads a theme through the pager and the download service; returns the pager. */
    private VisualizerThemeListPagerActivity download(int position, final String name) throws Exception {
        MoreVisualizerThemeActivity activity = openNewest(2);
        RecyclerView list = newestList(activity);
        final VisualizerThemeListPagerActivity pager = openPager(activity, list, position);
        pageButton(pager, name, true);
        // The button press only records the service start; the service is built from that intent
        // and given one start command.
        Robolectric.buildService(DownloadFilesSevice.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // An empty download content map is taken to mean the download has ended.
        waitFor(() -> VisualizerThemeOnlineData.getDownloadContentMapSize() == 0);
        return pager;
    }

    @Test
    public void newestListsTheServerThemes() throws Exception {
        // The app's API URL constant is expected to be built from this server's host.
        assertEquals(server.getHost() + "/api/imusic3d/", BlackHoleStudioApiConstants.API_URL);
        RecyclerView list = newestList(openNewest(2));
        // Newest lists Wave before Neon, which is why the downloads use position 1 for Neon and
        // position 0 for Wave.
        assertEquals("Wave", title(list, 0));
        assertEquals("Neon", title(list, 1));
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.visualizerThemeTitle)).getText().toString();
    }

    @Test
    public void downloadFetchesEveryFileAndInstallsTheThemeAsCurrent() throws Exception {
        // Reads the server's download count first, since other tests in the class may already have
        // downloaded Neon.
        int before = server.getDownloadCount(ThemeServer.VISUALIZER, 101);
        VisualizerThemeListPagerActivity pager = download(1, "Neon");
        // Each file, including the one in the sub-folder, must match the server's bytes exactly.
        for (String name : Arrays.asList("config.json", "preview.png", "tex/bg.bin")) {
            assertArrayEquals(Files.readAllBytes(new File(data, "visualizerTheme/neon_v1/" + name).toPath()),
                    Files.readAllBytes(new File(BlackHoleStudioApiConstants.IMUSIC3D_LOCAL_URL + "neon_v1/" + name).toPath()));
        }
        assertEquals(101, MyVisualizationPresetManager.getInstance().getCurrentPreset().getId());
        // Polled rather than asserted at once: the server count must rise by exactly one, and the
        // Neon page's button must come to read the in-use text.
        waitFor(() -> server.getDownloadCount(ThemeServer.VISUALIZER, 101) == before + 1);
        waitFor(() -> app.getString(R.string.visualizer_in_use).equals(pageButton(pager, "Neon", false)));
    }

    @Test
    public void applyingAnInstalledThemeChangesTheCurrentPresetForGood() throws Exception {
        download(1, "Neon");
        download(0, "Wave");
        // The last theme downloaded becomes current, so Wave's id 102 is expected before Neon is
        // applied again.
        assertEquals(102, MyVisualizationPresetManager.getInstance().getCurrentPreset().getId());

        // Themes > Visualizer lists what is installed; Neon's page applies it
        VisualizerThemeInstalledFragment fragment = new VisualizerThemeInstalledFragment();
        MoreVisualizerThemeActivity activity = Robolectric.buildActivity(MoreVisualizerThemeActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = fragment.getView().findViewById(R.id.visualizerThemesRecycleView);
        // Waiting for position 1 to be bound means both installed themes are listed.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // The test does not rely on the installed list's order, so Neon's row is found by its
        // title.
        VisualizerThemeListPagerActivity pager = openPager(activity, list, title(list, 0).equals("Neon") ? 0 : 1);
        assertEquals(app.getString(R.string.visualizer_apply), pageButton(pager, "Neon", true));
        assertEquals(101, MyVisualizationPresetManager.getInstance().getCurrentPreset().getId());

        // Reinitialising the preset manager reloads its state, and Neon must still be current,
        // with two themes listed.
        MyVisualizationPresetManager.init(app);
        assertEquals(101, MyVisualizationPresetManager.getInstance().getCurrentPreset().getId());
        assertEquals(2, MyVisualizationPresetManager.getInstance().getVisualizerThemeList().size());
    }

    @Test
    public void aFileTheServerLacksFailsTheDownloadAndInstallsNothing() throws Exception {
        // late.bin is on the server while the Newest list and the pager load, and it is deleted
        // before the download starts, so the download meets a file the server no longer has.
        File extra = new File(data, "visualizerTheme/wave_v1/late.bin");
        Files.write(extra.toPath(), new byte[10]);
        try {
            MoreVisualizerThemeActivity activity = openNewest(2);
            RecyclerView list = ((ViewPager) activity.findViewById(R.id.viewpager1)).getChildAt(0)
                    .findViewById(R.id.visualizerThemesRecycleView);
            VisualizerThemeListPagerActivity pager = openPager(activity, list, 0);
            extra.delete();
            pageButton(pager, "Wave", true);
            Robolectric.buildService(DownloadFilesSevice.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            waitFor(() -> VisualizerThemeOnlineData.getDownloadContentMapSize() == 0);
            // Idles once more so the toast shown on failure exists before its text is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(R.string.visualizer_network_error), ShadowToast.getTextOfLatestToast());
            // The failed download must leave id 102 uninstalled.
            assertFalse(MyVisualizationPresetManager.getInstance().haveId(102));
        } finally {
            // Deletes the file even when the test fails earlier, so other tests see Wave as it was
            // first served.
            extra.delete();
        }
    }

    @Test
    public void redirectListFillsRedirectData() throws Exception {
        // A one-element array lets the anonymous listener set a flag that the lambda below can
        // read.
        final boolean[] loaded = new boolean[1];
        BlackHoleUtils.getRedirects(app, new BlackHoleUtils.Listener() {
            @Override
            public void onRedirectLoaded() {
                loaded[0] = true;
            }

            @Override
            public void showRedirectDialog() {
            }
        });
        waitFor(() -> loaded[0]);
        assertEquals("Radio", RedirectData.peekTop().getName());
        assertEquals("com.example.radio", RedirectData.peekTop().getMyPackage());
        // The image path is expected to be an address on this server.
        assertTrue(RedirectData.peekTop().getImagePath().startsWith(server.getHost()));
    }

    @Test
    public void spectrumShowsThePeaksOfBothHighBandsAndForgetsOldOnes() {
        // Sets up the visualizer data and starts capture; the Visualizer it creates is read from a
        // static field by reflection so its Robolectric shadow can be driven.
        VisualizerData.init(null, 0);
        VisualizerData.resume();
        ShadowVisualizer visualizer = shadowOf((Visualizer) ReflectionHelpers.getStaticField(VisualizerData.class, "visualizer"));
        final byte[] fft = new byte[1024];
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getSamplingRate() {
                // Android's Visualizer reports its sampling rate in millihertz, so this value
                // means 44100 Hz.
                return 44100000;
            }

            @Override
            public int getFft(byte[] bytes) {
                // Every capture copies the current contents of fft, so changing the array between
                // captures changes what the next capture sees.
                System.arraycopy(fft, 0, bytes, 0, fft.length);
                return 0;
            }
        });
        // In Android's FFT layout, byte 2k holds the real part of bin k, so only real parts are
        // set; with 1024 bytes at 44100 Hz, each bin spans about 43 Hz.
        fft[2 * 100] = 100; // bin 100, about 4300 Hz
        fft[2 * 139] = 60;  // bin 139, about 6000 Hz
        visualizer.triggerDataCapture();
        // Bin k lands in spectrum slot 14 + k/4 with integer division, so bin 100 goes to slot 39
        // and bin 139 goes to slot 34 + 14 = 48. Each expected level is five times the byte: 100
        // gives 500 and 60 gives 300.
        assertEquals(500f, VisualizerData.spectrum[14 + 100 / 4], 0.01f);
        assertEquals(300f, VisualizerData.spectrum[14 + 139 / 4], 0.01f);

        // After bin 139 is cleared and a new capture runs, its slot is expected to fall to 0.1
        // rather than keep the old peak of 300.
        fft[2 * 139] = 0;
        visualizer.triggerDataCapture();
        assertEquals(0.1f, VisualizerData.spectrum[14 + 139 / 4], 0.01f);
        // Releases what init set up, since the visualizer data is held in static fields.
        VisualizerData.releaseData();
    }
}
