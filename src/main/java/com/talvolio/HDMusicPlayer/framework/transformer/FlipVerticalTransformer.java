package com.talvolio.HDMusicPlayer.framework.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page swipe animation "flip vertical" (setting "transitionSwipe"). position is the page's place relative to
 * the current page: 0 current, -1 one page left, 1 one page right.
 */
public class FlipVerticalTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // The page turns over about its horizontal axis; only the half facing the viewer shows.
        page.setTranslationX(-page.getWidth() * position);
        page.setRotationX(-180f * position);
        page.setAlpha(Math.abs(position) < 0.5f ? 1f : 0f);
    }
}
