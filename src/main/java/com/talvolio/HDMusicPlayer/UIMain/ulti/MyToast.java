/*
 * Shows a message as an Android toast for a long or a short time; each call makes and shows a new
 * toast at once.
 */
package com.talvolio.HDMusicPlayer.UIMain.ulti;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast messages.
 */
public class MyToast {
    public static void showMessage(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showShortTimeMessage(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
