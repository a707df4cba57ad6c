/*
 * Assigns SkinSelectFragment's RecyclerView from the inflated layout, and throws if the id is
 * missing or is not a RecyclerView. unbind sets the field back to null and can succeed only once.
 */
package com.talvolio.HDMusicPlayer.UITheme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;

public class SkinSelectFragment_ViewBinding implements Unbinder {
  private SkinSelectFragment target;

  @UiThread
  public SkinSelectFragment_ViewBinding(SkinSelectFragment target, View source) {
    this.target = target;

    // The description "field 'mainThemeRycyclerView'" appears only in the error message when the
    // lookup fails.
    target.mainThemeRycyclerView = Utils.findRequiredViewAsType(source, R.id.mainThemesRecycleView, "field 'mainThemeRycyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinSelectFragment target = this.target;
    // SkinSelectFragment calls unbind from releaseData in onDestroyView. A second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainThemeRycyclerView = null;
  }
}
