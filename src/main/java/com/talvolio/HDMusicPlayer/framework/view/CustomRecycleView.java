/*
 * Reports a rightward horizontal drag across a list so the screen can react to it, for example by
 * opening a drawer. The list always counts as being at its start. Touch events reach the detector
 * from both the intercept and the touch callbacks, and the detector's own flag stops a second
 * report within one gesture.
 */
package com.talvolio.HDMusicPlayer.framework.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A list that reports a swipe to the right across it, so the screen can open the navigation
 * drawer (see CustomViewPager).
 */
public class CustomRecycleView extends RecyclerView {
    private final CustomViewPager.SwipeOutDetector detector;

    public interface OnSwipeOutListener extends CustomViewPager.OnSwipeOutListener {
    }

    public CustomRecycleView(Context context) {
        this(context, null);
    }

    public CustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The drag must pass four times the system touch slop before it counts, so small scroll
        // jitter is ignored.
        detector = new CustomViewPager.SwipeOutDetector(ViewConfiguration.get(context).getScaledTouchSlop() * 4);
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        detector.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Always passing true means a long enough rightward drag fires wherever the list is
        // scrolled.
        detector.onTouch(event, true);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouch(event, true);
        return super.onTouchEvent(event);
    }
}
