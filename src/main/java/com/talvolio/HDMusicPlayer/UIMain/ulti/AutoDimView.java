/*
 * Schedules and cancels message 1 on a handler passed in by the caller, removing any pending copy
 * before each send so that the new one replaces it. A static isPin flag blocks startAutoDim, which
 * uses a 4500 ms delay, and also blocks stopAutoDimView. It does not block autoDimView, which
 * takes its delay from the caller.
 */
package com.talvolio.HDMusicPlayer.UIMain.ulti;

import android.os.Handler;

public class AutoDimView {
    public static boolean isPin = false;
    private static final int NO_REPLY_TOUCH_TIME = 4500;

    public static void autoDimView(Handler mAutoDimHandler, int time) {
        mAutoDimHandler.removeMessages(1);
        mAutoDimHandler.sendEmptyMessageDelayed(1, time);
    }

    public static void startAutoDim(Handler mAutoDimHandler) {
        if (isPin) {
            return;
        }
        mAutoDimHandler.removeMessages(1);
        mAutoDimHandler.sendEmptyMessageDelayed(1, NO_REPLY_TOUCH_TIME);
    }

    public static void stopAutoDimView(Handler mAutoDimHandler) {
        if (isPin) {
            return;
        }

        // Only this method tolerates a null handler.
        if (mAutoDimHandler != null) {
            mAutoDimHandler.removeMessages(1);
        }
    }
}
