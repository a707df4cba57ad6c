/*
 * Copies the search fragment's six views into its fields: the song list, the layouts shown when no
 * search has run or nothing was found, the progress wheel, the refresh layout and the main frame.
 * The constructor binds them once from the inflated view. unbind clears all six and may be called
 * only once; a second call throws.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.framework.view.FixSwipeMaterialRefreshLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Binds OfflineSearchFragment's views from fragment_offline_search.
 */
public class OfflineSearchFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null.
   */
  private OfflineSearchFragment target;

  @UiThread
  public OfflineSearchFragment_ViewBinding(OfflineSearchFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is not in the layout or the view has another class, so layout
    // changes must keep all six ids and types.
    target.songsRecycleView = Utils.findRequiredViewAsType(source, R.id.songsRecycleView, "field 'songsRecycleView'", RecyclerView.class);
    target.noSearchLayout = Utils.findRequiredViewAsType(source, R.id.noSearchLayout, "field 'noSearchLayout'", RelativeLayout.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressWheel.class);
    // The refresh layout is cast to the app's own FixSwipeMaterialRefreshLayout, so the layout
    // must declare that class and not its base.
    target.materialRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'materialRefreshLayout'", FixSwipeMaterialRefreshLayout.class);
    target.noSongFoundLayout = Utils.findRequiredViewAsType(source, R.id.noSongLayout, "field 'noSongFoundLayout'", RelativeLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineSearchFragment target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are cleared, so the fragment must not touch any of them after unbind.
    target.songsRecycleView = null;
    target.noSearchLayout = null;
    target.progressWheel = null;
    target.materialRefreshLayout = null;
    target.noSongFoundLayout = null;
    target.mainLayout = null;
  }
}
