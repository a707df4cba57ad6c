package com.talvolio.HDMusicPlayer.UIMain.activity;

import android.support.v7.widget.AppCompatSpinner;

import butterknife.BindView;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;

/**
 * Transition settings: the tab swipe effect ("transitionSwipe", default zoom-out slide), the
 * screen-open effect ("transitionOpen") and the settings-page effect ("transitionOpenActivity"),
 * each an index into its label array in Constants.
 */
public class TransitionSettingActivity extends BaseSettingActivity {
    @BindView(R.id.swipeSpinner)
    AppCompatSpinner swipeSpinner;
    @BindView(R.id.openSpinner)
    AppCompatSpinner openSpinner;
    @BindView(R.id.openActivitySpinner)
    AppCompatSpinner openActivitySpinner;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transition_setting;
    }

    @Override
    protected void initialConfiguration() {
        bindSpinner(swipeSpinner, Constants.TRANSITION_MOVING_STRINGS, AppPreferents.KEY_TRANSITION_SWIPE,
                Constants.ViewPagerTransformer.ZOOM_OUT_SLIDE);
        bindSpinner(openSpinner, Constants.TRANSITION_OPEN_STRINGS, AppPreferents.KEY_TRANSITION_OPEN,
                Constants.OpenPageTransformer.FADE);
        bindSpinner(openActivitySpinner, Constants.TRANSITION_OPEN_ACTIVITY_STRINGS,
                AppPreferents.KEY_TRANSITION_OPEN_ACTIVITY, Constants.OpenActivityTransformer.FADE);
    }
}
