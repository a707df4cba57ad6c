/*
 * Binds the songs fragment's list, progress wheel and refresh layout from its inflated layout by
 * id, and clears those fields on unbind. The constructor runs once per view; unbind may run only
 * once after it.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.framework.view.FixSwipeMaterialRefreshLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Binds OfflineSongsFragment's views from fragment_offline_songs.
 */
public class OfflineSongsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null once unbind has run.
   */
  private OfflineSongsFragment target;

  @UiThread
  public OfflineSongsFragment_ViewBinding(OfflineSongsFragment target, View source) {
    this.target = target;

    // This throws at bind time if the layout lacks the id or holds a view of another type.
    target.songsRecycleView = Utils.findRequiredViewAsType(source, R.id.songsRecycleView, "field 'songsRecycleView'", RecyclerView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressWheel.class);
    target.materialRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'materialRefreshLayout'", FixSwipeMaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineSongsFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled so the fragment does not keep views of a destroyed layout.
    target.songsRecycleView = null;
    target.progressWheel = null;
    target.materialRefreshLayout = null;
  }
}
