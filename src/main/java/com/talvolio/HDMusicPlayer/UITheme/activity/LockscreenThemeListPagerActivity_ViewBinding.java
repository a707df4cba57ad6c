/*
 * Binds LockscreenThemeListPagerActivity's five view fields by id, from the window's decor view or
 * from a given root, and sets them back to null on unbind.
 */
package com.talvolio.HDMusicPlayer.UITheme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;

/**
 * Fills LockscreenThemeListPagerActivity's view fields from its layout. unbind clears them again.
 */
public class LockscreenThemeListPagerActivity_ViewBinding implements Unbinder {
  private LockscreenThemeListPagerActivity target;

  @UiThread
  public LockscreenThemeListPagerActivity_ViewBinding(LockscreenThemeListPagerActivity target) {
    // Uses the whole window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockscreenThemeListPagerActivity_ViewBinding(LockscreenThemeListPagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type; the quoted field name
    // is used in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.lockThemePager, "field 'viewPager'", ViewPager.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.lockThemeStatus, "field 'statusText'", TextView.class);
    target.applyButton = Utils.findRequiredView(source, R.id.lockApplyButton, "field 'applyButton'");
    target.deleteButton = Utils.findRequiredView(source, R.id.lockDeleteButton, "field 'deleteButton'");
    target.downloadButton = Utils.findRequiredView(source, R.id.lockDownloadButton, "field 'downloadButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LockscreenThemeListPagerActivity target = this.target;
    // Unbinding a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.statusText = null;
    target.applyButton = null;
    target.deleteButton = null;
    target.downloadButton = null;
  }
}
