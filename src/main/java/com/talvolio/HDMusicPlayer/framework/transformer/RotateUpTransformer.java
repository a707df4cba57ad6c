package com.talvolio.HDMusicPlayer.framework.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page swipe animation "rotate up" (setting "transitionSwipe"). position is the page's place relative to
 * the current page: 0 current, -1 one page left, 1 one page right.
 */
public class RotateUpTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // The pages swing about a point above their top edge.
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(0f);
        page.setRotation(-15f * position);
    }
}
