/*
 * Sends debug messages to Android's log under the given tag.
 */
package com.talvolio.HDMusicPlayer.UIMain.ulti;

import android.util.Log;

/**
 * The app's debug log.
 */
public class MyLog {
    public static void d(String tag, String message) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.d(tag, String.valueOf(message));
    }
}
