/*
 * Binds the lock-screen page's switch and mode spinner on top of the base bindings, and clears
 * them again on unbind.
 */
package com.talvolio.HDMusicPlayer.UIMain.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;

/**
 * Fills LockScreenSettingActivity's bound fields after BaseSettingActivity's.
 */
public class LockScreenSettingActivity_ViewBinding extends BaseSettingActivity_ViewBinding {
  /**
   * Kept apart from the superclass's target so each level checks and clears its own.
   */
  private LockScreenSettingActivity target;

  @UiThread
  public LockScreenSettingActivity_ViewBinding(LockScreenSettingActivity target, View source) {
    // The base fields are filled first, before this page's own lookups.
    super(target, source);
    this.target = target;

    target.lockScreenSwitch = Utils.findRequiredViewAsType(source, R.id.lockScreenSwitch, "field 'lockScreenSwitch'", SwitchCompat.class);
    target.modeSpinner = Utils.findRequiredViewAsType(source, R.id.lockScreenModeSpinner, "field 'modeSpinner'", AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    LockScreenSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockScreenSwitch = null;
    target.modeSpinner = null;

    // Base fields are cleared after this class's, reversing the binding order.
    super.unbind();
  }
}
