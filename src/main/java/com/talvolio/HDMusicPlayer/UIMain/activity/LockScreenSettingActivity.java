package com.talvolio.HDMusicPlayer.UIMain.activity;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;

import butterknife.BindView;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;

/**
 * Lock-screen settings: on/off ("lockscreen", default on) and when it shows ("lockscreenMode":
 * 0 only while music plays, 1 on every screen-off), as MusicService reads them.
 */
public class LockScreenSettingActivity extends BaseSettingActivity {
    private static final int[] MODE_STRINGS = {R.string.setting_lock_screen_only_playing, R.string.setting_lock_screen_always};

    @BindView(R.id.lockScreenSwitch)
    SwitchCompat lockScreenSwitch;
    @BindView(R.id.lockScreenModeSpinner)
    AppCompatSpinner modeSpinner;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_screen_setting;
    }

    @Override
    protected void initialConfiguration() {
        bindSwitch(lockScreenSwitch, AppPreferents.KEY_LOCKSCREEN, true, null);
        bindSpinner(modeSpinner, MODE_STRINGS, AppPreferents.KEY_LOCKSCREEN_MODE, 0);
    }
}
