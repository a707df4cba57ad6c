/*
 * Shows visualizer themes in two swipeable tabs, newest and installed, under a toolbar tinted from
 * the stored theme. onCreate runs in a fixed order: translucent status flag and layout, the
 * opening transition, view binding, then theming. Theming picks the dark or light toolbar into
 * currentToolbar before the pager setup and the back listener read it. An optional background
 * image is decoded to screen size into bitmap and shown in backDrop; onDestroy unbinds the views
 * and recycles that bitmap. Opening and closing animations both come from the same saved
 * transition preference.
 */
package com.talvolio.HDMusicPlayer.UITheme.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.BitmapUtils;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UIMain.ulti.TabHelper;
import com.talvolio.HDMusicPlayer.UITheme.fragment.VisualizerThemeInstalledFragment;
import com.talvolio.HDMusicPlayer.UITheme.fragment.VisualizerThemeNewestFragment;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.kabouzeid.appthemehelper.ThemeStore;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MoreVisualizerThemeActivity extends AppCompatActivity {
    @BindView(R.id.viewpager1)
    protected ViewPager viewPager;

    @BindView(R.id.backDrop)
    protected ImageView backDrop;

    @BindView(R.id.background)
    protected LinearLayout background;

    @BindView(R.id.toolBarDark)
    protected Toolbar toolBarDark;

    @BindView(R.id.toolBarLight)
    protected Toolbar toolBarLight;

    @BindView(R.id.tab1)
    protected SmartTabLayout viewPagerTab;

    /**
     * Filled with the primary theme color in initialTheme; the translucent status flag set in
     * onCreate lets window content draw under the system status bar.
     */
    @BindView(R.id.status_bar)
    View statusBar;

    /**
     * Set by initialTheme to either the dark or the light toolbar; it is null before that and
     * again after releaseData, so every use must come after initialTheme.
     */
    protected Toolbar currentToolbar;
    /**
     * Decoded only when a custom background drawable is selected, otherwise it stays null, which
     * is why releaseData checks it before recycling.
     */
    Bitmap bitmap;
    private Unbinder unbinder;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        );
        setContentView(R.layout.activity_more_visualizer_theme);

        // Called in onCreate so the pair chosen from the saved preference becomes this activity's
        // entrance animation.
        initialTransitionEffect();
        // Binding must come before initialTheme and the other setup calls, because they all
        // dereference the bound view fields.
        unbinder= ButterKnife.bind(this);

        // initialTheme assigns currentToolbar, which initialConfiguration passes to
        // setSupportActionBar and initialListener attaches a listener to; running either of those
        // first would dereference null.
        initialTheme();
        initialConfiguration();
        initialListener();
    }


    private void initialListener() {
        // The navigation icon acts as back, so it also plays the closing animation chosen in
        // onBackPressed.
        currentToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so views inflated by this activity get its font
        // handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void initialConfiguration() {

        // Pages follow add order: page 0 is newest and page 1 installed, each titled from its
        // string resource, with the adapter creating each fragment from its class.
        FragmentPagerItems.Creator creator= FragmentPagerItems.with(this);
        creator.add(R.string.newest, VisualizerThemeNewestFragment.class);
        creator.add(R.string.installed, VisualizerThemeInstalledFragment.class);

        FragmentPagerItemAdapter adapter= new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());

        viewPager.setAdapter(adapter);
        // The adapter is set first so the tab strip has pages to build its tabs from; after this,
        // tab taps and swipes stay in step.
        viewPagerTab.setViewPager(viewPager);
        setSupportActionBar(currentToolbar);
    }

    private void initialTheme() {
        // Dark themes use toolBarDark with a black_100 title, light themes toolBarLight with
        // black_900; the other toolbar is set to GONE so it takes no space.
        if(MyThemeStore.isDark(this)){
            currentToolbar= toolBarDark;
            toolBarLight.setVisibility(View.GONE);
            toolBarDark.setTitleTextColor(ContextCompat.getColor(this, R.color.black_100));
        }else{
            currentToolbar= toolBarLight;
            toolBarDark.setVisibility(View.GONE);
            toolBarLight.setTitleTextColor(ContextCompat.getColor(this, R.color.black_900));
        }


        // When the id equals ic_done nothing is decoded, bitmap stays null and backDrop keeps what
        // the layout gives it.
        if( R.drawable.ic_done != MyThemeStore.backgroundDrawableId(this) ) { //image custom
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            // The display size is passed as the requested size; for example a 1080x1920 display
            // asks for 1080 by 1920.
            bitmap = BitmapUtils.decodeSampledBitmapFromResource(getResources(),
                    MyThemeStore.backgroundDrawableId(this),
                    width,
                    height);

            backDrop.setImageBitmap(bitmap);
        }

        // Pager, status bar view and toolbar take MyThemeStore colors, while the tab strip's
        // indicator and background read ThemeStore's accent and primary colors.
        viewPager.setBackgroundColor(MyThemeStore.listBackgroundColor(this));

        statusBar.setBackgroundColor(MyThemeStore.primaryColor(this));
        currentToolbar.setBackgroundColor(MyThemeStore.primaryColor(this));

        // Set here, before initialConfiguration attaches the pager, because the tab strip builds
        // its tab views when setViewPager runs.
        viewPagerTab.setCustomTabView(new TabHelper.ThemeTabProvider(this));
        viewPagerTab.setSelectedIndicatorColors(ThemeStore.accentColor(this));
        viewPagerTab.setBackgroundColor(ThemeStore.primaryColor(this));
        viewPagerTab.setDefaultTabTextColor(MyThemeStore.headerTextColor(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and drops view references, frees the decoded bitmap and
        // clears currentToolbar.
        releaseData();
    }

    private void releaseData() {
        // Guarded because unbinder is only assigned once onCreate reaches the bind call.
        if(unbinder!= null)
            unbinder.unbind();
        if (bitmap != null) {
            bitmap.recycle();
        }
        currentToolbar= null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed has finished the activity, so the pair applies to this
        // exit. It reads the same preference as initialTransitionEffect, defaulting to FADE. For
        // example, ZOOM_IN closes with unzoom_out_400, and SLIDE_FROM_RIGHT closes by sliding out
        // to the right. Unmatched values reach default and keep the system animation.
        switch (AppPreferents.getInstance(this).getInt("transitionOpenActivity", Constants.OpenActivityTransformer.FADE)) {
            case Constants.OpenActivityTransformer.ZOOM_IN:
                overridePendingTransition(R.anim.activity_fade_in, R.anim.unzoom_out_400);
                break;
            case Constants.OpenActivityTransformer.FLIP_HORIZONTAL:
                overridePendingTransition(R.anim.flip_horizontal_in, R.anim.flip_horizontal_out);
                break;
            case Constants.OpenActivityTransformer.FLIP_VERTICAL:
                overridePendingTransition(R.anim.flip_vertical_in, R.anim.flip_vertical_out);
                break;
            case Constants.OpenActivityTransformer.DISAPPEAR_BOTTOM_RIGHT:
                overridePendingTransition(R.anim.disappear_bottom_right_in, R.anim.activity_fade_out);
                break;
            case Constants.OpenActivityTransformer.DISAPPEAR_TOP_LEFT:
                overridePendingTransition(R.anim.disappear_top_left_in, R.anim.activity_fade_out);
                break;
            case Constants.OpenActivityTransformer.APPEAR_BOTTOM_RIGHT:
                overridePendingTransition(R.anim.activity_fade_in, R.anim.disappear_bottom_right_out);
                break;
            case Constants.OpenActivityTransformer.APPEAR_TOP_LEFT:
                overridePendingTransition(R.anim.activity_fade_in, R.anim.disappear_top_left_out);
                break;
            case Constants.OpenActivityTransformer.SLIDE_FROM_RIGHT:
                overridePendingTransition(R.anim.activity_slide_in_from_left_300, R.anim.activity_slide_out_to_right_300);
                break;
            case Constants.OpenActivityTransformer.FADE:
                overridePendingTransition(R.anim.activity_fade_in_500, R.anim.activity_fade_out_300);
                break;
            default:
                break;
        }
    }

    private void initialTransitionEffect() {
        // Maps the saved style to an enter/exit pair for opening this screen. DISAPPEAR_* and
        // APPEAR_* each use here the pair that the other uses in onBackPressed, while FLIP and
        // FADE use the same pair both ways.
        switch (AppPreferents.getInstance(this).getInt("transitionOpenActivity", Constants.OpenActivityTransformer.FADE)) {
            case Constants.OpenActivityTransformer.ZOOM_IN:
                overridePendingTransition(R.anim.unzoom_in_400_offset_100, R.anim.activity_fade_out);
                break;
            case Constants.OpenActivityTransformer.FLIP_HORIZONTAL:
                overridePendingTransition(R.anim.flip_horizontal_in, R.anim.flip_horizontal_out);
                break;
            case Constants.OpenActivityTransformer.FLIP_VERTICAL:
                overridePendingTransition(R.anim.flip_vertical_in, R.anim.flip_vertical_out);
                break;
            case Constants.OpenActivityTransformer.DISAPPEAR_BOTTOM_RIGHT:
                overridePendingTransition(R.anim.activity_fade_in, R.anim.disappear_bottom_right_out);
                break;
            case Constants.OpenActivityTransformer.DISAPPEAR_TOP_LEFT:
                overridePendingTransition(R.anim.activity_fade_in, R.anim.disappear_top_left_out);
                break;
            case Constants.OpenActivityTransformer.APPEAR_BOTTOM_RIGHT:
                overridePendingTransition(R.anim.disappear_bottom_right_in, R.anim.activity_fade_out);
                break;
            case Constants.OpenActivityTransformer.APPEAR_TOP_LEFT:
                overridePendingTransition(R.anim.disappear_top_left_in, R.anim.activity_fade_out);
                break;
            case Constants.OpenActivityTransformer.SLIDE_FROM_RIGHT:
                overridePendingTransition(R.anim.activity_slide_in_from_right_300, R.anim.slide_out_to_left_30percent_220);
                break;
            case Constants.OpenActivityTransformer.FADE:
                overridePendingTransition(R.anim.activity_fade_in_500, R.anim.activity_fade_out_300);
                break;
            default:
                break;
        }
    }
}
