/*
 * Binds the activity's view fields by resource id from a source view, by default the window's
 * decor view, and nulls them again on unbind. A required lookup fails when the id is missing or
 * the view has the wrong type, and the quoted field name goes into that error. unbind may run only
 * once.
 */
package com.talvolio.HDMusicPlayer.UITheme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MoreVisualizerThemeActivity_ViewBinding implements Unbinder {
  private MoreVisualizerThemeActivity target;

  @UiThread
  public MoreVisualizerThemeActivity_ViewBinding(MoreVisualizerThemeActivity target) {
    // The decor view is the root of the whole window, so every id from the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreVisualizerThemeActivity_ViewBinding(MoreVisualizerThemeActivity target, View source
  ) {
    this.target = target;

    target.backDrop = Utils.findRequiredViewAsType(source, R.id.backDrop, "field 'backDrop'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    target.toolBarDark = Utils.findRequiredViewAsType(source, R.id.toolBarDark, "field 'toolBarDark'", Toolbar.class);
    target.toolBarLight = Utils.findRequiredViewAsType(source, R.id.toolBarLight, "field 'toolBarLight'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager1, "field 'viewPager'", ViewPager.class);
    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'viewPagerTab'", SmartTabLayout.class);
    // Bound as a plain View, so no type check or cast is needed.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreVisualizerThemeActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer references the activity.
    this.target = null;

    target.backDrop = null;
    target.background = null;
    target.toolBarDark = null;
    target.toolBarLight = null;
    target.viewPager = null;
    target.viewPagerTab = null;
    target.statusBar = null;
  }
}
