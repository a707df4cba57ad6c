/*
 * Shows a screen for arranging the music library's tabs: a drag-reorderable list backed by
 * ManageTabSettingAdapter, a spinner that picks the startup tab, and a button that restores the
 * tab settings in AppPreferents to the defaults in Constants. onCreate fixes the order of setup:
 * locale and window first, then layout, enter transition, view binding, theme, list and spinner,
 * and finally listeners. The theme step picks which of two toolbars is current, and the listener
 * step depends on that choice. Enter and back animations both come from the same transition
 * preference, and the adapter's data is released when the activity is destroyed.
 */
package com.talvolio.HDMusicPlayer.UIMain.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.adapter.ManageTabSettingAdapter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.BitmapUtils;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ManageTabSettingActivity extends AppCompatActivity{
    @BindView(R.id.tabList)
    protected RecyclerView tabList;
    @BindView(R.id.resetButton)
    protected AppCompatButton resetButton;
    @BindView(R.id.spinner)
    protected AppCompatSpinner spinner;

    @BindView(R.id.content)
    protected LinearLayout mainLayout;
    @BindView(R.id.backDrop)
    protected ImageView backDrop;
    @BindView(R.id.surfaceImage)
    protected ImageView surfaceImage;
    @BindView(R.id.status_bar)
    View statusBar;

    /**
     * Created in initialConfiguration and then used by the spinner code, the reset and onDestroy,
     * so none of these may run before setup has created it.
     */
    ManageTabSettingAdapter adapter;

    @BindView(R.id.toolBarLight)
    Toolbar toolBarLight;
    @BindView(R.id.toolBarDark)
    Toolbar toolBarDark;
    /**
     * Holds whichever of the two toolbars matches the theme. It is set in initialTheme and is null
     * until then.
     */
    private Toolbar currentToolbar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        //auto change locale language opened activity
        // The saved language is applied before super.onCreate and setContentView, so strings
        // inflated by this activity use it.
        AppPreferents.getInstance(this).applyLocale(getResources());

        // This must run before any content is added to the window, which Android enforces by
        // throwing, so it stays ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Lets the layout draw under the status bar. The statusBar view, tinted in initialTheme,
        // then supplies the colour in that area.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_manage_tab_setting);
        //opening animation effect
        initialTransitionEffect();
        // Binding has to come before the init calls below, because each of them reads bound views
        // that are null until this point.
        ButterKnife.bind(this );
        // initialTheme must precede initialListener because it assigns currentToolbar, which the
        // listener step dereferences.
        initialTheme();
        initialConfiguration();
        initialListener();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font settings to the
        // views inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Wraps the adapter with the drag-drop manager and gives the RecyclerView the wrapped adapter
     * rather than the plain one, so drag gestures go through the manager. The manager is attached
     * to the list last, after the layout manager, the adapter and the DraggableItemAnimator are in
     * place.
     */
    private void initialConfiguration(){
        adapter = new ManageTabSettingAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerViewDragDropManager dragMgr = new RecyclerViewDragDropManager();
        RecyclerView.Adapter wrappedAdapter = dragMgr.createWrappedAdapter(adapter);
        DraggableItemAnimator animator = new DraggableItemAnimator();
        tabList.setLayoutManager(layoutManager);
        tabList.setAdapter(wrappedAdapter);
        tabList.setItemAnimator(animator);
        dragMgr.attachRecyclerView(tabList);

        // Called here because it reads the tab titles from the adapter created above.
        configSpinner();
    }

    /**
     * Rebuilds the spinner from the adapter's current tab titles and selects the title stored as
     * the startup tab. The listener is detached while the adapter and selection are replaced and
     * attached again at the end. The method also runs again after a reset.
     */
    public void configSpinner(){
        spinner.setOnItemSelectedListener(null);
        List<String> listTab = adapter.getListTabString();
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, listTab);
        AppPreferents appPrefs = AppPreferents.getInstance(this);
        // The stored value is used as an index into TAB_OFFLINE_TITLE_IDS, so it must lie within
        // that array's bounds. Constants.DEFAULT_TAB is used when nothing is stored.
        int tabid = appPrefs.getInt("tablibrarystartup", Constants.DEFAULT_TAB);
        spinner.setAdapter(arrayAdapter);
        // Matches by localized title, not by index. For stored id 2 and entries [A, title of id 2,
        // C], position 1 is selected. If no entry equals the title, setSelection is never called
        // and the spinner keeps whatever position its new adapter gives it.
        for(int i=0;i<listTab.size(); i++) {
            String tab = getString(Constants.TAB_OFFLINE_TITLE_IDS[tabid]);
            if(tab.equals(listTab.get(i))) {
                spinner.setSelection(i);
                break;
            }
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Log.d("devtag", "onItemSelected" + position);
                // The displayed title string, not the position, is handed to the adapter, so
                // setStartupTab receives the same text the spinner shows.
                String item=(String)adapterView.getItemAtPosition(position);
                adapter.setStartupTab(item);
            }

            // Nothing is written when the selection is cleared, so the stored startup tab stays as
            // it was.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Runs after initialTheme, so currentToolbar is already set. The toolbar's navigation icon
     * goes through onBackPressed, so it also plays the chosen exit animation.
     */
    private void initialListener(){
        currentToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogConfirmReset();
            }
        });
    }

    /**
     * Asks before resetting: only the positive button calls resetDefault, and both buttons cancel
     * the dialog afterwards. The title and message are fixed English text, while the button labels
     * come from string resources.
     */
    private void showDialogConfirmReset(){
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage("are you sure want to reset tab setting to default?")
                .setTitle("Reset settings")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        resetDefault();
                        dialogInterface.cancel();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Writes the default startup tab, then for each index from 0 up to TAB_NUMBER writes the value
     * from TAB_DEFAULTS and the flag from ENABLE_TAB_DEFAULTS under that index's keys. KEY_TAB,
     * KEY_TAB_ENABLE, TAB_DEFAULTS and ENABLE_TAB_DEFAULTS therefore each need at least TAB_NUMBER
     * entries.
     */
    private void resetDefault(){
        AppPreferents appPrefs = AppPreferents.getInstance(this);
        appPrefs.setInt("tablibrarystartup", Constants.DEFAULT_TAB);
        for(int i=0; i<Constants.TAB_NUMBER;i++){
            appPrefs.setInt(AppPreferents.KEY_TAB[i], Constants.TAB_DEFAULTS[i]);
            appPrefs.setBoolean(AppPreferents.KEY_TAB_ENABLE[i], Constants.ENABLE_TAB_DEFAULTS[i]);
        }
        // Reloads the adapter first and rebuilds the spinner after it, so the spinner's titles and
        // selection come from the reset data rather than the old list.
        adapter.reloadData();
        configSpinner();
    }

    /**
     * Applies the current theme: spinner tint, optional background image, toolbar choice and
     * colours, list background and status-bar colour. It ends by installing the chosen toolbar as
     * the action bar.
     */
    private void initialTheme(){
        ViewCompat.setBackgroundTintList(spinner, ColorStateList.valueOf(MyThemeStore.textColorPrimary(ManageTabSettingActivity.this)));

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // The screen's width and height are passed as the target size for decoding the background
        // image.
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // A theme whose background drawable id equals R.drawable.ic_done gets no background image:
        // the backdrop is cleared and the surface overlay is hidden. Otherwise the image is
        // decoded, and the surface is shown only when the theme enables it.
        if(R.drawable.ic_done != MyThemeStore.backgroundDrawableId(ManageTabSettingActivity.this)) {
            Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromResource(getResources(), MyThemeStore.backgroundDrawableId(ManageTabSettingActivity.this), width, height);
            backDrop.setImageBitmap(bitmap);
            if (MyThemeStore.isUseSurface(ManageTabSettingActivity.this)) {
                surfaceImage.setVisibility(View.VISIBLE);
            } else {
                surfaceImage.setVisibility(View.GONE);
            }
        }else{
            backDrop.setImageBitmap(null);
            surfaceImage.setVisibility(View.GONE);
        }
        // Only the toolbar matching the theme stays visible, and it becomes currentToolbar for the
        // listener and action bar setup.
        if(MyThemeStore.isDark(ManageTabSettingActivity.this)){
            currentToolbar = toolBarDark;
            toolBarLight.setVisibility(View.GONE);
            toolBarDark.setTitleTextColor(ContextCompat.getColor(this, R.color.black_100));
        }
        else{
            currentToolbar = toolBarLight;
            toolBarDark.setVisibility(View.GONE);
            toolBarLight.setTitleTextColor(ContextCompat.getColor(this, R.color.black_900));
        }
        currentToolbar.setBackgroundColor(MyThemeStore.primaryColor(ManageTabSettingActivity.this));
        mainLayout.setBackgroundColor(MyThemeStore.listBackgroundColor(ManageTabSettingActivity.this));


        statusBar.setBackgroundColor(MyThemeStore.primaryColor(ManageTabSettingActivity.this));
        setSupportActionBar(currentToolbar);
    }
    /**
     * Releases the adapter's data after the framework's teardown. This relies on onCreate having
     * created the adapter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.releaseData();
    }

    /**
     * super.onBackPressed finishes the activity first, and overridePendingTransition then sets the
     * animation for that finish. For example, SLIDE_FROM_RIGHT enters from the right and leaves by
     * sliding out to the right. A stored value that matches none of the cases leaves the system's
     * default animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppPreferents appPrefs = AppPreferents.getInstance(this);
        int value = appPrefs.getInt("transitionOpenActivity", Constants.OpenActivityTransformer.FADE);
        switch (value){
            case Constants.OpenActivityTransformer.ZOOM_IN:
                overridePendingTransition(R.anim.activity_fade_in, R.anim.unzoom_out_400);
                break;
            case Constants.OpenActivityTransformer.FLIP_HORIZONTAL:
                overridePendingTransition(R.anim.flip_horizontal_in,R.anim.flip_horizontal_out);
                break;
            case Constants.OpenActivityTransformer.FLIP_VERTICAL:
                overridePendingTransition(R.anim.flip_vertical_in,R.anim.flip_vertical_out);
                break;
            case Constants.OpenActivityTransformer.DISAPPEAR_BOTTOM_RIGHT:
                overridePendingTransition(R.anim.disappear_bottom_right_in,R.anim.activity_fade_out);
                break;
            case Constants.OpenActivityTransformer.DISAPPEAR_TOP_LEFT:
                overridePendingTransition(R.anim.disappear_top_left_in,R.anim.activity_fade_out);
                break;
            case Constants.OpenActivityTransformer.APPEAR_BOTTOM_RIGHT:
                overridePendingTransition(R.anim.activity_fade_in, R.anim.disappear_bottom_right_out);
                break;
            case Constants.OpenActivityTransformer.APPEAR_TOP_LEFT:
                overridePendingTransition(R.anim.activity_fade_in, R.anim.disappear_top_left_out);
                break;
            case Constants.OpenActivityTransformer.SLIDE_FROM_RIGHT:
                overridePendingTransition(R.anim.activity_slide_in_from_left_300,R.anim.activity_slide_out_to_right_300);
                break;
            case Constants.OpenActivityTransformer.FADE:
                overridePendingTransition(R.anim.activity_fade_in_500, R.anim.activity_fade_out_300);
                break;
            default:
                break;

        }
    }

    /**
     * Reads the same preference as onBackPressed, defaulting to FADE, and sets the enter animation
     * pair right after setContentView. The open pair for each APPEAR case is the back-press pair
     * of the matching DISAPPEAR case, and the reverse also holds. The FLIP and FADE cases use
     * identical pairs in both directions.
     */
    private void initialTransitionEffect(){
        AppPreferents appPrefs = AppPreferents.getInstance(this);
        int value = appPrefs.getInt("transitionOpenActivity", Constants.OpenActivityTransformer.FADE);
        switch (value){
            case Constants.OpenActivityTransformer.ZOOM_IN:
                overridePendingTransition(R.anim.unzoom_in_400_offset_100, R.anim.activity_fade_out);
                break;
            case Constants.OpenActivityTransformer.FLIP_HORIZONTAL:
                overridePendingTransition(R.anim.flip_horizontal_in,R.anim.flip_horizontal_out);
                break;
            case Constants.OpenActivityTransformer.FLIP_VERTICAL:
                overridePendingTransition(R.anim.flip_vertical_in,R.anim.flip_vertical_out);
                break;
            case Constants.OpenActivityTransformer.DISAPPEAR_BOTTOM_RIGHT:
                overridePendingTransition(R.anim.activity_fade_in, R.anim.disappear_bottom_right_out);
                break;
            case Constants.OpenActivityTransformer.DISAPPEAR_TOP_LEFT:
                overridePendingTransition(R.anim.activity_fade_in, R.anim.disappear_top_left_out);
                break;
            case Constants.OpenActivityTransformer.APPEAR_BOTTOM_RIGHT:
                overridePendingTransition(R.anim.disappear_bottom_right_in,R.anim.activity_fade_out);
                break;
            case Constants.OpenActivityTransformer.APPEAR_TOP_LEFT:
                overridePendingTransition(R.anim.disappear_top_left_in,R.anim.activity_fade_out);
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
