/*
 * Connects the fields of ThemesFragment to the views in its inflated layout and later disconnects
 * them. ButterKnife.bind calls the constructor with the fragment and its root view, and the
 * constructor assigns each view found by id straight to the target's field. That direct assignment
 * needs the fields to be visible from this class in the same package. unbind reverses the work
 * once by nulling the same fields.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.framework.view.NonSwipeViewPager;

public class ThemesFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private ThemesFragment target;

  @UiThread
  public ThemesFragment_ViewBinding(ThemesFragment target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException, naming the field given in the quoted string,
    // when the id is absent from the layout. The AsType variants also throw when the view has
    // another class. A layout missing any of these fifteen ids therefore fails here at bind time
    // instead of later with a NullPointerException.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolBarDark = Utils.findRequiredViewAsType(source, R.id.toolBarDark, "field 'toolBarDark'", Toolbar.class);
    target.toolBarLight = Utils.findRequiredViewAsType(source, R.id.toolBarLight, "field 'toolBarLight'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager1, "field 'viewPager'", NonSwipeViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", LinearLayout.class);
    target.visualizerButton = Utils.findRequiredViewAsType(source, R.id.visualizerButton, "field 'visualizerButton'", RelativeLayout.class);
    target.skinButton = Utils.findRequiredViewAsType(source, R.id.skinButton, "field 'skinButton'", RelativeLayout.class);
    target.lockscreenButton = Utils.findRequiredViewAsType(source, R.id.lockscreenButton, "field 'lockscreenButton'", RelativeLayout.class);
    target.visualizerIcon = Utils.findRequiredViewAsType(source, R.id.visualizerIcon, "field 'visualizerIcon'", AppCompatImageView.class);
    target.skinIcon = Utils.findRequiredViewAsType(source, R.id.skinIcon, "field 'skinIcon'", AppCompatImageView.class);
    target.lockscreenIcon = Utils.findRequiredViewAsType(source, R.id.lockscreenIcon, "field 'lockscreenIcon'", AppCompatImageView.class);
    target.visualizerText = Utils.findRequiredViewAsType(source, R.id.visualizerText, "field 'visualizerText'", TextView.class);
    target.skinText = Utils.findRequiredViewAsType(source, R.id.skinText, "field 'skinText'", TextView.class);
    target.lockscreenText = Utils.findRequiredViewAsType(source, R.id.lockscreenText, "field 'lockscreenText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemesFragment target = this.target;
    // A repeat call fails here, so each binding may be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, which makes the guard above catch any repeat call.
    this.target = null;

    target.statusBar = null;
    target.appBarLayout = null;
    target.toolBarDark = null;
    target.toolBarLight = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.visualizerButton = null;
    target.skinButton = null;
    target.lockscreenButton = null;
    target.visualizerIcon = null;
    target.skinIcon = null;
    target.lockscreenIcon = null;
    target.visualizerText = null;
    target.skinText = null;
    target.lockscreenText = null;
  }
}
