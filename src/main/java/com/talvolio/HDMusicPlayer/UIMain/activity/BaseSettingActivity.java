/*
 * Builds every settings page in one fixed order: the stored locale is applied before the window
 * exists, the title bar is removed, the status bar is made translucent, the subclass layout is
 * inflated, the opening animation is set, the views are bound and styled from MyThemeStore, and
 * only then does the subclass wire its controls. bindSwitch and bindSpinner each read one
 * AppPreferents key to set a control's first state and write every later user change back to that
 * same key. overrideTransition reads the stored transition value twice: with open true from
 * onCreate and with open false from onBackPressed.
 */
package com.talvolio.HDMusicPlayer.UIMain.activity;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.BitmapUtils;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * A settings page opened from the settings list, done the way ManageTabSettingActivity is: the
 * saved language, no title bar, a translucent status bar over a coloured strip, the theme's
 * toolbar and backdrop, and the "transitionOpenActivity" animations. Subclasses give the layout
 * and bind their controls to preferences in initialConfiguration.
 */
public abstract class BaseSettingActivity extends AppCompatActivity {
    /**
     * Plain view under the translucent status bar, painted with the primary colour so that area
     * matches the toolbar.
     */
    @BindView(R.id.status_bar)
    View statusBar;
    /**
     * Only one of the two toolbars stays visible, picked by MyThemeStore.isDark; the other is set
     * to GONE.
     */
    @BindView(R.id.toolBarDark)
    Toolbar toolBarDark;
    @BindView(R.id.toolBarLight)
    Toolbar toolBarLight;
    /**
     * Receives the list background colour; subclasses place their controls in it.
     */
    @BindView(R.id.content)
    protected LinearLayout mainLayout;
    /**
     * Shows the skin's background bitmap, or nothing when the skin has none.
     */
    @BindView(R.id.backDrop)
    protected ImageView backDrop;
    /**
     * Shown only when a background image is in use and the theme asks for the surface.
     */
    @BindView(R.id.surfaceImage)
    protected ImageView surfaceImage;

    /**
     * Layout passed to setContentView; it must hold every id bound here as well as the subclass's
     * own, because the binding looks each one up as a required view.
     */
    protected abstract int getLayoutId();

