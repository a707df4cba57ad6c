package com.talvolio.HDMusicPlayer.framework.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page swipe animation "depth page" (setting "transitionSwipe"). position is the page's place relative to
 * the current page: 0 current, -1 one page left, 1 one page right.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Pages to the left slide away; the page to the right fades in from behind, growing.
        if (position <= 0 || position >= 1) {
            page.setAlpha(position <= -1 || position >= 1 ? 0f : 1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            float scale = 0.75f + 0.25f * (1 - position);
            page.setAlpha(1 - position);
            page.setTranslationX(-page.getWidth() * position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
