/*
 * Builds the shake settings screen by giving BaseSettingActivity a layout id and an
 * initialConfiguration hook. The switch and the action spinner go through the base class's bind
 * helpers. The sensitivity bar is set up by hand: its position is read from AppPreferents when the
 * screen opens, and it is written back only when a drag ends. After each switch or bar change,
 * MusicPlayerRemote is called so playback picks up the new setting.
 */
package com.talvolio.HDMusicPlayer.UIMain.activity;

import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.widget.SeekBar;

import butterknife.BindView;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;

/**
 * Shake settings: on/off ("shake"), what a shake does ("shake_action", ShakeAction) and the
 * sensitivity ("shake_threshold"). The running service is told of each on/off and threshold change.
 */
public class ShakeSettingActivity extends BaseSettingActivity {
    /**
     * The bar shows sensitivity: threshold = MAX_THRESHOLD - progress, so the bar's range
     * 0..SENSITIVITY_RANGE stores 200..20 (the service uses threshold / 10, kept above 0).
     */
    private static final int MAX_THRESHOLD = 200;
    private static final int SENSITIVITY_RANGE = 180;

    @BindView(R.id.shakeSwitch)
    SwitchCompat shakeSwitch;
    @BindView(R.id.shakeActionSpinner)
    AppCompatSpinner shakeActionSpinner;
    @BindView(R.id.shakeSensitivitySeekBar)
    AppCompatSeekBar sensitivitySeekBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shake_setting;
    }

    @Override
    protected void initialConfiguration() {
        bindSwitch(shakeSwitch, AppPreferents.KEY_SHAKE, false, new Runnable() {
            @Override
            public void run() {
                MusicPlayerRemote.updateShakeSensorState();
            }
        });
        bindSpinner(shakeActionSpinner, Constants.SHAKE_ACTION_STRINGS, AppPreferents.KEY_SHAKE_ACTION, Constants.ShakeAction.NEXT_SONG);
        // The max is set before the progress, so a progress above the bar's default max of 100 is
        // not clipped. For example, a stored threshold of 40 becomes progress 160.
        sensitivitySeekBar.setMax(SENSITIVITY_RANGE);
        // A stored threshold of 150 puts the bar at 50. If nothing is stored,
        // Constants.SHAKE_THRESHOLD_DEFAULT is converted the same way.
        sensitivitySeekBar.setProgress(MAX_THRESHOLD - AppPreferents.getInstance(this)
                .getInt(AppPreferents.KEY_SHAKE_THRESHOLD, Constants.SHAKE_THRESHOLD_DEFAULT));
        // Only onStopTrackingTouch acts, so a drag saves one value on release rather than one for
        // every intermediate step.
        sensitivitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // ShakeSettingActivity.this is needed because plain this here is the listener, not
                // a Context. The preference is written before MusicPlayerRemote is notified, so
                // the notification follows the stored change.
                AppPreferents.getInstance(ShakeSettingActivity.this)
                        .setInt(AppPreferents.KEY_SHAKE_THRESHOLD, MAX_THRESHOLD - seekBar.getProgress());
                MusicPlayerRemote.updateShakeThreshold();
            }
        });
    }
}
