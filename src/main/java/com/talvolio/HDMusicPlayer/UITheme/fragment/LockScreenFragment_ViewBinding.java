/*
 * Binds LockScreenFragment's four view fields from fragment_lock_screen through ButterKnife and
 * clears them on unbind, which throws if it has already run.
 */
package com.talvolio.HDMusicPlayer.UITheme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;

/**
 * Fills LockScreenFragment's view fields from fragment_lock_screen. unbind clears them again.
 */
public class LockScreenFragment_ViewBinding implements Unbinder {
  private LockScreenFragment target;

  @UiThread
  public LockScreenFragment_ViewBinding(LockScreenFragment target, View source) {
    this.target = target;

    // Uses findRequiredView without a type check because the field is a plain View; the other
    // three must also match their declared types.
    target.lockScreenLayout = Utils.findRequiredView(source, R.id.lockScreenLayout, "field 'lockScreenLayout'");
    target.installedRecyclerView = Utils.findRequiredViewAsType(source, R.id.lockInstalledRecycleView, "field 'installedRecyclerView'", RecyclerView.class);
    target.onlineRecyclerView = Utils.findRequiredViewAsType(source, R.id.lockOnlineRecycleView, "field 'onlineRecyclerView'", RecyclerView.class);
    // A missing id or wrong type throws here with the field's name, so onCreateView fails and
    // never goes on with some fields unset.
    target.errorText = Utils.findRequiredViewAsType(source, R.id.lockErrorText, "field 'errorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind throws instead of running again.
    this.target = null;

    target.lockScreenLayout = null;
    target.installedRecyclerView = null;
    target.onlineRecyclerView = null;
    target.errorText = null;
  }
}
