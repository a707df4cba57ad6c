/*
 * Shows each VisualizerTheme as a card with its thumbnail loaded by Glide, its name and a status
 * line, colored from MyThemeStore. The status compares the theme's id with the preset that
 * MyVisualizationPresetManager reports as current. That preset is read again on every bind, so a
 * refresh after a preset change moves the in-use mark. A click hands the whole list and the bound
 * position to the presenter, which decides what opening a theme does. The list is kept by
 * reference, so the adapter always reads the caller's list.
 */
package com.talvolio.HDMusicPlayer.UITheme.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UITheme.presenter.VisualizerThemeOnclickPresenter;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager.MyVisualizationPresetManager;
import com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager.VisualizationPreset;
import com.talvolio.HDMusicPlayer.data.model.theme.VisualizerTheme;

import java.util.List;

/**
 * Lists visualizer themes as cards with their preview, name and state (in use, installed); a
 * click goes to the presenter with the list and the position.
 */
public class VisualizerThemeAdapter extends RecyclerView.Adapter<VisualizerThemeAdapter.VisualizerThemeViewHolder> {
    private Context context;
    private List<VisualizerTheme> themes;
    private VisualizerThemeOnclickPresenter presenter;

    public VisualizerThemeAdapter(Context context, List<VisualizerTheme> themes, VisualizerThemeOnclickPresenter presenter) {
        this.context = context;
        this.themes = themes;
        this.presenter = presenter;
    }

    @Override
    public VisualizerThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VisualizerThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_visualizer_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(VisualizerThemeViewHolder holder, final int position) {
        VisualizerTheme theme = themes.get(position);
        // Null when no preset is current; in that case no card shows the in-use text.
        VisualizationPreset current = MyVisualizationPresetManager.getInstance().getCurrentPreset();
        Glide.with(context).load(theme.getImageThumbUrl()).into(holder.iconImageView);
        holder.titleTextView.setText(theme.getName());
        holder.titleTextView.setTextColor(MyThemeStore.textColorPrimary(context));
        // In use outranks installed: a theme that is both current and downloaded shows in use, and
        // a theme that is neither shows not installed.
        holder.statusTextView.setText(current != null && current.getId() == theme.getId() ? R.string.visualizer_in_use
                : theme.isDownloaded() ? R.string.installed : R.string.visualizer_not_installed);
        holder.visualizerThemeLayout.setCardBackgroundColor(MyThemeStore.itemBackgroundNormalColor(context));
        holder.visualizerThemeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this card was bound, and it goes to the
                // presenter together with the same list the adapter reads.
                presenter.onClick(themes, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size of the shared list; a change to that list shows only after a notify call.
        return themes.size();
    }

    public static class VisualizerThemeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.visualizerThemeLayout)
        protected CardView visualizerThemeLayout;

        @BindView(R.id.visualizerThemeIcon)
        protected AppCompatImageView iconImageView;

        @BindView(R.id.visualizerThemeTitle)
        protected TextView titleTextView;

        @BindView(R.id.visualizerThemeStatus)
        protected TextView statusTextView;

        public VisualizerThemeViewHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields from the item view; this must run before
            // onBindViewHolder touches them.
            ButterKnife.bind(this, itemView);
        }
    }
}
