/*
 * ButterKnife binding for OfflineTopChartSongsFragment: the constructor looks up each bound
 * field's view in the inflated layout by id and type, and unbind sets those fields back to null.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, naming the field in
 * the message.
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

public class OfflineTopChartSongsFragment_ViewBinding implements Unbinder {
  private OfflineTopChartSongsFragment target;

  @UiThread
  public OfflineTopChartSongsFragment_ViewBinding(OfflineTopChartSongsFragment target,
      View source) {
    // Kept so unbind can clear the same fragment's fields.
    this.target = target;

    target.songRecyclerView = Utils.findRequiredViewAsType(source, R.id.songsRecycleView, "field 'songRecyclerView'", RecyclerView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressWheel.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", VerticalRecyclerViewFastScroller.class);
    target.noSongLayout = Utils.findRequiredViewAsType(source, R.id.noSongLayout, "field 'noSongLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineTopChartSongsFragment target = this.target;
    // unbind works once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songRecyclerView = null;
    target.progressWheel = null;
    target.fastScroller = null;
    target.noSongLayout = null;
  }
}
