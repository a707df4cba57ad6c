/*
 * Connects a SettingAdapter.MyChildViewHolder to the views under a row's source view, then lets
 * them be released. The constructor finds each view by id and stores it in the holder's field.
 * childTitle, childState and itemChildLayout are required and must be present, while
 * childTitleHint and switchChild are optional and may stay null when the layout lacks them. unbind
 * may run only once.
 */
package com.talvolio.HDMusicPlayer.UIMain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;

public class SettingAdapter$MyChildViewHolder_ViewBinding implements Unbinder {
  private SettingAdapter.MyChildViewHolder target;

  @UiThread
  public SettingAdapter$MyChildViewHolder_ViewBinding(SettingAdapter.MyChildViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.childTitle, "field 'textView'", TextView.class);
    target.hintTextview = Utils.findOptionalViewAsType(source, R.id.childTitleHint, "field 'hintTextview'", TextView.class);
    target.stateTextview = Utils.findRequiredViewAsType(source, R.id.childState, "field 'stateTextview'", TextView.class);
    target.iteamLayout = Utils.findRequiredViewAsType(source, R.id.itemChildLayout, "field 'iteamLayout'", FrameLayout.class);
    target.switchChild = Utils.findOptionalViewAsType(source, R.id.switchChild, "field 'switchChild'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdapter.MyChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind finds null and throws IllegalStateException
    // instead of nulling the fields again.
    this.target = null;

    target.textView = null;
    target.hintTextview = null;
    target.stateTextview = null;
    target.iteamLayout = null;
    target.switchChild = null;
  }
}
