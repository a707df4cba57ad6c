/*
 * Fills a RecyclerView of main app themes for the theme picker, with one card per MainTheme in the
 * given list. A default theme shows a thumbnail image; any other theme shows a preview whose
 * toolbar, tab and item views are tinted from that theme's own colors. The row whose id equals the
 * stored current theme id gets the selection overlay. A tap hands the theme to
 * MainThemeOnclickPresenter, then re-reads the current id and redraws every row, which moves the
 * overlay. releaseData drops the activity and the presenter, and it must come last.
 */
package com.talvolio.HDMusicPlayer.UITheme.adapter;

import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UITheme.activity.SkinSelectActivity;
import com.talvolio.HDMusicPlayer.UITheme.presenter.MainThemeOnclickPresenter;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.MainThemeData;
import com.talvolio.HDMusicPlayer.data.model.theme.MainTheme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kabouzeid.appthemehelper.common.views.ATEPrimaryTextView;
import com.kabouzeid.appthemehelper.util.ColorUtil;
import com.kabouzeid.appthemehelper.util.MaterialValueHelper;

import java.util.List;

public class SelectMainThemeAdapter extends RecyclerView.Adapter<SelectMainThemeAdapter.VisualizerMainViewHolder> {

    /**
     * Id of the theme drawn as selected, compared with MainTheme.getId in onBindViewHolder.
     */
    private int currentThemeId;
    private SkinSelectActivity activity;
    private LayoutInflater inflater;
    private List<MainTheme> mainThemes;
    private MainThemeOnclickPresenter mainThemeOnclickPresenter;
    /**
     * Target size in pixels for Glide thumbnails. The 100 defaults are always replaced by the
     * constructor's values.
     */
    private int width = 100;
    private int height = 100;


