/*
 * Fills a RecyclerView of background surface themes, with one card per entry of the shared
 * MainThemeData.surfaceThemes list, each showing a Glide thumbnail and a name. The row whose id
 * equals the stored current surface id gets the selection overlay and has no click listener.
 * Tapping another row installs that theme's JSON config into SkyNoteBackgroundView and saves its
 * id under "surfaceTheme". It then re-reads the current id, tells SkinSelectActivity through
 * surfaceChange, and redraws every row.
 */
package com.talvolio.HDMusicPlayer.UITheme.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UITheme.activity.SkinSelectActivity;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.MainThemeData;
import com.talvolio.HDMusicPlayer.data.model.theme.SurfaceTheme;
import com.talvolio.HDMusicPlayer.framework.backgroundsky.SkyNoteBackgroundView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kabouzeid.appthemehelper.common.views.ATEPrimaryTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectSurfaceThemeAdapter extends RecyclerView.Adapter<SelectSurfaceThemeAdapter.VisualizerMainViewHolder> {

    private int currentThemeId;
    private SkinSelectActivity activity;
    private LayoutInflater inflater;
    private List<SurfaceTheme> surfaceThemes;
    private int width = 100;
    private int height = 100;


    public SelectSurfaceThemeAdapter(SkinSelectActivity activity, int width, int height) {
        // Holds a reference to the shared static list, not a copy, so binding and getItemCount
        // follow whatever that list holds. Changes to the list still need a notify call before
        // they show.
        this.surfaceThemes = MainThemeData.surfaceThemes;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        // This is a snapshot. It is refreshed only by refreshSelection after a click on this
        // list.
        this.currentThemeId = MainThemeData.getCurrentSurfaceThemeId(activity);

        this.width = width;
        this.height = height;
    }

    @Override
    public VisualizerMainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VisualizerMainViewHolder(inflater.inflate(R.layout.item_surface_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(VisualizerMainViewHolder holder, int position) {
        final SurfaceTheme surfaceTheme = surfaceThemes.get(position);

        holder.titleTextView.init(activity);

        // Set on every bind; nothing in this adapter hides the icon.
        holder.iconImageView.setVisibility(View.VISIBLE);

        // skipMemoryCache(false) keeps the memory cache on while the disk cache is off, so a
        // thumbnail still in memory is reused when rows scroll back into view.
        Glide.with(activity)
                .load(surfaceTheme.getImageThumbId())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(width, height)
                .into(holder.iconImageView);

        holder.titleTextView.setText(surfaceTheme.getName());

        holder.visualizerThemeLayout.setBackgroundColor(MyThemeStore.itemBackgroundSelectedColor(activity));


        holder.visualizerThemeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The config is parsed and installed before the id is saved. If parsing or
                // installing throws JSONException, the preference keeps the previous id. "None"
                // has no config: only its id is saved.
                try {
                    if (surfaceTheme.getConfig() != null) {
                        JSONObject jsonObject = new JSONObject(surfaceTheme.getConfig());
                        SkyNoteBackgroundView.installConfig(1, activity, jsonObject);
                    }
                    AppPreferents.getInstance(activity).setInt("surfaceTheme", surfaceTheme.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even when the JSONException was caught, so the list is redrawn with the
                // unchanged id and the old selection stays marked.
                refreshSelection();
            }
        });

        if (currentThemeId == surfaceTheme.getId()) {
            holder.selectedLayout.setVisibility(View.VISIBLE);
            //Ensure that this cannot be clicked over
            holder.visualizerThemeLayout.setOnClickListener(null);
        } else {
            holder.selectedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The id is read before surfaceChange, so the activity is told only after this adapter's state
     * matches the saved preference. notifyDataSetChanged then rebinds all rows to move the
     * overlay.
     */
    private void refreshSelection() {
        this.currentThemeId = MainThemeData.getCurrentSurfaceThemeId(activity);

        activity.surfaceChange();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return surfaceThemes.size();
    }

    /**
     * Only the activity is cleared. Binding, clicks and refreshSelection all use it, so this must
     * come after the list stops binding and taking taps.
     */
    public void releaseData() {
        this.activity = null;
    }

    public static class VisualizerMainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mainThemeLayout)
        protected CardView visualizerThemeLayout;
        @BindView(R.id.mainThemeIcon)
        protected AppCompatImageView iconImageView;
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
