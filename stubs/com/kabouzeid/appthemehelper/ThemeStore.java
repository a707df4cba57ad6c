package com.kabouzeid.appthemehelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;

/**
 * STAND-IN for app-theme-helper's ThemeStore, which is not served here: the theme colours in one
 * preferences file. A colour that was never stored is read from the activity theme's attribute
 * (colorPrimary, colorAccent, android:textColorPrimary).
 */
public class ThemeStore {
    public static final String PREFS_NAME = "[[kabouzeid_app-theme-helper]]";
    public static final String KEY_PRIMARY_COLOR = "primary_color";
    public static final String KEY_ACCENT_COLOR = "accent_color";
    public static final String KEY_TEXT_COLOR_PRIMARY = "text_color_primary";
    public static final String VALUES_CHANGED = "values_changed";
    public static final String IS_CONFIGURED_KEY = "is_configured";

    protected final SharedPreferences.Editor mEditor;

    public ThemeStore(Context context) {
        mEditor = prefs(context).edit();
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Writes what was staged, and the time of the change, which ATHActivity compares.
     */
    public void commit() {
        mEditor.putLong(VALUES_CHANGED, System.currentTimeMillis())
                .putBoolean(IS_CONFIGURED_KEY, true)
                .commit();
    }

    public static int primaryColor(Context context) {
        return prefs(context).getInt(KEY_PRIMARY_COLOR,
                themeColor(context, android.support.v7.appcompat.R.attr.colorPrimary));
    }

    public static int accentColor(Context context) {
        return prefs(context).getInt(KEY_ACCENT_COLOR,
                themeColor(context, android.support.v7.appcompat.R.attr.colorAccent));
    }

    public static int textColorPrimary(Context context) {
        return prefs(context).getInt(KEY_TEXT_COLOR_PRIMARY, themeColor(context, android.R.attr.textColorPrimary));
    }

    static boolean didThemeValuesChange(Context context, long since) {
        return prefs(context).getLong(VALUES_CHANGED, -1) > since;
    }

    private static int themeColor(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }
}
