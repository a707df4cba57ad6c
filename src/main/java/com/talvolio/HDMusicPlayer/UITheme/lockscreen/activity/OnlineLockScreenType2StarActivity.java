package com.talvolio.HDMusicPlayer.UITheme.lockscreen.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UITheme.lockscreen.LockStore;
import com.talvolio.HDMusicPlayer.data.MainThemeData;
import com.talvolio.HDMusicPlayer.framework.backgroundsky.SkyNoteBackgroundView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lock screen of online theme type 2 and of the built-in star theme (-3): a star field drawn by
 * the sky view, from the config.json the theme installed.
 */
public class OnlineLockScreenType2StarActivity extends LockscreenActivity {
    /** The sky view's config slots of this screen and of the built-in theme (1 is the skin surface's). */
    static final int SKY_SCREEN_ID = 2;
    static final int DEFAULT_SKY_SCREEN_ID = 4;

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
        int skyScreenId = SKY_SCREEN_ID;
        if (LockStore.themeType(this) == -3) {
            // The built-in theme has no config.json: it shows the skins' "Stars" surface preset.
            skyScreenId = DEFAULT_SKY_SCREEN_ID;
            try {
                SkyNoteBackgroundView.installConfig(skyScreenId, this,
                        new JSONObject(MainThemeData.getDefaultSurfaceTheme(this).get(1).getConfig()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        skyBackgroundView.initConfig(this, skyScreenId);
    }
}
