/*
 * Small view helpers: a hit test of a point against a view's translated bounds, and hiding the
 * soft keyboard from whichever view holds focus.
 */
package com.talvolio.HDMusicPlayer.UIMain.ulti;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ViewUtils {
    /**
     * x and y are in the parent's coordinates. Translation is rounded to the nearest pixel and
     * added to the layout edges, and points on the edges count as inside. For example, left 10
     * with translationX 4.6 gives a left edge of 15.
     */
    public static boolean hitTest(View v, int x, int y) {
        final int tx = (int) (ViewCompat.getTranslationX(v) + 0.5f);
        final int ty = (int) (ViewCompat.getTranslationY(v) + 0.5f);
        final int left = v.getLeft() + tx;
        final int right = v.getRight() + tx;
        final int top = v.getTop() + ty;
        final int bottom = v.getBottom() + ty;

        return !(x < left || x > right || y < top || y > bottom);
    }

    public static void hideSoftKeyboard(@Nullable Activity activity) {
        if (activity != null) {
            View focusView = activity.getCurrentFocus();
            // With no focused view there is no window token to hide the keyboard from, so the call
            // does nothing.
            if (focusView != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
    }
}
