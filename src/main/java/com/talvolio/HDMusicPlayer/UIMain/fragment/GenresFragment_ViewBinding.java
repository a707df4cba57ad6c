/*
 * Butter Knife binding for GenresFragment: the constructor looks up the four views by id in the
 * inflated layout and assigns them to the fragment's fields, the refresh view typed as
 * FixSwipeMaterialRefreshLayout, and unbind nulls them.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.framework.view.FixSwipeMaterialRefreshLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

public class GenresFragment_ViewBinding implements Unbinder {
  private GenresFragment target;

  @UiThread
  public GenresFragment_ViewBinding(GenresFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, naming the field in
    // the message.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.genresLayout, "field 'mainLayout'", FrameLayout.class);
    target.genreRecycleView = Utils.findRequiredViewAsType(source, R.id.genreRecycleView, "field 'genreRecycleView'", RecyclerView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressWheel.class);
    target.materialRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'materialRefreshLayout'", FixSwipeMaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenresFragment target = this.target;
    // Unbinding twice throws, since the first call clears target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.genreRecycleView = null;
    target.progressWheel = null;
    target.materialRefreshLayout = null;
  }
}
