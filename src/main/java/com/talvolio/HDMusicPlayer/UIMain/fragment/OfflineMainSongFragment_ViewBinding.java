/*
 * Fills the fragment's six view fields by looking up each id in the inflated layout, and sets them
 * back to null on unbind.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class OfflineMainSongFragment_ViewBinding implements Unbinder {
  private OfflineMainSongFragment target;

  @UiThread
  public OfflineMainSongFragment_ViewBinding(OfflineMainSongFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.songRecyclerView = Utils.findRequiredViewAsType(source, R.id.songsRecycleView, "field 'songRecyclerView'", RecyclerView.class);
    target.backdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", ImageView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", VerticalRecyclerViewFastScroller.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarCollapsingLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.toolbarCollapsing, "field 'collapsingToolbar'", Toolbar.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineMainSongFragment target = this.target;
    // Unbinding works only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once they are no longer
    // used.
    target.songRecyclerView = null;
    target.backdrop = null;
    target.fastScroller = null;
    target.collapsingToolbarLayout = null;
    target.collapsingToolbar = null;
    target.progressWheel = null;
  }
}
