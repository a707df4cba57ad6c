/*
 * Connects a BaseSettingActivity to its layout: the constructor looks up each required view in
 * source by id and stores it in the matching field, and unbind clears those fields and the kept
 * target so a second unbind fails. LockScreenSettingActivity_ViewBinding calls this constructor
 * first and this unbind last.
 */
package com.talvolio.HDMusicPlayer.UIMain.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;

/**
 * Fills BaseSettingActivity's bound fields; the settings pages' bindings extend it.
 */
public class BaseSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on that.
   */
  private BaseSettingActivity target;

  @UiThread
  public BaseSettingActivity_ViewBinding(BaseSettingActivity target, View source) {
    this.target = target;

    // A missing id throws, naming the field in the message.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.toolBarDark = Utils.findRequiredViewAsType(source, R.id.toolBarDark, "field 'toolBarDark'", Toolbar.class);
    target.toolBarLight = Utils.findRequiredViewAsType(source, R.id.toolBarLight, "field 'toolBarLight'", Toolbar.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'mainLayout'", LinearLayout.class);
    target.backDrop = Utils.findRequiredViewAsType(source, R.id.backDrop, "field 'backDrop'", ImageView.class);
    target.surfaceImage = Utils.findRequiredViewAsType(source, R.id.surfaceImage, "field 'surfaceImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSettingActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.toolBarDark = null;
    target.toolBarLight = null;
    target.mainLayout = null;
    target.backDrop = null;
    target.surfaceImage = null;
  }
}
