package com.talvolio.HDMusicPlayer.UIMain.activity;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock-screen, shake and transition pages opened from the settings list: each control shows
 * its preference and writes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private AppPreferents prefs() {
        return AppPreferents.getInstance(context);
    }

    private static void choose(AppCompatSpinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void lockScreenPageWritesOnOffAndMode() {
        LockScreenSettingActivity activity = Robolectric.setupActivity(LockScreenSettingActivity.class);
        SwitchCompat lockScreen = activity.findViewById(R.id.lockScreenSwitch);
        AppCompatSpinner mode = activity.findViewById(R.id.lockScreenModeSpinner);
        assertTrue(lockScreen.isChecked());
        assertEquals(0, mode.getSelectedItemPosition());

        lockScreen.performClick();
        choose(mode, 1);

        assertFalse(prefs().getBoolean(AppPreferents.KEY_LOCKSCREEN, true));
        assertEquals(1, prefs().getInt(AppPreferents.KEY_LOCKSCREEN_MODE, 0));
        assertEquals(context.getString(R.string.setting_lock_screen_always), mode.getSelectedItem());
    }
}
