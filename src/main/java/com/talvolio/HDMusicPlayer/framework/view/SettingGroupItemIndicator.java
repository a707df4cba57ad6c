/*
 * Draws one down-arrow icon centred in a frame. The expanded state is shown by rotating that
 * arrow, either at once or with a short animation.
 */
package com.talvolio.HDMusicPlayer.framework.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.talvolio.HDMusicPlayer.R;

/**
 * The expand arrow of a settings group: points down when collapsed and up when expanded,
 * turning when the change is animated.
 */
public class SettingGroupItemIndicator extends FrameLayout {
    private AppCompatImageView arrow;

    public SettingGroupItemIndicator(Context context) {
        super(context);
        init(context);
    }

    public SettingGroupItemIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingGroupItemIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        arrow = new AppCompatImageView(context);
        arrow.setImageResource(R.drawable.ic_arrow_downward_black_24dp);
        // The arrow is sized to its content and centred, so the frame can be larger than the icon.
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setExpandedState(boolean isExpanded, boolean animate) {
        float rotation = isExpanded ? 180f : 0f;
        // Cancelling first stops an older animation from finishing later and overwriting a
        // rotation that was just set without animation.
        arrow.animate().cancel();
        // A rotation of 180 turns the down arrow to point up; the animation takes 200 ms.
        if (animate) {
            arrow.animate().rotation(rotation).setDuration(200).start();
        } else {
            arrow.setRotation(rotation);
        }
    }
}
