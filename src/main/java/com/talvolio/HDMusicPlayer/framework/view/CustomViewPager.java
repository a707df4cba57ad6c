package com.talvolio.HDMusicPlayer.framework.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A ViewPager that reports a swipe to the right on its first page, where it can't scroll further,
 * so the screen can open the navigation drawer.
 */
public class CustomViewPager extends ViewPager {
    private final SwipeOutDetector detector;

    public interface OnSwipeOutListener {
        void onSwipeOutAtStart();
    }

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new SwipeOutDetector(ViewConfiguration.get(context).getScaledTouchSlop() * 4);
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        detector.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        detector.onTouch(event, getCurrentItem() == 0);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouch(event, getCurrentItem() == 0);
        return super.onTouchEvent(event);
    }

    /**
     * Tells a horizontal drag to the right, longer than the distance given, made where the view
     * is at its start; it fires once per gesture. CustomRecycleView uses it too.
     */
    static class SwipeOutDetector {
        private final float distance;
        private float downX, downY;
        private boolean fired;
        CustomViewPager.OnSwipeOutListener listener;

        SwipeOutDetector(float distance) {
            this.distance = distance;
        }

        void onTouch(MotionEvent event, boolean atStart) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    fired = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - downX;
                    if (!fired && atStart && listener != null && dx > distance
                            && dx > Math.abs(event.getY() - downY)) {
                        fired = true;
                        listener.onSwipeOutAtStart();
                    }
                    break;
            }
        }
    }
}
