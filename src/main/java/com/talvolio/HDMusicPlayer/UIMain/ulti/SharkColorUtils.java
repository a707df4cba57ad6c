package com.talvolio.HDMusicPlayer.UIMain.ulti;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Colour helpers: a bitmap's average colour (for toolbar scrims) and colours with a new alpha.
 */
public class SharkColorUtils {

    /** The average opaque colour of the bitmap, or defaultColor if there is none to take. */
    public static int getColor(Bitmap bitmap, int defaultColor) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return defaultColor;
        }
        Bitmap one = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        int color = one.getPixel(0, 0);
        if (one != bitmap) {
            one.recycle();
        }
        return Color.alpha(color) == 0 ? defaultColor : color | 0xff000000;
    }

    /** The colour with its alpha replaced (0..255). */
    public static int alpha(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
