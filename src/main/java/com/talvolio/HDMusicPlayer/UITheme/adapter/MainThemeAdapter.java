/*
 * Shows a list of MainTheme entries in a RecyclerView, one card per theme, and passes each tap to
 * a MainThemeOnclickPresenter together with the tapped position. onCreateViewHolder inflates
 * item_main_theme, and the holder binds its views through ButterKnife. onBindViewHolder then shows
 * one of two things: for default themes, a bundled thumbnail loaded with Glide; for other themes,
 * a miniature mock-up painted in that theme's colors. All rows share the context, inflater, list
 * and presenter. releaseData nulls all four, so it may only be called once rows are no longer
 * created or bound.
 */
package com.talvolio.HDMusicPlayer.UITheme.adapter;

import android.content.Context;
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
import com.talvolio.HDMusicPlayer.UITheme.presenter.MainThemeOnclickPresenter;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.theme.MainTheme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kabouzeid.appthemehelper.common.views.ATEPrimaryTextView;
import com.kabouzeid.appthemehelper.util.ColorUtil;
import com.kabouzeid.appthemehelper.util.MaterialValueHelper;

import java.util.List;

public class MainThemeAdapter extends RecyclerView.Adapter<MainThemeAdapter.VisualizerMainViewHolder> {

    /**
     * Used for the title view's init call, Glide loading, color lookups and the presenter's click
     * handling.
     */
    private Context context;
    /**
     * One instance per adapter; every row's click goes through it.
     */
    private MainThemeOnclickPresenter mainThemeOnclickPresenter;
    private LayoutInflater inflater;
    /**
     * Stored by reference as passed in, not copied; may be null after releaseData.
     */
    private List<MainTheme> mainThemes;

    public MainThemeAdapter(Context context, List<MainTheme> mainThemes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mainThemes = mainThemes;
        mainThemeOnclickPresenter = new MainThemeOnclickPresenter();
    }

    @Override
    public MainThemeAdapter.VisualizerMainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's params be applied.
        return new MainThemeAdapter.VisualizerMainViewHolder(inflater.inflate(R.layout.item_main_theme, parent, false));
    }



    @Override
    public void onBindViewHolder(MainThemeAdapter.VisualizerMainViewHolder holder, int position) {
        // The adapter position indexes the backing list directly, so list order is display order.
        MainTheme mainTheme = mainThemes.get(position);
        holder.titleTextView.init(context);

        // Each branch sets the visibility of both icons because holders are recycled. For example,
        // a holder last bound to a custom theme still has iconImageView GONE until this branch
        // resets it.
        if (mainTheme.isDefault()) {
            holder.custommainThemeIcon.setVisibility(View.GONE);
            holder.iconImageView.setVisibility(View.VISIBLE);

            // The thumbnail id is boxed to an Integer so Glide loads it as a resource.
            // thumbnail(0.5f) first shows a half-size version, and disk caching is turned off.
            Glide.with(context)
                    .load(Integer.valueOf(mainTheme.getImageThumbId()))
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.iconImageView);
        } else {
            holder.custommainThemeIcon.setVisibility(View.VISIBLE);
            holder.iconImageView.setVisibility(View.GONE);

            setcolor(holder, mainTheme);
        }

        holder.titleTextView.setText(mainTheme.getName());
        // Every card gets the store's selected-item color, whatever the row's theme is.
        holder.visualizerThemeLayout.setBackgroundColor(MyThemeStore.itemBackgroundSelectedColor(context));
        // A new listener is set on each bind, and it reports the position this row was bound with.
        holder.visualizerThemeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainThemeOnclickPresenter.onClick(MainThemeAdapter.this.context, position);
            }
        });
    }

    // Paints the miniature preview of a custom theme with its colors
    private void setcolor(MainThemeAdapter.VisualizerMainViewHolder holder, MainTheme theme) {

        // The toolbar icon is tinted with the primary text color that suits a light or dark
        // primary color, so it stays readable on the toolbar background.
        holder.toolbarLayout.setBackgroundColor(theme.getPrimaryColor());
        holder.toolbarImage.setColorFilter(MaterialValueHelper.getPrimaryTextColor(context, ColorUtil.isColorLight(theme.getPrimaryColor())), PorterDuff.Mode.SRC_IN);

        holder.listBackgroundLayout.setBackgroundColor(theme.getListBackground());

        holder.tabLayout.setBackgroundColor(theme.getPrimaryColor());
        // SRC_IN keeps each image's shape and replaces its visible pixels with the given color.
        holder.tabSelected.setColorFilter(theme.getAccentColor(), PorterDuff.Mode.SRC_IN);
        holder.tabTitle.setColorFilter(theme.getHeaderTextColor(), PorterDuff.Mode.SRC_IN);

        // The mock list has four rows: one normal, two odd and one selected, each filled with the
        // matching theme color.
        holder.itemNormal1.setBackgroundColor(theme.getItemNormalColor());
        holder.itemOdd1.setBackgroundColor(theme.getItemOddColor());
        holder.itemOdd2.setBackgroundColor(theme.getItemOddColor());
        holder.itemSelected.setBackgroundColor(theme.getItemSelectedColor());

        // The four primary and five secondary text bars are tinted separately, so a theme's two
        // text colors can be compared in the preview.
        holder.itemPrimaryText1.setColorFilter(theme.getTextNormalColor(), PorterDuff.Mode.SRC_IN);
        holder.itemPrimaryText2.setColorFilter(theme.getTextNormalColor(), PorterDuff.Mode.SRC_IN);
        holder.itemPrimaryText3.setColorFilter(theme.getTextNormalColor(), PorterDuff.Mode.SRC_IN);
        holder.itemPrimaryText4.setColorFilter(theme.getTextNormalColor(), PorterDuff.Mode.SRC_IN);

        holder.itemSecondText1.setColorFilter(theme.getTextSecondaryColor(), PorterDuff.Mode.SRC_IN);
        holder.itemSecondText2.setColorFilter(theme.getTextSecondaryColor(), PorterDuff.Mode.SRC_IN);
        holder.itemSecondText3.setColorFilter(theme.getTextSecondaryColor(), PorterDuff.Mode.SRC_IN);
        holder.itemSecondText4.setColorFilter(theme.getTextSecondaryColor(), PorterDuff.Mode.SRC_IN);
        holder.itemSecondText5.setColorFilter(theme.getTextSecondaryColor(), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null, as it is after releaseData, so the RecyclerView shows
        // no rows instead of failing.
        return mainThemes == null ? 0 : mainThemes.size();
    }

    /**
     * Fields are protected or package-private because the binding class in this package writes
     * them directly.
     */
    public static class VisualizerMainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mainThemeTitle)
        protected ATEPrimaryTextView titleTextView;

        @BindView(R.id.mainThemeIcon)
        protected AppCompatImageView iconImageView;

        @BindView(R.id.custommainThemeIcon)
        protected CardView custommainThemeIcon;

        @BindView(R.id.selected_overlay)
        protected RelativeLayout selectedLayout;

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

        @BindView(R.id.mainThemeLayout)
        protected CardView visualizerThemeLayout;

        public VisualizerMainViewHolder(View itemView) {
            super(itemView);

            // The returned Unbinder is discarded, so the view fields stay set for the holder's
            // whole life.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Drops the adapter's references to the context, inflater, list and presenter. After this,
     * only getItemCount still works, and it returns 0.
     */
    public void releaseData(){
        context = null;
        inflater = null;
        mainThemes = null;
        mainThemeOnclickPresenter = null;
    }
}