    /**
     * Runs last in onCreate, so the subclass's bound fields are filled and the theme is applied by
     * the time it sets up its controls.
     */
    protected abstract void initialConfiguration();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Done before super.onCreate and inflation so every string resolved while building the
        // page uses the saved language.
        AppPreferents.getInstance(this).applyLocale(getResources());
        // Window features must be requested before any content is added, so this precedes
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(getLayoutId());
        // Called right after the page is created so the chosen opening animation replaces the
        // default one.
        overrideTransition(true);
        // Binds after setContentView, since the views exist only from then, and before
        // initialTheme, which uses them.
        ButterKnife.bind(this);
        initialTheme();
        initialConfiguration();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its fonts to views inflated
        // through it.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void initialTheme() {
        // A backgroundDrawableId equal to R.drawable.ic_done is taken to mean the skin has no
        // background image.
        if (R.drawable.ic_done != MyThemeStore.backgroundDrawableId(this)) {
            Point size = new Point();
            // The display size is passed as the target width and height for decoding the image.
            getWindowManager().getDefaultDisplay().getSize(size);
            backDrop.setImageBitmap(BitmapUtils.decodeSampledBitmapFromResource(getResources(),
                    MyThemeStore.backgroundDrawableId(this), size.x, size.y));
            surfaceImage.setVisibility(MyThemeStore.isUseSurface(this) ? View.VISIBLE : View.GONE);
        } else {
            backDrop.setImageBitmap(null);
            surfaceImage.setVisibility(View.GONE);
        }
        Toolbar currentToolbar;
        // Dark skins get the dark toolbar with a black_100 title; light skins the light toolbar
        // with a black_900 title.
        if (MyThemeStore.isDark(this)) {
            currentToolbar = toolBarDark;
            toolBarLight.setVisibility(View.GONE);
            toolBarDark.setTitleTextColor(ContextCompat.getColor(this, R.color.black_100));
        } else {
            currentToolbar = toolBarLight;
            toolBarDark.setVisibility(View.GONE);
            toolBarLight.setTitleTextColor(ContextCompat.getColor(this, R.color.black_900));
        }
        currentToolbar.setBackgroundColor(MyThemeStore.primaryColor(this));
        mainLayout.setBackgroundColor(MyThemeStore.listBackgroundColor(this));
        statusBar.setBackgroundColor(MyThemeStore.primaryColor(this));
        // The chosen toolbar becomes the action bar, and its navigation icon goes through
        // onBackPressed so the closing animation runs too.
        setSupportActionBar(currentToolbar);
        currentToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /** Shows the switch's boolean preference and writes each change, then runs onChange. */
    protected void bindSwitch(SwitchCompat switchCompat, final String key, boolean defValue, @Nullable final Runnable onChange) {
        // The stored value is applied before the listener is attached, so setting the first state
        // writes nothing and does not run onChange.
        switchCompat.setChecked(AppPreferents.getInstance(this).getBoolean(key, defValue));
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Every toggle is written at once; onChange may be null.
                AppPreferents.getInstance(BaseSettingActivity.this).setBoolean(key, checked);
                if (onChange != null) {
                    onChange.run();
                }
            }
        });
    }

    /** Lists the labels and shows the int preference as the selected index; a choice writes its index. */
    protected void bindSpinner(AppCompatSpinner spinner, int[] labelIds, final String key, int defValue) {
        // Label order defines the stored values: index i of labelIds is saved as i. For the
        // lock-screen mode, index 0 is the only-playing label and 1 the always label.
        String[] labels = new String[labelIds.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = getString(labelIds[i]);
        }
        spinner.setAdapter(new ArrayAdapter<>(this, R.layout.item_spinner, labels));
        // The stored int is used directly as the selected position, so it must lie between 0 and
        // the label count minus one.
        spinner.setSelection(AppPreferents.getInstance(this).getInt(key, defValue), false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position itself is stored, not the label.
                AppPreferents.getInstance(BaseSettingActivity.this).setInt(key, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The activity is finished first and the closing pair set afterwards, since
        // overridePendingTransition takes effect only right after finish or startActivity.
        super.onBackPressed();
        overrideTransition(false);
    }

    /**
     * The same animation pairs as ManageTabSettingActivity for each "transitionOpenActivity"
     * value (default 9), on opening and on closing.
     */
    private void overrideTransition(boolean open) {
        // An unset preference falls back to FADE.
        switch (AppPreferents.getInstance(this).getInt(AppPreferents.KEY_TRANSITION_OPEN_ACTIVITY, Constants.OpenActivityTransformer.FADE)) {
            case Constants.OpenActivityTransformer.ZOOM_IN:
                // Opening runs unzoom_in_400_offset_100 on this page and fades the old one out;
                // closing fades the old one in and runs unzoom_out_400 on this page.
                if (open) overridePendingTransition(R.anim.unzoom_in_400_offset_100, R.anim.activity_fade_out);
                else overridePendingTransition(R.anim.activity_fade_in, R.anim.unzoom_out_400);
                break;
            case Constants.OpenActivityTransformer.FLIP_HORIZONTAL:
                // The flip cases and FADE use the same pair on opening and on closing.
                overridePendingTransition(R.anim.flip_horizontal_in, R.anim.flip_horizontal_out);
                break;
            case Constants.OpenActivityTransformer.FLIP_VERTICAL:
                overridePendingTransition(R.anim.flip_vertical_in, R.anim.flip_vertical_out);
                break;
            case Constants.OpenActivityTransformer.DISAPPEAR_BOTTOM_RIGHT:
                if (open) overridePendingTransition(R.anim.activity_fade_in, R.anim.disappear_bottom_right_out);
                else overridePendingTransition(R.anim.disappear_bottom_right_in, R.anim.activity_fade_out);
                break;
            case Constants.OpenActivityTransformer.DISAPPEAR_TOP_LEFT:
                if (open) overridePendingTransition(R.anim.activity_fade_in, R.anim.disappear_top_left_out);
                else overridePendingTransition(R.anim.disappear_top_left_in, R.anim.activity_fade_out);
                break;
            case Constants.OpenActivityTransformer.APPEAR_BOTTOM_RIGHT:
                // The APPEAR cases swap the DISAPPEAR pairs: APPEAR opening uses what DISAPPEAR
                // uses on closing, and the reverse.
                if (open) overridePendingTransition(R.anim.disappear_bottom_right_in, R.anim.activity_fade_out);
                else overridePendingTransition(R.anim.activity_fade_in, R.anim.disappear_bottom_right_out);
                break;
            case Constants.OpenActivityTransformer.APPEAR_TOP_LEFT:
                if (open) overridePendingTransition(R.anim.disappear_top_left_in, R.anim.activity_fade_out);
                else overridePendingTransition(R.anim.activity_fade_in, R.anim.disappear_top_left_out);
                break;
            case Constants.OpenActivityTransformer.SLIDE_FROM_RIGHT:
                // Example: opening slides this page in from the right while the previous one moves
                // 30% left; closing slides the previous one in from the left and this page out to
                // the right.
                if (open) overridePendingTransition(R.anim.activity_slide_in_from_right_300, R.anim.slide_out_to_left_30percent_220);
                else overridePendingTransition(R.anim.activity_slide_in_from_left_300, R.anim.activity_slide_out_to_right_300);
                break;
            case Constants.OpenActivityTransformer.FADE:
                overridePendingTransition(R.anim.activity_fade_in_500, R.anim.activity_fade_out_300);
                break;
            // Any other value leaves the system's default animation.
            default:
                break;
        }
    }
}
