/*
 * Finds the nine views that ManageTabSettingActivity uses in a root view by id, checking the class
 * of all but the status bar view, and assigns them to the activity's fields. unbind nulls those
 * fields again.
 */
package com.talvolio.HDMusicPlayer.UIMain.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;

public class ManageTabSettingActivity_ViewBinding implements Unbinder {
  private ManageTabSettingActivity target;

  /**
   * Uses the window's decor view as the root, so it only works once the activity's content view is
   * set. onCreate sets the content view before it binds.
   */
  @UiThread
  public ManageTabSettingActivity_ViewBinding(ManageTabSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageTabSettingActivity_ViewBinding(ManageTabSettingActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.toolBarDark = Utils.findRequiredViewAsType(source, R.id.toolBarDark, "field 'toolBarDark'", Toolbar.class);
    target.toolBarLight = Utils.findRequiredViewAsType(source, R.id.toolBarLight, "field 'toolBarLight'", Toolbar.class);
    // mainLayout is looked up under R.id.content, not under an id named after the field.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'mainLayout'", LinearLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
    target.resetButton = Utils.findRequiredViewAsType(source, R.id.resetButton, "field 'resetButton'", AppCompatButton.class);
    target.backDrop = Utils.findRequiredViewAsType(source, R.id.backDrop, "field 'backDrop'", ImageView.class);
    target.surfaceImage = Utils.findRequiredViewAsType(source, R.id.surfaceImage, "field 'surfaceImage'", ImageView.class);
    target.tabList = Utils.findRequiredViewAsType(source, R.id.tabList, "field 'tabList'", RecyclerView.class);
  }

  /**
   * Clears the stored target before nulling the nine fields, so a second call finds null and
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ManageTabSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.toolBarDark = null;
    target.toolBarLight = null;
    target.mainLayout = null;
    target.spinner = null;
    target.resetButton = null;
    target.backDrop = null;
    target.surfaceImage = null;
    target.tabList = null;
  }
}
