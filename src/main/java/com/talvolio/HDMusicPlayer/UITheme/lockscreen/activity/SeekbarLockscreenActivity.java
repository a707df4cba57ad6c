/*
 * Adds a live seek bar to the simple lock screen. One Runnable, posted on the main-thread Handler,
 * sets the bar's range and position from MusicPlayerRemote and reposts itself each second. It runs
 * while the activity is resumed and pauses while the user drags the thumb. Releasing the thumb
 * seeks and restarts it.
 */
package com.talvolio.HDMusicPlayer.UITheme.lockscreen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.SeekBar;

import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;

/**
 * Lock screen of theme type -2: the simple one plus a seek bar that follows the song each second
 * and seeks where the user lets it go.
 */
public class SeekbarLockscreenActivity extends LockscreenActivity {
    /**
     * Created during activity construction on the main thread, so it posts to the main looper and
     * the updater may touch views.
     */
    private final Handler handler = new Handler();
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Max and progress share one unit, milliseconds. A progress of 30000 on a max of
            // 180000 puts the thumb at one sixth.
            seekBar.setMax(MusicPlayerRemote.getSongDurationMillis());
            seekBar.setProgress(MusicPlayerRemote.getSongProgressMillis());
            // Reposting itself keeps a single chain alive. Every stop point removes it before
            // anything restarts it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only this screen makes the bar visible; the base class never changes its visibility.
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the chain so the timed updates don't pull the thumb back while it is being
                // dragged.
                handler.removeCallbacks(progressUpdater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The progress is in milliseconds, the same unit as the max, so it goes straight
                // to seekTo.
                MusicPlayerRemote.seekTo(seekBar.getProgress());
                // Refreshes the bar at once and restarts the chain that onStartTrackingTouch
                // stopped.
                progressUpdater.run();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the chain each time the screen is shown. onPause ends it, so it never runs twice.
        progressUpdater.run();
    }

    @Override
    protected void onPause() {
        // Keeps the Handler from updating a hidden screen and from holding the activity through
        // queued posts.
        handler.removeCallbacks(progressUpdater);
        super.onPause();
    }
}
