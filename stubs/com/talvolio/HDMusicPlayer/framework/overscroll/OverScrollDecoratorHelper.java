package com.talvolio.HDMusicPlayer.framework.overscroll;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * STAND-IN for the over-scroll decor library's OverScrollDecoratorHelper (the served version is
 * built on androidx): instead of the bouncing over-scroll effect, the list keeps the platform's
 * edge glow.
 */
public class OverScrollDecoratorHelper {
    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
