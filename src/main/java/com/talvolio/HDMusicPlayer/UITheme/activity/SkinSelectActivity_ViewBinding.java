/*
 * Binds SkinSelectActivity's eight view fields by id, from the window's decor view or a given
 * root, and sets every one back to null on unbind.
 */
package com.talvolio.HDMusicPlayer.UITheme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.framework.backgroundsky.SkyNoteBackgroundView;
import com.talvolio.HDMusicPlayer.framework.view.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Fills SkinSelectActivity's view fields from activity_select_skin_theme; unbind clears them.
 */
public class SkinSelectActivity_ViewBinding implements Unbinder {
  private SkinSelectActivity target;

  @UiThread
  public SkinSelectActivity_ViewBinding(SkinSelectActivity target) {
    // Searches the whole window, starting at its decor view, for the ids below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkinSelectActivity_ViewBinding(SkinSelectActivity target, View source) {
    this.target = target;

    // Each lookup is required and type-checked against SkyNoteBackgroundView, CustomViewPager,
    // SmartTabLayout, Toolbar, ImageView or LinearLayout. A missing id or wrong type throws. Only
    // statusBar is taken as a plain View without a type check.
    target.skyBackgroundView = Utils.findRequiredViewAsType(source, R.id.skyBackgroundView, "field 'skyBackgroundView'", SkyNoteBackgroundView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
    target.toolBarDark = Utils.findRequiredViewAsType(source, R.id.toolBarDark, "field 'toolBarDark'", Toolbar.class);
    target.backDrop = Utils.findRequiredViewAsType(source, R.id.backDrop, "field 'backDrop'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    target.toolBarLight = Utils.findRequiredViewAsType(source, R.id.toolBarLight, "field 'toolBarLight'", Toolbar.class);
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinSelectActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once bindings are cleared.
    target.skyBackgroundView = null;
    target.viewPager = null;
    target.viewPagerTab = null;
    target.toolBarDark = null;
    target.backDrop = null;
    target.background = null;
    target.toolBarLight = null;
    target.statusBar = null;
  }
}
