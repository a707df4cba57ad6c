/*
 * Links the shake layout's views to ShakeSettingActivity's three fields, and clears them again on
 * unbind.
 */
package com.talvolio.HDMusicPlayer.UIMain.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;

/**
 * Fills ShakeSettingActivity's bound fields after BaseSettingActivity's.
 */
public class ShakeSettingActivity_ViewBinding extends BaseSettingActivity_ViewBinding {
  private ShakeSettingActivity target;

  @UiThread
  public ShakeSettingActivity_ViewBinding(ShakeSettingActivity target, View source) {
    // Calling super first binds the base class's fields before this class looks up its own in
    // source. Each lookup throws if its id is missing or the view has another type.
    super(target, source);
    this.target = target;

    target.shakeSwitch = Utils.findRequiredViewAsType(source, R.id.shakeSwitch, "field 'shakeSwitch'", SwitchCompat.class);
    target.shakeActionSpinner = Utils.findRequiredViewAsType(source, R.id.shakeActionSpinner, "field 'shakeActionSpinner'", AppCompatSpinner.class);
    target.sensitivitySeekBar = Utils.findRequiredViewAsType(source, R.id.shakeSensitivitySeekBar, "field 'sensitivitySeekBar'", AppCompatSeekBar.class);
  }

  @Override
  public void unbind() {
    ShakeSettingActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shakeSwitch = null;
    target.shakeActionSpinner = null;
    target.sensitivitySeekBar = null;

    // This class's fields are cleared first, then super.unbind clears the inherited ones.
    super.unbind();
  }
}
