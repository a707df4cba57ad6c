package com.kabouzeid.appthemehelper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * STAND-IN for app-theme-helper's ATHActivity (see ThemeStore): an activity that calls
 * onThemeChanged, which recreates it, when the theme was stored anew after it was created or last
 * called onThemeChanged.
 */
public class ATHActivity extends AppCompatActivity {
    private long createTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        createTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ThemeStore.didThemeValuesChange(this, createTime)) {
            createTime = System.currentTimeMillis();
            onThemeChanged();
        }
    }

    public void onThemeChanged() {
        recreate();
    }
}
