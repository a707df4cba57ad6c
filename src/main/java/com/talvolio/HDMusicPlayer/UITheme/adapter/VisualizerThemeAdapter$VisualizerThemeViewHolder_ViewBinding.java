/*
 * Binds the four views of one visualizer theme card into a VisualizerThemeViewHolder through
 * ButterKnife, searching from the item view. unbind nulls them again and throws if it is called a
 * second time.
 */
package com.talvolio.HDMusicPlayer.UITheme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;

/**
 * Fills the holder's view fields from the item view, and clears them again in unbind.
 */
public class VisualizerThemeAdapter$VisualizerThemeViewHolder_ViewBinding implements Unbinder {
  private VisualizerThemeAdapter.VisualizerThemeViewHolder target;

  @UiThread
  public VisualizerThemeAdapter$VisualizerThemeViewHolder_ViewBinding(VisualizerThemeAdapter.VisualizerThemeViewHolder target,
      View source) {
    // Kept so that unbind can reach the holder; unbind clears it first, and that is what makes a
    // second call throw.
    this.target = target;

    // Each lookup throws, naming its field, if the id is missing from the item layout or the view
    // has another type; a failure stops the lookups after it.
    target.visualizerThemeLayout = Utils.findRequiredViewAsType(source, R.id.visualizerThemeLayout, "field 'visualizerThemeLayout'", CardView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.visualizerThemeIcon, "field 'iconImageView'", AppCompatImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.visualizerThemeTitle, "field 'titleTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.visualizerThemeStatus, "field 'statusTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisualizerThemeAdapter.VisualizerThemeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visualizerThemeLayout = null;
    target.iconImageView = null;
    target.titleTextView = null;
    target.statusTextView = null;
  }
}
