package com.talvolio.HDMusicPlayer.framework.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page swipe animation "foreground to background" (setting "transitionSwipe"). position is the page's place relative to
 * the current page: 0 current, -1 one page left, 1 one page right.
 */
public class ForegroundToBackgroundTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // The page leaving to the left shrinks into the background.
        float scale = position < 0 ? Math.max(0.5f, 1f + position * 0.5f) : 1f;
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(position < 0 ? -page.getWidth() * position : 0f);
    }
}
