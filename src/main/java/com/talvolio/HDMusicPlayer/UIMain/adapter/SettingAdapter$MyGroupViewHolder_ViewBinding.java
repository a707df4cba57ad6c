/*
 * Connects a SettingAdapter.MyGroupViewHolder to the views of a group row and releases them later.
 * The constructor looks up the title, layout, indicator and icon by id and stores each in the
 * holder. All four are required, so a group layout missing any one of them fails at bind time.
 * unbind nulls every field once, and a repeated call throws.
 */
package com.talvolio.HDMusicPlayer.UIMain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.framework.view.SettingGroupItemIndicator;

public class SettingAdapter$MyGroupViewHolder_ViewBinding implements Unbinder {
  private SettingAdapter.MyGroupViewHolder target;

  @UiThread
  public SettingAdapter$MyGroupViewHolder_ViewBinding(SettingAdapter.MyGroupViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.groupTitle, "field 'textView'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemGroupLayout, "field 'itemLayout'", FrameLayout.class);
    target.groupItemIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'groupItemIndicator'", SettingGroupItemIndicator.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.groupIcon, "field 'icon'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdapter.MyGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what lets a later call detect the cleared state at the
    // check above.
    this.target = null;

    target.textView = null;
    target.itemLayout = null;
    target.groupItemIndicator = null;
    target.icon = null;
  }
}
