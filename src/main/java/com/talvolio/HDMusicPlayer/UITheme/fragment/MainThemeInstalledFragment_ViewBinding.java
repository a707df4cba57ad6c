/*
 * Binds MainThemeInstalledFragment's grid from fragment_select_skin through ButterKnife; unbind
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
 * Fills MainThemeInstalledFragment's list field; unbind clears it.
 */
public class MainThemeInstalledFragment_ViewBinding implements Unbinder {
  private MainThemeInstalledFragment target;

  @UiThread
  public MainThemeInstalledFragment_ViewBinding(MainThemeInstalledFragment target, View source) {
    this.target = target;

    // mainThemesRecycleView is the same id that SkinSurfaceSelectFragment binds, since both
    // inflate fragment_select_skin; this throws, naming the field, if the id is missing or is not
    // a RecyclerView.
    target.mainThemeRecyclerView = Utils.findRequiredViewAsType(source, R.id.mainThemesRecycleView, "field 'mainThemeRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainThemeInstalledFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainThemeRecyclerView = null;
  }
}
