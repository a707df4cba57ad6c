/*
 * Connects AudioEffectFragment's annotated fields to the views of its inflated layout and clears
 * them again. The constructor, run from ButterKnife.bind, looks up each id in source and casts it
 * to the field's type; unbind nulls every field so the fragment holds no views once its view is
 * destroyed, and it may run only once.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;

/**
 * Fills AudioEffectFragment's bound fields; the five band seek bars go into one array.
 */
public class AudioEffectFragment_ViewBinding implements Unbinder {
  private AudioEffectFragment target;

  /**
   * Every lookup is required: a missing id or a view of another type fails here, with the field
   * named in the message.
   */
  @UiThread
  public AudioEffectFragment_ViewBinding(AudioEffectFragment target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.toolBarDark = Utils.findRequiredViewAsType(source, R.id.toolBarDark, "field 'toolBarDark'", Toolbar.class);
    target.toolBarLight = Utils.findRequiredViewAsType(source, R.id.toolBarLight, "field 'toolBarLight'", Toolbar.class);
    target.equalizerSwitch = Utils.findRequiredViewAsType(source, R.id.equalizerSwitch, "field 'equalizerSwitch'", SwitchCompat.class);
    target.presetButton = Utils.findRequiredViewAsType(source, R.id.presetButton, "field 'presetButton'", Button.class);
    // Utils.arrayOf keeps argument order, so bandSeekBars[0] is band0SeekBar up to bandSeekBars[4]
    // as band4SeekBar, which the fragment relies on when it maps indexes to band numbers.
    target.bandSeekBars = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.band0SeekBar, "field 'bandSeekBars'", SeekBar.class),
        Utils.findRequiredViewAsType(source, R.id.band1SeekBar, "field 'bandSeekBars'", SeekBar.class),
        Utils.findRequiredViewAsType(source, R.id.band2SeekBar, "field 'bandSeekBars'", SeekBar.class),
        Utils.findRequiredViewAsType(source, R.id.band3SeekBar, "field 'bandSeekBars'", SeekBar.class),
        Utils.findRequiredViewAsType(source, R.id.band4SeekBar, "field 'bandSeekBars'", SeekBar.class));
    target.bassBoostSeekBar = Utils.findRequiredViewAsType(source, R.id.bassBoostSeekBar, "field 'bassBoostSeekBar'", SeekBar.class);
    target.virtualizerSeekBar = Utils.findRequiredViewAsType(source, R.id.virtualizerSeekBar, "field 'virtualizerSeekBar'", SeekBar.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioEffectFragment target = this.target;
    // Target is cleared before the fields, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.toolBarDark = null;
    target.toolBarLight = null;
    target.equalizerSwitch = null;
    target.presetButton = null;
    target.bandSeekBars = null;
    target.bassBoostSeekBar = null;
    target.virtualizerSeekBar = null;
    target.saveButton = null;
  }
}
