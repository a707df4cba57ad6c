package com.talvolio.HDMusicPlayer.data;

import android.content.Context;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.data.model.theme.LockscreenTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in lock-screen themes. Index 0 (id -1, the simple screen) is the fallback; each id
 * equals its type, which MusicService maps to an activity.
 */
public class LockscreenThemeData {

    public static List<LockscreenTheme> getDefaultTheme(Context context) {
        List<LockscreenTheme> themes = new ArrayList<>();
        themes.add(defaultTheme(-1, context.getString(R.string.lock_theme_simple)));
        themes.add(defaultTheme(-2, context.getString(R.string.lock_theme_seekbar)));
        themes.add(defaultTheme(-3, context.getString(R.string.lock_theme_star)));
        return themes;
    }

    private static LockscreenTheme defaultTheme(int id, String name) {
        LockscreenTheme theme = new LockscreenTheme();
        theme.setId(id);
        theme.setType(id);
        theme.setName(name);
        theme.setDefault(true);
        theme.setDownloaded(true);
        return theme;
    }
}
