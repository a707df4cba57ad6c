/*
 * Assigns MainThemeListPagerActivity's pager and skin button from a given root view and sets both
 * back to null on unbind.
 */
package com.talvolio.HDMusicPlayer.UITheme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;

/**
 * Fills MainThemeListPagerActivity's view fields from its layout; unbind clears them.
 */
public class MainThemeListPagerActivity_ViewBinding implements Unbinder {
  private MainThemeListPagerActivity target;

  @UiThread
  public MainThemeListPagerActivity_ViewBinding(MainThemeListPagerActivity target, View source) {
    this.target = target;

    // These lookups throw if an id is missing or its view has the wrong type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.selectSkinButton = Utils.findRequiredViewAsType(source, R.id.selectSkinButton, "field 'selectSkinButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainThemeListPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.viewPager = null;
    target.selectSkinButton = null;
  }
}
