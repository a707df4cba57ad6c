/*
 * Connects the four view fields of a SelectSurfaceThemeAdapter.VisualizerMainViewHolder to their
 * views by id in the given row, and clears them in unbind. A lookup throws, naming the field, if
 * its view is missing or of another type. unbind nulls the stored holder first, so a second call
 * throws.
 */
package com.talvolio.HDMusicPlayer.UITheme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;
import com.kabouzeid.appthemehelper.common.views.ATEPrimaryTextView;

public class SelectSurfaceThemeAdapter$VisualizerMainViewHolder_ViewBinding implements Unbinder {
  private SelectSurfaceThemeAdapter.VisualizerMainViewHolder target;

  @UiThread
  public SelectSurfaceThemeAdapter$VisualizerMainViewHolder_ViewBinding(SelectSurfaceThemeAdapter.VisualizerMainViewHolder target, View source) {
    this.target = target;

    // As in the main theme binding, ids and field names differ: mainThemeLayout goes to
    // visualizerThemeLayout and selected_overlay goes to selectedLayout.
    target.visualizerThemeLayout = Utils.findRequiredViewAsType(source, R.id.mainThemeLayout, "field 'visualizerThemeLayout'", CardView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.mainThemeIcon, "field 'iconImageView'", AppCompatImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.mainThemeTitle, "field 'titleTextView'", ATEPrimaryTextView.class);
    target.selectedLayout = Utils.findRequiredViewAsType(source, R.id.selected_overlay, "field 'selectedLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSurfaceThemeAdapter.VisualizerMainViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visualizerThemeLayout = null;
    target.iconImageView = null;
    target.titleTextView = null;
    target.selectedLayout = null;
  }
}
