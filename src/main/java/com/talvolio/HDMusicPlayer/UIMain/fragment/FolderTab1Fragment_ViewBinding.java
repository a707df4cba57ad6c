/*
 * Fills FolderTab1Fragment's five bound view fields from its layout and clears them again. Each
 * lookup checks that the id exists and that the view has the expected class, reporting the quoted
 * field name otherwise. unbind nulls the same fields and throws IllegalStateException if called a
 * second time. FolderTab1Fragment calls it from releaseData.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.framework.view.FixSwipeMaterialRefreshLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FolderTab1Fragment_ViewBinding implements Unbinder {
  private FolderTab1Fragment target;

  @UiThread
  public FolderTab1Fragment_ViewBinding(FolderTab1Fragment target, View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.foldersLayout, "field 'mainLayout'", FrameLayout.class);
    target.folderRecycleView = Utils.findRequiredViewAsType(source, R.id.folderRecycleView, "field 'folderRecycleView'", RecyclerView.class);
    target.addFolderButton = Utils.findRequiredViewAsType(source, R.id.addFolderButton, "field 'addFolderButton'", LinearLayout.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressWheel.class);
    target.materialRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'materialRefreshLayout'", FixSwipeMaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderTab1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind call fail the check above.
    this.target = null;

    target.mainLayout = null;
    target.folderRecycleView = null;
    target.addFolderButton = null;
    target.progressWheel = null;
    target.materialRefreshLayout = null;
  }
}
