/*
 * Ties FavoriteSongsFragment's four annotated view fields to their ids in the inflated layout when
 * ButterKnife.bind runs, and nulls them in unbind. Each lookup fails at bind time if the id is
 * missing or the view has another type.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

/**
 * Fills FavoriteSongsFragment's bound fields from its layout.
 */
public class FavoriteSongsFragment_ViewBinding implements Unbinder {
  private FavoriteSongsFragment target;

  @UiThread
  public FavoriteSongsFragment_ViewBinding(FavoriteSongsFragment target, View source) {
    this.target = target;

    target.songRecyclerView = Utils.findRequiredViewAsType(source, R.id.songsRecycleView, "field 'songRecyclerView'", RecyclerView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressWheel.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", VerticalRecyclerViewFastScroller.class);
    target.noSongLayout = Utils.findRequiredViewAsType(source, R.id.noSongLayout, "field 'noSongLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteSongsFragment target = this.target;
    // Target is cleared first, so calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songRecyclerView = null;
    target.progressWheel = null;
    target.fastScroller = null;
    target.noSongLayout = null;
  }
}
