package com.talvolio.HDMusicPlayer.UITheme.lockscreen.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.framework.backgroundsky.SkyNoteBackgroundView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lock screen of online theme type 1: fireflies drawn by the sky view, from the config.json the
 * theme installed.
 */
public class OnlineLockScreenType1FireFlyActivity extends LockscreenActivity {
    /** The sky view's config slot of this screen (1 is the skin surface's). */
    static final int SKY_SCREEN_ID = 3;

    public static void installConfig(Context context, JSONObject json) throws JSONException {
        SkyNoteBackgroundView.installConfig(SKY_SCREEN_ID, context, json);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lockscreen_sky;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skyBackgroundView.initConfig(this, SKY_SCREEN_ID);
    }
}
