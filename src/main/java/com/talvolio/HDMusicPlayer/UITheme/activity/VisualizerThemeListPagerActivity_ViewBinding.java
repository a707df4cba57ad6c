/*
 * Binds VisualizerThemeListPagerActivity's viewPager field through ButterKnife and clears it on
 * unbind. A binding can be unbound only once.
 */
package com.talvolio.HDMusicPlayer.UITheme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;

/**
 * Fills the activity's view fields from its layout. unbind clears them again.
 */
public class VisualizerThemeListPagerActivity_ViewBinding implements Unbinder {
  private VisualizerThemeListPagerActivity target;

  @UiThread
  public VisualizerThemeListPagerActivity_ViewBinding(VisualizerThemeListPagerActivity target) {
    // The activity form searches the whole window from its decor view, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisualizerThemeListPagerActivity_ViewBinding(VisualizerThemeListPagerActivity target, View source) {
    this.target = target;

    // Throws an exception naming viewPager if the layout has no viewpager1 or that view is not a
    // ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager1, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisualizerThemeListPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
