package com.kabouzeid.appthemehelper.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.kabouzeid.appthemehelper.ThemeStore;

/**
 * STAND-IN for app-theme-helper's ATEPrimaryTextView (see ThemeStore): a TextView in the stored
 * primary text colour.
 */
public class ATEPrimaryTextView extends TextView {
    public ATEPrimaryTextView(Context context) {
        super(context);
        init(context);
    }

    public ATEPrimaryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        setTextColor(ThemeStore.textColorPrimary(context));
    }
}
