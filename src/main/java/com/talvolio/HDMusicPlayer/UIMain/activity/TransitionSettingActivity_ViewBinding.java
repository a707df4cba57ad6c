/*
 * Links TransitionSettingActivity's three spinners to the transition layout, after
 * BaseSettingActivity's fields are bound, and nulls them again on unbind.
 */
package com.talvolio.HDMusicPlayer.UIMain.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;

import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;

/**
 * Fills TransitionSettingActivity's bound fields after BaseSettingActivity's.
 */
public class TransitionSettingActivity_ViewBinding extends BaseSettingActivity_ViewBinding {
  private TransitionSettingActivity target;

  @UiThread
  public TransitionSettingActivity_ViewBinding(TransitionSettingActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each spinner must exist in source with the AppCompatSpinner type; otherwise the lookup
    // throws and the activity cannot bind.
    target.swipeSpinner = Utils.findRequiredViewAsType(source, R.id.swipeSpinner, "field 'swipeSpinner'", AppCompatSpinner.class);
    target.openSpinner = Utils.findRequiredViewAsType(source, R.id.openSpinner, "field 'openSpinner'", AppCompatSpinner.class);
    target.openActivitySpinner = Utils.findRequiredViewAsType(source, R.id.openActivitySpinner, "field 'openActivitySpinner'", AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    TransitionSettingActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeSpinner = null;
    target.openSpinner = null;
    target.openActivitySpinner = null;

    // The base class's fields are cleared last, reversing the constructor's order.
    super.unbind();
  }
}
