package com.kabouzeid.appthemehelper.util;

import android.graphics.Color;

/**
 * STAND-IN for app-theme-helper's ColorUtil (see ThemeStore).
 */
public class ColorUtil {
    /**
     * A colour is light when its perceived luminance is at least half.
     */
    public static boolean isColorLight(int color) {
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness < 0.5;
    }
}
