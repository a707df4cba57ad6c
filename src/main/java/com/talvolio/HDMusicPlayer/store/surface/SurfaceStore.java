/*
 * Stores surface theme settings in their own private preferences file. Per-theme values get keys
 * built from a prefix, the theme id and the value key. Like the lock screen store, the setters
 * queue on one shared editor and return this for chaining. commit() writes everything together
 * with a timestamp and the configured flag. The static getters rebuild the same keys, so they read
 * back what the setters committed.
 */
package com.talvolio.HDMusicPlayer.store.surface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.CheckResult;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

public class SurfaceStore implements SurfaceStorePrefKeys, SurfaceStoreInterface {

    protected final Context mContext;
    protected final SharedPreferences.Editor mEditor;
    /**
     * Key layout: prefix + id + valueKey. For example, theme 2 with key "Color" gives
     * "lock2Color".
     */
    private static final String LOCK_KEY_PREFIX = "lock";

    public static SurfaceStore editTheme(@NonNull Context context) {
        return new SurfaceStore(context);
    }

    @CheckResult
    @NonNull
    protected static SharedPreferences prefs(@NonNull Context context) {
        return context.getSharedPreferences(CONFIG_PREFS_KEY_DEFAULT, Context.MODE_PRIVATE);
    }

    public SurfaceStore(@NonNull Context context) {
        this.mContext = context;
        // The setters share this editor, so nothing reaches disk before commit().
        this.mEditor = prefs(context).edit();
    }

    @Override
    public SurfaceStore themeType(int themeType) {
        // Stored under a fixed key without the per-theme prefix, so it is one global value.
        mEditor.putInt(KEY_THEME_TYPE, themeType);
        return this;
    }

    @Override
    public SurfaceStore putInt(int screenThemeId, String valueKey, int value) {
        mEditor.putInt(LOCK_KEY_PREFIX +
                screenThemeId + valueKey, value);
        return this;
    }

    @Override
    public SurfaceStore putFloat(int screenThemeId, String valueKey, float value) {
        mEditor.putFloat(LOCK_KEY_PREFIX +
                screenThemeId + valueKey, value);
        return this;
    }

    @Override
    public SurfaceStore putString(int screenThemeId, String valueKey, String value) {
        mEditor.putString(LOCK_KEY_PREFIX +
                screenThemeId + valueKey, value);
        return this;
    }

    /**
     * value is unboxed, so it must not be null.
     */
    @Override
    public SurfaceStore putBoolean(int screenThemeId, String valueKey, Boolean value) {
        mEditor.putBoolean(LOCK_KEY_PREFIX +
                screenThemeId + valueKey, value);
        return this;
    }

    @Override
    public void commit() {
        // Writes the queued values, the change timestamp and the configured flag in one
        // synchronous commit.
        mEditor.putLong(VALUES_CHANGED, System.currentTimeMillis())
                .putBoolean(IS_CONFIGURED_KEY, true)
                .commit();
    }

    @CheckResult
    public static boolean isConfigured(Context context) {
        return prefs(context).getBoolean(IS_CONFIGURED_KEY, false);
    }

    @SuppressLint("CommitPrefEdits")
    public static boolean isConfigured(Context context, @IntRange(from = 0, to = Integer.MAX_VALUE) int newVersion) {
        final SharedPreferences prefs = prefs(context);
        // Example: with 5 stored, newVersion 6 stores 6 and returns false, while 5 returns true. A
        // missing key reads -1.
        if (newVersion > prefs.getInt(IS_CONFIGURED_VERSION_KEY, -1)) {
            prefs.edit().putInt(IS_CONFIGURED_VERSION_KEY, newVersion).commit();
            return false;
        }
        return true;
    }

    @CheckResult
    @ColorInt
    public static int themeType(@NonNull Context context) {
        // Returns -1 when no theme type has been committed.
        return prefs(context).getInt(KEY_THEME_TYPE, -1);
    }

    public static int getInt(@NonNull Context context, int screenThemeId, String valueKey, int defaultValue) {
        // Uses the same key formula as putInt, so getInt(ctx, 2, "x", 0) reads what putInt(2, "x",
        // v) committed.
        return prefs(context).getInt(LOCK_KEY_PREFIX +
                screenThemeId + valueKey, defaultValue);
    }

    public static float getFloat(@NonNull Context context, int screenThemeId, String valueKey, float defaultValue) {
        return prefs(context).getFloat(LOCK_KEY_PREFIX +
                screenThemeId + valueKey, defaultValue);
    }

    public static String getString(@NonNull Context context, int screenThemeId, String valueKey, String defaultValue) {
        return prefs(context).getString(LOCK_KEY_PREFIX +
                screenThemeId + valueKey, defaultValue);
    }

    public static Boolean getBoolean(@NonNull Context context, int screenThemeId, String valueKey, Boolean defaultValue) {
        // defaultValue is unboxed, so it must not be null. The result is the boxed primitive.
        return prefs(context).getBoolean(LOCK_KEY_PREFIX +
                screenThemeId + valueKey, defaultValue);
    }
}
