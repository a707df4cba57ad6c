package com.kabouzeid.appthemehelper.util;

import android.content.Context;
import android.graphics.Color;

/**
 * STAND-IN for app-theme-helper's MaterialValueHelper (see ThemeStore).
 */
public class MaterialValueHelper {
    /**
     * The primary text colour of Material design for a light background (dark is true: dark text)
     * or for a dark one (light text).
     */
    public static int getPrimaryTextColor(Context context, boolean dark) {
        return dark ? Color.argb(0xDE, 0, 0, 0) : Color.WHITE;
    }
}
