/*
 * Hosts the skin picker: tabs built from Constants' fragment and title arrays in a
 * CustomViewPager, a toolbar and tab strip colored from the stored theme, an optional background
 * image, and a sky animation view shown only when a surface theme is set. onCreate binds the
 * views, then initialTheme picks currentToolbar before initialConfiguration and initialListener
 * use it. The public methods surfaceChange and imageChange re-apply the sky view, or the toolbar,
 * background image and colors, on the live activity. releaseImage frees the old background bitmaps
 * before a new image loads and when the activity is destroyed.
 */
package com.talvolio.HDMusicPlayer.UITheme.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.MainThemeData;
import com.talvolio.HDMusicPlayer.framework.backgroundsky.SkyNoteBackgroundView;
import com.talvolio.HDMusicPlayer.framework.view.CustomViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kabouzeid.appthemehelper.ATHActivity;
import com.kabouzeid.appthemehelper.ThemeStore;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SkinSelectActivity extends ATHActivity {
    @BindView(R.id.skyBackgroundView)
    SkyNoteBackgroundView skyBackgroundView;
    @BindView(R.id.viewpager)
    protected CustomViewPager viewPager;

    @BindView(R.id.viewpagertab)
    protected SmartTabLayout viewPagerTab;

    @BindView(R.id.toolBarDark)
    protected Toolbar toolBarDark;

    @BindView(R.id.backDrop)
    protected ImageView backDrop;

    @BindView(R.id.background)
    protected LinearLayout background;

    //toolbar
    @BindView(R.id.toolBarLight)
    protected Toolbar toolBarLight;
    private FragmentPagerItemAdapter skinTabPagerAdapter;

    @BindView(R.id.status_bar)
    View statusBar;

    /**
     * Whichever toolbar matches the current dark or light setting; imageChange can switch it after
     * creation, and onDestroy clears it.
     */
    protected Toolbar currentToolbar;
    /**
     * Holds only the bitmap decoded in initialTheme; imageChange loads through Glide straight into
     * backDrop and does not assign this field.
     */
    Bitmap bitmap;
    private Unbinder unbinder;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets window content draw under a translucent status bar; the statusBar view's color is
        // set in initialTheme.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        );
        setContentView(R.layout.activity_select_skin_theme);
        Log.d("appdebug", "onCreate");

        // Must precede initialTheme, which dereferences the bound views.
        unbinder= ButterKnife.bind(this);

        // initialTheme sets currentToolbar, which initialListener dereferences, so it has to run
        // first.
        initialTheme();
        initialConfiguration();
        initialListener();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so views inflated here get its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    private void initialListener() {
        // The listener goes only on the toolbar current at call time, which is why imageChange
        // calls this again after switching toolbars.
        currentToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    private void initialConfiguration() {

        FragmentPagerItems.Creator creator= FragmentPagerItems.with(this);
        // Tab i gets title TAB_SKIN_TITLE_IDS[i] and fragment TAB_SKIN_FRAGMENTS[i]. The loop
        // bound comes from the fragments array, so the titles array must be at least as long.
        for (int i = 0; i < Constants.TAB_SKIN_FRAGMENTS.length; i++) {
            creator.add(Constants.TAB_SKIN_TITLE_IDS[i], Constants.TAB_SKIN_FRAGMENTS[i]);

        }
        skinTabPagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
        viewPager.setAdapter(skinTabPagerAdapter);
        viewPagerTab.setViewPager(viewPager);
        // Keeps up to two pages on each side of the current one alive; with three tabs, none is
        // destroyed while swiping among them.
        viewPager.setOffscreenPageLimit(2);
        // Opens on the first tab.
        viewPager.setCurrentItem(0);
    }

    private void initialTheme() {

        // A surface theme id of -1 hides the sky view and any other id shows it; initConfig runs
        // in both cases.
        if (MainThemeData.getCurrentSurfaceThemeId(this) == -1) {
            skyBackgroundView.setVisibility(View.GONE);
        } else {
            skyBackgroundView.setVisibility(View.VISIBLE);
        }
        skyBackgroundView.initConfig(this, 1);

            // Both toolbars get an explicit visibility, not only the hidden one, because
            // imageChange repeats this choice and may need to bring back a toolbar hidden here.
            if (MyThemeStore.isDark(this)) {
                currentToolbar = toolBarDark;
                toolBarLight.setVisibility(View.GONE);
                toolBarDark.setVisibility(View.VISIBLE);
                toolBarDark.setTitleTextColor(ContextCompat.getColor(this, R.color.black_100));
            } else {
                currentToolbar = toolBarLight;
                toolBarDark.setVisibility(View.GONE);
                toolBarLight.setVisibility(View.VISIBLE);
                toolBarLight.setTitleTextColor(ContextCompat.getColor(this, R.color.black_900));
            }


            // When the id equals ic_done nothing is decoded and bitmap stays null.
            if (R.drawable.ic_done != MyThemeStore.backgroundDrawableId(this)) { //image custom
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                int height = size.y;
                // The display size is the requested size; a 1080x1920 display, for example, asks
                // for 1080 by 1920.
                bitmap = BitmapUtils.decodeSampledBitmapFromResource(getResources(),
                        MyThemeStore.backgroundDrawableId(this),
                        width,
                        height);

                backDrop.setImageBitmap(bitmap);
            }


            // The custom tab provider and the tab colors come from the stored theme: header text
            // color, with ThemeStore's primary for the background and accent for the indicator.
            viewPagerTab.setCustomTabView(new TabHelper.ThemeTabProvider(this));
            viewPagerTab.setDefaultTabTextColor(MyThemeStore.headerTextColor(this));
            viewPagerTab.setBackgroundColor(ThemeStore.primaryColor(this));
            viewPagerTab.setSelectedIndicatorColors(ThemeStore.accentColor(this));

            // Here the list background color goes on the outer background layout.
            background.setBackgroundColor(MyThemeStore.listBackgroundColor(this));
            statusBar.setBackgroundColor(MyThemeStore.primaryColor(this));
            currentToolbar.setBackgroundColor(MyThemeStore.primaryColor(this));

            // The chosen toolbar becomes the action bar before the title is set, so the skin title
            // appears on it.
            setSupportActionBar(currentToolbar);
            setTitle(R.string.skin);


    }

    /**
     * Recycles the bitmap decoded in initialTheme, then any bitmap backDrop currently shows
     * through a BitmapDrawable. Failures in the second step are caught and logged, so callers
     * continue.
     */
    public void releaseImage() {

        if (bitmap != null) {
                bitmap.recycle();
        }

        try{
            Drawable drawableEl = backDrop.getDrawable();
            // Only a BitmapDrawable exposes a bitmap to recycle; other drawable types are left as
            // they are.
            if (drawableEl != null && drawableEl instanceof BitmapDrawable) {

                Bitmap bitmap = ((BitmapDrawable) drawableEl).getBitmap();
                bitmap.recycle();
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d("appdebug", "e"+e.getMessage());
        }

    }


    /**
     * Re-initialises the sky view, marks it as on its first run, then shows or hides it by the
     * current surface theme id, where -1 means hidden.
     */
    public void surfaceChange() {

        skyBackgroundView.initConfig(this, 1);
        skyBackgroundView.setFirstTime(true);
        if (MainThemeData.getCurrentSurfaceThemeId(this) == -1) {
            skyBackgroundView.setVisibility(View.GONE);
        } else {
            skyBackgroundView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-applies the stored theme to the live screen: toolbar choice, background image and colors,
     * in the same order as initialTheme but loading the image through Glide.
     */
    public void imageChange() {

            if (MyThemeStore.isDark(this)) {
                currentToolbar = toolBarDark;
                toolBarLight.setVisibility(View.GONE);
                toolBarDark.setVisibility(View.VISIBLE);
                toolBarDark.setTitleTextColor(ContextCompat.getColor(this, R.color.black_100));
            } else {
                currentToolbar = toolBarLight;
                toolBarDark.setVisibility(View.GONE);
                toolBarLight.setVisibility(View.VISIBLE);
                toolBarLight.setTitleTextColor(ContextCompat.getColor(this, R.color.black_900));
            }

            // Frees the previous background before a new one is requested.
            releaseImage();

            if (R.drawable.ic_done != MyThemeStore.backgroundDrawableId(this)) { //image custom
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                int height = size.y;
                // Both Glide caches are skipped, so each call decodes from the resource and Glide
                // keeps no copy. override asks for a display-sized image, for example 1080 by
                // 1920.
                Glide.with(this).load(MyThemeStore.backgroundDrawableId(this))
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(width, height)
                        .into(backDrop);
            }else{
                // With the ic_done id no image is shown, which clears any earlier custom
                // background.
                backDrop.setImageBitmap(null);
            }


            viewPagerTab.setCustomTabView(new TabHelper.ThemeTabProvider(this));
            viewPagerTab.setDefaultTabTextColor(MyThemeStore.headerTextColor(this));
            viewPagerTab.setBackgroundColor(ThemeStore.primaryColor(this));
            viewPagerTab.setSelectedIndicatorColors(ThemeStore.accentColor(this));

            background.setBackgroundColor(MyThemeStore.listBackgroundColor(this));
            statusBar.setBackgroundColor(MyThemeStore.primaryColor(this));
            currentToolbar.setBackgroundColor(MyThemeStore.primaryColor(this));

            // The toolbar may have switched, so it is made the action bar again and given the back
            // listener, which initialListener had attached only to the previous one.
            setSupportActionBar(currentToolbar);
            initialListener();
            setTitle("Skin");


    }

    @Override
    protected void onResume() {
        Log.d("appdebug", "onResume");
        super.onResume();
    }


    /**
     * The images are released before unbind nulls backDrop, and both run before super.onDestroy.
     * Glide's memory cache is cleared last.
     */
    @Override
    protected void onDestroy() {
        Log.d("appdebug", "ondes");

            releaseImage();
            // Guarded because unbinder is only assigned once onCreate reaches the bind call.
            if(unbinder!= null)
                unbinder.unbind();

            currentToolbar = null;
        super.onDestroy();
        Glide.get(this).clearMemory();
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed has finished the activity, so the pair applies to this
        // exit. It reads the saved preference, defaulting to FADE; ZOOM_IN, for example, closes
        // with unzoom_out_400. Unmatched values keep the system animation.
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
        // Maps the saved style to an enter/exit pair for opening; DISAPPEAR_* and APPEAR_* each
        // use here the pair the other uses in onBackPressed, while FLIP and FADE match both ways.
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

    @Override
    public void onThemeChanged() {

    }



}
