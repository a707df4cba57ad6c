/*
 * Binds the four layout views of YearsFragment to its fields when ButterKnife.bind runs, and nulls
 * them again in unbind. Each lookup throws IllegalStateException naming the field when the id is
 * missing or the view has an unexpected class, so layout errors surface at bind time. unbind works
 * once: it clears target first and throws on any later call.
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

public class YearsFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private YearsFragment target;

  @UiThread
  public YearsFragment_ViewBinding(YearsFragment target, View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.yearsLayout, "field 'mainLayout'", FrameLayout.class);
    target.yearRecycleView = Utils.findRequiredViewAsType(source, R.id.yearRecycleView, "field 'yearRecycleView'", RecyclerView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressWheel.class);
    target.materialRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'materialRefreshLayout'", FixSwipeMaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.yearRecycleView = null;
    target.progressWheel = null;
    target.materialRefreshLayout = null;
  }
}
