/*
 * Opens MainActivity's settings view under Robolectric on a 360 by 1200 dp screen and checks its
 * expandable list: row state texts, a switch writing AppPreferents, choice dialogs writing a value
 * and updating their row, and the shake row starting ShakeSettingActivity. Rows are found by child
 * or group title among the attached children, groups are expanded by sending a down and up touch
 * pair to the list, and the main looper is idled after each tap. A second test stores a start-up
 * mode and checks which fragment a new activity shows.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.activity.ShakeSettingActivity;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.music.playservice.MusicService;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen's expandable list: each row shows its setting, and each switch and choice
 * writes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SettingsListTest {
    /**
     * Binds MusicService's binder before each test, so the activity built in the test can connect
     * to it.
     */
    @Before
    public void bindMusicService() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), Robolectric.setupService(MusicService.class).onBind(null));
    }

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by the test before row or tap is called; both helpers read it.
     */
    private RecyclerView list;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row whose title is the text; groups are expanded by tapping them. */
    private View row(String title) {
        // Only attached rows are searched, so the tall screen is needed to keep rows from the
        // three expanded groups on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(R.id.childTitle);
            // Group rows have no childTitle, so their groupTitle is read; a row with neither fails
            // with a NullPointerException.
            if (text == null) text = child.findViewById(R.id.groupTitle);
            if (text.getText().toString().equals(title)) return child;
        }
        throw new AssertionError("no row " + title);
    }

    private void tap(View view) {
        // getLeft and getTop are in the list's coordinates, which is where dispatchTouchEvent
        // expects them; the 10 pixel inset keeps the touch inside the row.
        float x = view.getLeft() + 10, y = view.getTop() + 10;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point form a tap for the list's touch handling.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private String state(String title) {
        return ((TextView) row(title).findViewById(R.id.childState)).getText().toString();
    }

    private static void chooseInDialog(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the item at the position, with the position as the id and no view.
        dialog.getListView().performItemClick(null, position, position);
        idle();
    }

    @Test
    public void eachRowShowsAndWritesItsSetting() {
        AppPreferents prefs = AppPreferents.getInstance(context);
        // Shake is turned on before the activity is built, and its row later reads "On".
        prefs.setBoolean(AppPreferents.KEY_SHAKE, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.loadSettingView();
        idle();
        list = activity.findViewById(R.id.settingRecyclerView);
        // Groups are tapped one by one, and each row is looked up after the previous expansion has
        // been laid out.
        for (int title : new int[]{R.string.styles, R.string.music_settings, R.string.general}) {
            tap(row(context.getString(title)));
        }

        // Lock screen: a switch, on by default.
        SwitchCompat lockScreen = row(context.getString(R.string.music_lock_screen)).findViewById(R.id.switchChild);
        assertTrue(lockScreen.isChecked());
        lockScreen.performClick();
        // The default passed here is true, so reading false proves the switch wrote the value.
        assertFalse(prefs.getBoolean(AppPreferents.KEY_LOCKSCREEN, true));

        assertEquals("On", state(context.getString(R.string.accelerometer_shake)));
        assertEquals("Zoom out slide, Fade, Fade", state(context.getString(R.string.transition_effects)));

        // Start-up screen: the choice is written and shown.
        assertEquals(context.getString(R.string.library), state(context.getString(R.string.show_at_start_up)));
        row(context.getString(R.string.show_at_start_up)).performClick();
        // Position 1 stores start-up mode 1, and the row then reads Playlists.
        chooseInDialog(1);
        assertEquals(1, prefs.getStartUpMode());
        assertEquals(context.getString(R.string.playlists), state(context.getString(R.string.show_at_start_up)));

        // Language: the list's entry 10 is "German".
        assertEquals("Auto (recommend)", state(context.getString(R.string.languages)));
        row(context.getString(R.string.languages)).performClick();
        // Position 11 of the language dialog stores the locale code "de".
        chooseInDialog(11);
        assertEquals("de", prefs.getLocaleCode());

        row(context.getString(R.string.accelerometer_shake)).performClick();
        assertEquals(ShakeSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startUpSettingOpensPlaylistsOnTheNextStart() {
        // The media provider is registered and scanned before the activity is built, so its
        // start-up has a library to read.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        LocalMusicProvider.init(context);
        LocalMusicProvider.getInstance().reScan();
        AppPreferents.getInstance(context).setStartUpMode(1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Start-up mode 1 makes the new activity's main container hold PlaylistFragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof PlaylistFragment);
    }
}
