/*
 * Shows a preview card for a single theme that arrives as a serializable fragment argument under
 * the key "maintheme". onCreateView inflates and binds the views, reads the theme, and then
 * branches. A default theme shows its picture through Glide. A custom theme hides the picture and
 * paints a miniature mock screen in the theme's own colors through setColor. onViewCreated, which
 * the framework calls after onCreateView, sets the subtitle from the same theme. Every method that
 * reads mainTheme therefore depends on onCreateView having stored it first.
 */
package com.talvolio.HDMusicPlayer.UITheme.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.theme.MainTheme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kabouzeid.appthemehelper.util.ColorUtil;
import com.kabouzeid.appthemehelper.util.MaterialValueHelper;

public class MainThemePagerFragment extends Fragment{
    /**
     * Theme being previewed. It is null until onCreateView reads it from the arguments, and both
     * setColor and initialConfiguration read it afterwards.
     */
    private MainTheme mainTheme;
    @BindView(R.id.imageLayout)
    protected CardView imageLayout;
    @BindView(R.id.image)
    protected AppCompatImageView imageView;
    @BindView(R.id.customImage)
    protected CardView customImageView;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.user)
    protected TextView user;
    @BindView(R.id.mainViewThemeItem)
    protected LinearLayout themeLayout;
    /**
     * The views from here down form the mock screen (toolbar, tab strip, list rows and placeholder
     * text bars), and only setColor colors them.
     */
    @BindView(R.id.listBackgroundLayout)
    LinearLayout listBackgroundLayout;
    @BindView(R.id.toolbarLayout)
    FrameLayout toolbarLayout;
    @BindView(R.id.tabLayout)
    FrameLayout tabLayout;
    @BindView(R.id.itemNormal1)
    FrameLayout itemNormal1;
    @BindView(R.id.itemOdd1)
    FrameLayout itemOdd1;
    @BindView(R.id.itemOdd2)
    FrameLayout itemOdd2;
    @BindView(R.id.itemSelected)
    FrameLayout itemSelected;
    @BindView(R.id.toolbarImage)
    ImageView toolbarImage;
    @BindView(R.id.tabSelected)
    ImageView tabSelected;
    @BindView(R.id.tabTitle)
    ImageView tabTitle;
    @BindView(R.id.itemSecondText1)
    ImageView itemSecondText1;
    @BindView(R.id.itemSecondText2)
    ImageView itemSecondText2;
    @BindView(R.id.itemSecondText3)
    ImageView itemSecondText3;
    @BindView(R.id.itemSecondText4)
    ImageView itemSecondText4;
    @BindView(R.id.itemSecondText5)
    ImageView itemSecondText5;
    @BindView(R.id.itemPrimaryText1)
    ImageView itemPrimaryText1;
    @BindView(R.id.itemPrimaryText2)
    ImageView itemPrimaryText2;
    @BindView(R.id.itemPrimaryText3)
    ImageView itemPrimaryText3;
    @BindView(R.id.itemPrimaryText4)
    ImageView itemPrimaryText4;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_theme_pager, container, false);
        ButterKnife.bind(this, rootView);
        // Requires arguments holding a MainTheme under "maintheme". If no arguments were set,
        // getArguments() returns null and this line throws. If the key is missing, the isDefault
        // call below throws.
        mainTheme = (MainTheme) getArguments().getSerializable("maintheme");
        if (mainTheme.isDefault())
        {
            customImageView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // Both caches are turned off, so every time this view is created the image for
            // getImageId is loaded again from its source and nothing is kept in memory or on disk.
            Glide.with(this)
                    .load(mainTheme.getImageId())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
                    }
        else
        {
            // Custom themes have no picture here; the mock screen inside customImageView shows the
            // theme's colors instead.
            customImageView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            setColor();
        }
        title.setText(mainTheme.getName());
        // The image card is made transparent. The outer layout takes the app's current
        // selected-item color from MyThemeStore rather than a color from the previewed theme.
        imageLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        themeLayout.setBackgroundColor(MyThemeStore.itemBackgroundSelectedColor(getContext()));
        return rootView;
    }
    /**
     * Maps each color of the theme onto its part of the mock screen. PorterDuff SRC_IN replaces
     * each drawable's color but keeps its alpha, so the placeholder shapes keep their outlines and
     * take on the theme color.
     */
    private void setColor(){
        toolbarLayout.setBackgroundColor(mainTheme.getPrimaryColor());
        // The toolbar icon is given MaterialValueHelper's primary text color for a light or dark
        // background, chosen by ColorUtil.isColorLight on the primary color, so it contrasts with
        // the toolbar behind it.
        toolbarImage.setColorFilter(MaterialValueHelper.getPrimaryTextColor(getContext(),ColorUtil.isColorLight(mainTheme.getPrimaryColor())), PorterDuff.Mode.SRC_IN);
        listBackgroundLayout.setBackgroundColor(mainTheme.getListBackground());
        // The tab strip uses the same primary color as the toolbar, so the two read as one app
        // bar.
        tabLayout.setBackgroundColor(mainTheme.getPrimaryColor());
        tabSelected.setColorFilter(mainTheme.getAccentColor(),PorterDuff.Mode.SRC_IN);
        tabTitle.setColorFilter(mainTheme.getHeaderTextColor(),PorterDuff.Mode.SRC_IN);
        itemNormal1.setBackgroundColor(mainTheme.getItemNormalColor());
        // Both odd rows share itemOddColor. Together with the normal and selected rows they show
        // how the list alternates.
        itemOdd1.setBackgroundColor(mainTheme.getItemOddColor());
        itemOdd2.setBackgroundColor(mainTheme.getItemOddColor());
        itemSelected.setBackgroundColor(mainTheme.getItemSelectedColor());
        // The four primary text bars take the normal text color and the five secondary bars below
        // take the secondary text color.
        itemPrimaryText1.setColorFilter(mainTheme.getTextNormalColor(),PorterDuff.Mode.SRC_IN);
        itemPrimaryText2.setColorFilter(mainTheme.getTextNormalColor(),PorterDuff.Mode.SRC_IN);
        itemPrimaryText3.setColorFilter(mainTheme.getTextNormalColor(),PorterDuff.Mode.SRC_IN);
        itemPrimaryText4.setColorFilter(mainTheme.getTextNormalColor(),PorterDuff.Mode.SRC_IN);
        itemSecondText1.setColorFilter(mainTheme.getTextSecondaryColor(),PorterDuff.Mode.SRC_IN);
        itemSecondText2.setColorFilter(mainTheme.getTextSecondaryColor(),PorterDuff.Mode.SRC_IN);
        itemSecondText3.setColorFilter(mainTheme.getTextSecondaryColor(),PorterDuff.Mode.SRC_IN);
        itemSecondText4.setColorFilter(mainTheme.getTextSecondaryColor(),PorterDuff.Mode.SRC_IN);
        itemSecondText5.setColorFilter(mainTheme.getTextSecondaryColor(),PorterDuff.Mode.SRC_IN);
    }
    /**
     * By this point onCreateView has run, so mainTheme and the bound views are available to
     * initialConfiguration.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialConfiguration();
        initialListener();
    }
    private void initialListener()
    {
    }
    /**
     * Sets the subtitle under the title to a fixed English label that depends only on isDefault.
     */
    private void initialConfiguration()
    {
        if (mainTheme.isDefault()) {
            user.setText(  "Default theme");
        } else {
            user.setText(  "Custom theme");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    public void downloadTheme()
    {

    }
    public void bindData(MainTheme theme)
    {

    }
}
