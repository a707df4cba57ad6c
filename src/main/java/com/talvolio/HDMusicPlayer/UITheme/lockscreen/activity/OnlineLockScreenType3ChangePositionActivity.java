package com.talvolio.HDMusicPlayer.UITheme.lockscreen.activity;

import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * Lock screen of online theme type 3: the song and its buttons change position (top, centre or
 * bottom) each time the screen is shown.
 */
public class OnlineLockScreenType3ChangePositionActivity extends LockscreenActivity {
    private static final int[] POSITIONS = {Gravity.TOP, Gravity.CENTER, Gravity.BOTTOM};
    private final Random random = new Random();

    @Override
    protected void onResume() {
        super.onResume();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
        params.gravity = POSITIONS[random.nextInt(POSITIONS.length)];
        panel.setLayoutParams(params);
    }
}
