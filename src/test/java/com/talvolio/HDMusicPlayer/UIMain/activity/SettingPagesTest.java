/*
 * Opens four settings activities, each fully set up by Robolectric. Each test reads the controls'
 * first states, changes them as a user would, then reads the stored values back through
 * AppPreferents. Spinners change through choose, which idles the main looper so the selection
 * listener runs. A seek bar is moved and then its stop-tracking callback is called by hand, which
 * is where its page writes. The defaults passed to getInt and getBoolean matter only when a key
 * has never been written.
 */
package com.talvolio.HDMusicPlayer.UIMain.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pages opened from the settings list (manage tabs, shake, transition, lock screen): each
 * control shows its preference and writes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {
    /**
     * The Robolectric application context. prefs() fetches AppPreferents from it on every call.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private AppPreferents prefs() {
        return AppPreferents.getInstance(context);
    }

    /**
     * A spinner posts its selection callback instead of calling it from setSelection, so nothing
     * is written until the looper runs.
     */
    private static void choose(AppCompatSpinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void shakePageWritesOnOffActionAndSensitivity() {
        ShakeSettingActivity activity = Robolectric.setupActivity(ShakeSettingActivity.class);
        SwitchCompat shake = activity.findViewById(R.id.shakeSwitch);
        AppCompatSpinner action = activity.findViewById(R.id.shakeActionSpinner);
        SeekBar sensitivity = activity.findViewById(R.id.shakeSensitivitySeekBar);
        // The first states are: shake off, the NEXT_SONG action, and sensitivity at 100.
        assertFalse(shake.isChecked());
        assertEquals(Constants.ShakeAction.NEXT_SONG, action.getSelectedItemPosition());
        assertEquals(100, sensitivity.getProgress());

        shake.performClick();
        choose(action, Constants.ShakeAction.PLAY_PAUSE);
        // The stored threshold comes only from onStopTrackingTouch, not from setProgress. Both
        // pairs seen here, 100 to 100 and 150 to 50, fit threshold = 200 - progress.
        sensitivity.setProgress(150);
        shadowOf(sensitivity).getOnSeekBarChangeListener().onStopTrackingTouch(sensitivity);

        assertTrue(prefs().getBoolean(AppPreferents.KEY_SHAKE, false));
        assertEquals(Constants.ShakeAction.PLAY_PAUSE, prefs().getInt(AppPreferents.KEY_SHAKE_ACTION, 1));
        // More sensitive means a lower threshold; the service divides it by 10.
        assertEquals(50, prefs().getInt(AppPreferents.KEY_SHAKE_THRESHOLD, 100));
    }

    @Test
    public void transitionPageWritesTheThreeEffects() {
        TransitionSettingActivity activity = Robolectric.setupActivity(TransitionSettingActivity.class);
        AppCompatSpinner swipe = activity.findViewById(R.id.swipeSpinner);
        // getSelectedItem returns the adapter's entry, a string here, so the default is checked by
        // its label.
        assertEquals(context.getString(R.string.zoom_out_slide), swipe.getSelectedItem());

        // Each Constants value serves both as the spinner position chosen and as the value
        // expected in storage, so positions and constants must stay in the same order.
        choose(swipe, Constants.ViewPagerTransformer.CUBE_OUT);
        choose((AppCompatSpinner) activity.findViewById(R.id.openSpinner), Constants.OpenPageTransformer.NONE);
        choose((AppCompatSpinner) activity.findViewById(R.id.openActivitySpinner), Constants.OpenActivityTransformer.ZOOM_IN);

        assertEquals(Constants.ViewPagerTransformer.CUBE_OUT, prefs().getInt(AppPreferents.KEY_TRANSITION_SWIPE, 11));
        assertEquals(Constants.OpenPageTransformer.NONE, prefs().getInt(AppPreferents.KEY_TRANSITION_OPEN, 9));
        assertEquals(Constants.OpenActivityTransformer.ZOOM_IN, prefs().getInt(AppPreferents.KEY_TRANSITION_OPEN_ACTIVITY, 9));
    }

    @Test
    public void manageTabsReordersHidesPicksStartupAndResets() {
        ManageTabSettingActivity activity = Robolectric.setupActivity(ManageTabSettingActivity.class);
        AppCompatSpinner startup = activity.findViewById(R.id.spinner);
        RecyclerView tabs = activity.findViewById(R.id.tabList);

        // A drag of Artists (slot 4) above Albums, as the drag manager reports it.
        activity.adapter.onMoveItem(4, 2);
        assertEquals(Constants.ARTIST_TAB, prefs().getInt(AppPreferents.KEY_TAB[2], -1));
        assertEquals(Constants.ALBUM_TAB, prefs().getInt(AppPreferents.KEY_TAB[3], -1));

        // What is stored is the chosen tab's id, not its position in the spinner.
        choose(startup, 2); // Search, Songs, Artists, ...
        assertEquals(Constants.ARTIST_TAB, prefs().getInt(AppPreferents.KEY_TAB_LIBRARY_STARTUP, 1));
        // Hiding the start-up tab sends the start-up back to Songs and takes it off the spinner.
        layOut(tabs);
        // Every row fits in the laid-out height, so child index equals slot, and child 2 is
        // Artists after the move.
        tabs.getChildAt(2).performClick();
        assertFalse(prefs().getBoolean(AppPreferents.KEY_TAB_ENABLE[Constants.ARTIST_TAB], true));
        assertEquals(Constants.SONGS_TAB, prefs().getInt(AppPreferents.KEY_TAB_LIBRARY_STARTUP, 1));
        // The hidden tab leaves the start-up spinner, which goes from 5 entries to 4.
        assertEquals(4, startup.getAdapter().getCount());
        // Songs can't be hidden.
        tabs.getChildAt(1).performClick();
        assertTrue(prefs().getBoolean(AppPreferents.KEY_TAB_ENABLE[Constants.SONGS_TAB], true));

        // Reset asks for confirmation first. The positive button is clicked on the latest dialog,
        // then the looper runs the work it posted.
        activity.findViewById(R.id.resetButton).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After reset the slot order, the enabled flags and the spinner's 5 entries are all back.
        assertEquals(Constants.ALBUM_TAB, prefs().getInt(AppPreferents.KEY_TAB[2], -1));
        assertTrue(prefs().getBoolean(AppPreferents.KEY_TAB_ENABLE[Constants.ARTIST_TAB], false));
        assertEquals(5, startup.getAdapter().getCount());
    }

    /**
     * An exact 480 x 4000 px measure gives room for every row. layout then places them as children
     * the test can click.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    @Test
    public void lockScreenPageWritesOnOffAndMode() {
        LockScreenSettingActivity activity = Robolectric.setupActivity(LockScreenSettingActivity.class);
        SwitchCompat lockScreen = activity.findViewById(R.id.lockScreenSwitch);
        AppCompatSpinner mode = activity.findViewById(R.id.lockScreenModeSpinner);
        // The lock screen starts on, with mode 0.
        assertTrue(lockScreen.isChecked());
        assertEquals(0, mode.getSelectedItemPosition());

        lockScreen.performClick();
        choose(mode, 1);

        assertFalse(prefs().getBoolean(AppPreferents.KEY_LOCKSCREEN, true));
        assertEquals(1, prefs().getInt(AppPreferents.KEY_LOCKSCREEN_MODE, 0));
        // The spinner's label at position 1 is the "always" mode string.
        assertEquals(context.getString(R.string.setting_lock_screen_always), mode.getSelectedItem());
    }
}
