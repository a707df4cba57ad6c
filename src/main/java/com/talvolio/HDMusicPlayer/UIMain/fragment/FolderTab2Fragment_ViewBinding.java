/*
 * Butter Knife binding for FolderTab2Fragment: the constructor finds each of the four views by id
 * in the inflated layout and assigns it to the fragment's field, and unbind sets those fields back
 * to null.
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
import com.jokernteam.refreshandloadmore.MaterialRefreshLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FolderTab2Fragment_ViewBinding implements Unbinder {
  private FolderTab2Fragment target;

  @UiThread
  public FolderTab2Fragment_ViewBinding(FolderTab2Fragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.filesLayout, "field 'mainLayout'", FrameLayout.class);
    target.fileRecycleView = Utils.findRequiredViewAsType(source, R.id.fileRecycleView, "field 'fileRecycleView'", RecyclerView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressWheel.class);
    target.materialRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'materialRefreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderTab2Fragment target = this.target;
    // A second unbind throws, because target is cleared right below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.fileRecycleView = null;
    target.progressWheel = null;
    target.materialRefreshLayout = null;
  }
}
