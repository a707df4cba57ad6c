/*
 * Setters are instance methods that stage a value on the inherited editor and return this, so
 * calls can be chained. Getters are static and read the preferences directly through the inherited
 * prefs. They share names with the setters and differ only by taking a Context. Colour getters
 * resolve their fallback colour resource on every read. The constructor is private, so editing
 * starts at editTheme, which shadows ThemeStore's version and returns this type so the added
 * setters can be chained.
 */
package com.talvolio.HDMusicPlayer.UITheme.themehelper;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.kabouzeid.appthemehelper.ThemeStore;
import com.talvolio.HDMusicPlayer.R;

/**
 * The current skin: its colours, background image and flags. It is kept in ThemeStore's
 * preferences, so ThemeStore reads the primary, accent and primary text colours written here,
 * and ATHActivity sees each commit. A value never stored is the built-in "Default Theme"'s (the
 * app theme gives ThemeStore's three). primaryColor and textColorPrimary are ThemeStore's getters.
 */
public class MyThemeStore extends ThemeStore {
    /**
     * These keys share one preferences file with ThemeStore's own keys, so a clashing name would
     * overwrite that value.
     */
    private static final String KEY_HEADER_TEXT_COLOR = "header_text_color";
    private static final String KEY_TEXT_COLOR_SECONDARY = "text_color_secondary";
    private static final String KEY_ITEM_NORMAL_COLOR = "item_background_normal_color";
    private static final String KEY_ITEM_ODD_COLOR = "item_background_odd_color";
    private static final String KEY_ITEM_SELECTED_COLOR = "item_background_selected_color";
    private static final String KEY_LIST_BACKGROUND_COLOR = "list_background_color";
    private static final String KEY_BACKGROUND_DRAWABLE = "background_drawable_id";
    private static final String KEY_USE_SURFACE = "use_surface";
    private static final String KEY_DARK = "is_dark";

    /**
     * Private, so callers must go through editTheme.
     */
    private MyThemeStore(Context context) {
        super(context);
    }

    /**
     * Setters only stage values on this editor. Nothing is stored until commit.
     */
    public static MyThemeStore editTheme(@NonNull Context context) {
        return new MyThemeStore(context);
    }

    /**
     * Writes ThemeStore's own key, so ThemeStore.primaryColor(Context) returns this value after
     * commit.
     */
    public MyThemeStore primaryColor(int color) {
        mEditor.putInt(KEY_PRIMARY_COLOR, color);
        return this;
    }

    public MyThemeStore accentColor(int color) {
        mEditor.putInt(KEY_ACCENT_COLOR, color);
        return this;
    }

    /**
     * Also a ThemeStore key, read by ThemeStore's textColorPrimary getter.
     */
    public MyThemeStore textColorPrimary(int color) {
        mEditor.putInt(KEY_TEXT_COLOR_PRIMARY, color);
        return this;
    }

    public MyThemeStore headerTextColor(int color) {
        mEditor.putInt(KEY_HEADER_TEXT_COLOR, color);
        return this;
    }

    public MyThemeStore textColorSecondary(int color) {
        mEditor.putInt(KEY_TEXT_COLOR_SECONDARY, color);
        return this;
    }

    public MyThemeStore itemBackgroundNormalColor(int color) {
        mEditor.putInt(KEY_ITEM_NORMAL_COLOR, color);
        return this;
    }

    public MyThemeStore itemBackgroundOddColor(int color) {
        mEditor.putInt(KEY_ITEM_ODD_COLOR, color);
        return this;
    }

    public MyThemeStore itemBackgroundSelectedColor(int color) {
        mEditor.putInt(KEY_ITEM_SELECTED_COLOR, color);
        return this;
    }

    public MyThemeStore listBackgroundColor(int color) {
        mEditor.putInt(KEY_LIST_BACKGROUND_COLOR, color);
        return this;
    }

    /**
     * Stores the resource id as a plain int, so it only stays valid while the app's resource ids
     * stay the same.
     */
    public MyThemeStore setBackgroundDrawableId(@DrawableRes int drawableId) {
        mEditor.putInt(KEY_BACKGROUND_DRAWABLE, drawableId);
        return this;
    }

    public MyThemeStore setIsUseSurface(boolean useSurface) {
        mEditor.putBoolean(KEY_USE_SURFACE, useSurface);
        return this;
    }

    public MyThemeStore setIsDark(boolean dark) {
        mEditor.putBoolean(KEY_DARK, dark);
        return this;
    }

    /**
     * Overloads the setter of the same name; the Context parameter picks this static reader.
     */
    public static int headerTextColor(@NonNull Context context) {
        return color(context, KEY_HEADER_TEXT_COLOR, R.color.soundCloundTextHeader);
    }

    public static int itemBackgroundNormalColor(@NonNull Context context) {
        return color(context, KEY_ITEM_NORMAL_COLOR, R.color.soundCloundItemNormalBackground);
    }

    public static int itemBackgroundOddColor(@NonNull Context context) {
        return color(context, KEY_ITEM_ODD_COLOR, R.color.soundCloundItemOddBackground);
    }

    public static int itemBackgroundSelectedColor(@NonNull Context context) {
        return color(context, KEY_ITEM_SELECTED_COLOR, R.color.soundCloundItemSelectedBackground);
    }

    public static int listBackgroundColor(@NonNull Context context) {
        return color(context, KEY_LIST_BACKGROUND_COLOR, R.color.soundCloundListBackground);
    }

    /**
     * R.drawable.ic_done means no background image.
     */
    @DrawableRes
    public static int backgroundDrawableId(@NonNull Context context) {
        // Compare the value with R.drawable.ic_done before loading it as a background.
        return prefs(context).getInt(KEY_BACKGROUND_DRAWABLE, R.drawable.ic_done);
    }

    public static boolean isUseSurface(@NonNull Context context) {
        // Defaults to true, so a skin never saved uses the surface.
        return prefs(context).getBoolean(KEY_USE_SURFACE, true);
    }

    public static boolean isDark(@NonNull Context context) {
        // Also defaults to true when no value has been stored.
        return prefs(context).getBoolean(KEY_DARK, true);
    }

    /**
     * The fallback is resolved before the lookup, on each call, even when a stored value exists.
     */
    private static int color(Context context, String key, int defaultColorRes) {
        return prefs(context).getInt(key, ContextCompat.getColor(context, defaultColorRes));
    }
}