    public SelectMainThemeAdapter(SkinSelectActivity activity, List<MainTheme> mainThemes, int width, int height) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        // This is a snapshot taken once. It is re-read only through refreshSelection after a
        // click, so a theme change made elsewhere shows only on the next click here.
        this.currentThemeId = MainThemeData.getCurrentThemeId(activity);
        this.mainThemes = mainThemes;
        this.mainThemeOnclickPresenter = new MainThemeOnclickPresenter();
        this.width = width;
        this.height = height;
    }

    @Override
    public VisualizerMainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the row's layout params are built for it.
        return new VisualizerMainViewHolder(inflater.inflate(R.layout.item_main_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(VisualizerMainViewHolder holder, int position) {
        final MainTheme mainTheme = mainThemes.get(position);

        holder.titleTextView.init(activity);

        // Both visibilities are set in each branch because holders are recycled. Otherwise a
        // holder last used for a custom theme would keep its color preview showing over a default
        // theme's thumbnail.
        if (mainTheme.isDefault() == true) {
            holder.custommainThemeIcon.setVisibility(View.GONE);
            holder.iconImageView.setVisibility(View.VISIBLE);

            // With the disk cache off, the thumbnail is not written to disk and is decoded again
            // once it leaves memory. override sizes the request to width by height, for example
            // 100 by 100 when those values are passed in.
            Glide.with(activity)
                    .load(mainTheme.getImageThumbId())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(width, height)
                    .into(holder.iconImageView);
        } else {
            holder.custommainThemeIcon.setVisibility(View.VISIBLE);
            holder.iconImageView.setVisibility(View.GONE);

            setcolor(holder, mainTheme);
        }

        holder.titleTextView.setText(mainTheme.getName());

        // Every card gets the same background, taken from the current app theme rather than from
        // the listed theme.
        holder.visualizerThemeLayout.setBackgroundColor(MyThemeStore.itemBackgroundSelectedColor(activity));

        // A fresh listener is set on each bind. This also makes a recycled holder clickable again
        // if it last showed the selected row and had its listener removed below. The presenter
        // call comes before refreshSelection, so the id re-read there reflects whatever the
        // presenter changed.
        holder.visualizerThemeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainThemeOnclickPresenter.onClick(activity, mainTheme);

                refreshSelection();
            }
        });

        // This check runs after the listener is set, so the selected row has its listener cleared
        // again. For example, with currentThemeId 3, only the row whose theme id is 3 shows the
        // overlay and ignores taps.
        if (currentThemeId == mainTheme.getId()) {
            holder.selectedLayout.setVisibility(View.VISIBLE);
            //Ensure that this cannot be clicked over
            holder.visualizerThemeLayout.setOnClickListener(null);
        } else {
            holder.selectedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds all rows, not just the old and new selection, because the adapter keeps no record of
     * which position held the previous id.
     */
    private void refreshSelection() {
        this.currentThemeId = MainThemeData.getCurrentThemeId(activity);
        notifyDataSetChanged();


    }


    /**
     * Tints the preview views with SRC_IN, which keeps each image's shape and alpha but replaces
     * its colors with the given color. The toolbar icon gets a primary text color chosen by
     * whether the theme's primary color is light, so it contrasts with the toolbar. Both odd items
     * share one color, as do the four primary and the five secondary text images.
     */
    private void setcolor(VisualizerMainViewHolder holder, MainTheme mainTheme) {
        holder.toolbarLayout.setBackgroundColor(mainTheme.getPrimaryColor());
        holder.toolbarImage.setColorFilter(MaterialValueHelper.getPrimaryTextColor(activity, ColorUtil.isColorLight(mainTheme.getPrimaryColor())), PorterDuff.Mode.SRC_IN);
        holder.listBackgroundLayout.setBackgroundColor(mainTheme.getListBackground());

        holder.tabLayout.setBackgroundColor(mainTheme.getPrimaryColor());
        holder.tabSelected.setColorFilter(mainTheme.getAccentColor(), PorterDuff.Mode.SRC_IN);
        holder.tabTitle.setColorFilter(mainTheme.getHeaderTextColor(), PorterDuff.Mode.SRC_IN);

        holder.itemNormal1.setBackgroundColor(mainTheme.getItemNormalColor());
        holder.itemOdd1.setBackgroundColor(mainTheme.getItemOddColor());
        holder.itemOdd2.setBackgroundColor(mainTheme.getItemOddColor());
        holder.itemSelected.setBackgroundColor(mainTheme.getItemSelectedColor());
        holder.itemPrimaryText1.setColorFilter(mainTheme.getTextNormalColor(), PorterDuff.Mode.SRC_IN);
        holder.itemPrimaryText2.setColorFilter(mainTheme.getTextNormalColor(), PorterDuff.Mode.SRC_IN);
        holder.itemPrimaryText3.setColorFilter(mainTheme.getTextNormalColor(), PorterDuff.Mode.SRC_IN);
        holder.itemPrimaryText4.setColorFilter(mainTheme.getTextNormalColor(), PorterDuff.Mode.SRC_IN);
        holder.itemSecondText1.setColorFilter(mainTheme.getTextSecondaryColor(), PorterDuff.Mode.SRC_IN);
        holder.itemSecondText2.setColorFilter(mainTheme.getTextSecondaryColor(), PorterDuff.Mode.SRC_IN);
        holder.itemSecondText3.setColorFilter(mainTheme.getTextSecondaryColor(), PorterDuff.Mode.SRC_IN);
        holder.itemSecondText4.setColorFilter(mainTheme.getTextSecondaryColor(), PorterDuff.Mode.SRC_IN);
        holder.itemSecondText5.setColorFilter(mainTheme.getTextSecondaryColor(), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public int getItemCount() {
        return mainThemes.size();
    }

    /**
     * onBindViewHolder and the click handlers use both nulled fields, so this must run only after
     * the list stops binding and taking taps.
     */
    public void releaseData() {
        this.activity = null;
        this.mainThemeOnclickPresenter = null;
    }

    /**
     * Holds the views of one row. ButterKnife.bind fills the annotated fields by id when the
     * holder is built, so they are usable as soon as onCreateViewHolder returns. The fields are
     * not private because that binding assigns them directly from another class in this package.
     */
    public static class VisualizerMainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.toolbarLayout)
        FrameLayout toolbarLayout;
        @BindView(R.id.listBackgroundLayout)
        LinearLayout listBackgroundLayout;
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
        @BindView(R.id.mainThemeLayout)
        protected CardView visualizerThemeLayout;
        @BindView(R.id.mainThemeIcon)
        protected AppCompatImageView iconImageView;
        @BindView(R.id.custommainThemeIcon)
        protected CardView custommainThemeIcon;
        @BindView(R.id.mainThemeTitle)
        protected ATEPrimaryTextView titleTextView;
        @BindView(R.id.selected_overlay)
        protected RelativeLayout selectedLayout;


        public VisualizerMainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
