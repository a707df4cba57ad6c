/*
 * Binds SkinSurfaceSelectFragment's grid from fragment_select_skin through ButterKnife; unbind
 * nulls it and throws on a second call.
 */
package com.talvolio.HDMusicPlayer.UITheme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;

/**
 * Fills SkinSurfaceSelectFragment's list field; unbind clears it.
 */
public class SkinSurfaceSelectFragment_ViewBinding implements Unbinder {
  private SkinSurfaceSelectFragment target;

  @UiThread
  public SkinSurfaceSelectFragment_ViewBinding(SkinSurfaceSelectFragment target, View source) {
    this.target = target;

    // Same id as MainThemeInstalledFragment's grid, bound to a field with another name; throws if
    // the id is missing or is not a RecyclerView.
    target.surfaceRecyclerView = Utils.findRequiredViewAsType(source, R.id.mainThemesRecycleView, "field 'surfaceRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinSurfaceSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceRecyclerView = null;
  }
}
