/*
 * Queues lock screen settings on one editor of a private preferences file and reads them back
 * through static methods. The setters return this so calls can be chained, and nothing is written
 * until commit(). commit() also stamps the change time and sets the configured flag in the same
 * write. Each static reader opens the same file by name on every call, so it sees only committed
 * values.
 */
package com.talvolio.HDMusicPlayer.UITheme.lockscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.CheckResult;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.kabouzeid.appthemehelper.ThemeStore;

/**
 * Preferences of the lock screen in use: its theme type, which picks the activity MusicService
 * opens, and the folder of a downloaded theme.
 */
public class LockStore implements LockStorePrefKeys, LockStoreInterface {
    protected final Context mContext;
    protected final SharedPreferences.Editor mEditor;

    public static LockStore editTheme(@NonNull Context context) {
        return new LockStore(context);
    }

    @SuppressLint({"CommitPrefEdits"})
    public LockStore(@NonNull Context context) {
        this.mContext = context;
        // One editor per instance is shared by every setter, so values queued by several calls
        // land together on commit.
        this.mEditor = prefs(context).edit();
    }

    @CheckResult
    @NonNull
    protected static SharedPreferences prefs(@NonNull Context context) {
        return context.getSharedPreferences(CONFIG_PREFS_KEY_DEFAULT, Context.MODE_PRIVATE);
    }

    public static void markChanged(@NonNull Context context) {
        // Commits through the appthemehelper ThemeStore, not through this class's own preferences
        // file.
        new ThemeStore(context).commit();
    }

    @CheckResult
    public static boolean isConfigured(Context context) {
        // Reads the same key that commit() sets, so this stays false until the first commit.
        return prefs(context).getBoolean("is_configured", false);
    }

    @SuppressLint({"CommitPrefEdits"})
    public static boolean isConfigured(Context context, @IntRange(from = 0, to = Integer.MAX_VALUE) int newVersion) {
        SharedPreferences prefs = prefs(context);
        // Example: with 3 stored, passing 3 returns true and writes nothing, while passing 4
        // stores 4 and returns false. A missing key reads -1, so even version 0 returns false the
        // first time.
        if (newVersion <= prefs.getInt("is_configured_version", -1)) {
            return true;
        }
        // Synchronous commit, so a call made straight after already sees the new version.
        prefs.edit().putInt("is_configured_version", newVersion).commit();
        return false;
    }

    @Override
    public LockStore themeType(int lockscreenType){
        mEditor.putInt("lockscreentype", lockscreenType);
        return this;
    }

    @Override
    public LockStore lockThemePath(String path) {
        mEditor.putString(KEY_LOCK_THEME_PATH, path);
        return this;
    }

    public static int themeType(@NonNull Context context) {
        // Returns 0 when no type has ever been committed.
        return prefs(context).getInt("lockscreentype", 0);
    }

    @Override
    public void commit() {
        // The timestamp and the configured flag go into the same synchronous write as the queued
        // values. The boolean result of commit is ignored.
        mEditor.putLong(VALUES_CHANGED, System.currentTimeMillis())
                .putBoolean(IS_CONFIGURED_KEY, true)
                .commit();
    }
}
