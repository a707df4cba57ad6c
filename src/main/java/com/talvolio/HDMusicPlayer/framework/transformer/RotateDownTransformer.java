package com.talvolio.HDMusicPlayer.framework.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page swipe animation "rotate down" (setting "transitionSwipe"). position is the page's place relative to
 * the current page: 0 current, -1 one page left, 1 one page right.
 */
public class RotateDownTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // The pages swing about a point below their bottom edge.
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight());
        page.setRotation(15f * position);
    }
}
