/*
 * Looks up recyclerView and moreButton from fragment_visualizer_theme through ButterKnife; unbind
 * nulls both and throws on a second call.
 */
package com.talvolio.HDMusicPlayer.UITheme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;

/**
 * Fills the fragment's view fields from its layout (for its subclasses too); unbind clears them.
 */
public class VisualizerThemeInstalledFragment_ViewBinding implements Unbinder {
  private VisualizerThemeInstalledFragment target;

  @UiThread
  public VisualizerThemeInstalledFragment_ViewBinding(VisualizerThemeInstalledFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.visualizerThemesRecycleView, "field 'recyclerView'", RecyclerView.class);
    // The layout must contain moreThemesButton even though the base fragment only hides it.
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.moreThemesButton, "field 'moreButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisualizerThemeInstalledFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind throws instead of running again.
    this.target = null;

    target.recyclerView = null;
    target.moreButton = null;
  }
}
