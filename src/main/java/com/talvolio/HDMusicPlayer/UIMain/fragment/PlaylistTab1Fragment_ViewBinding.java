/*
 * Fills and clears the view fields of PlaylistTab1Fragment for ButterKnife. The constructor looks
 * up each view by id in the inflated layout and casts it to the field's type, and unbind sets
 * every field back to null. The fragment receives this object as its Unbinder from
 * ButterKnife.bind and calls unbind from releaseData.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class PlaylistTab1Fragment_ViewBinding implements Unbinder {
  private PlaylistTab1Fragment target;

  @UiThread
  public PlaylistTab1Fragment_ViewBinding(PlaylistTab1Fragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails with an exception
    // whose message uses the given field description.
    target.playlistContent = Utils.findRequiredViewAsType(source, R.id.playlistContent, "field 'playlistContent'", FrameLayout.class);
    target.playlistRecycleview = Utils.findRequiredViewAsType(source, R.id.playlistRecycleview, "field 'playlistRecycleview'", RecyclerView.class);
    target.addPlaylistButton = Utils.findRequiredViewAsType(source, R.id.createPlaylistButton, "field 'addPlaylistButton'", AppCompatButton.class);
    target.firstOdd = Utils.findRequiredViewAsType(source, R.id.firstOdd, "field 'firstOdd'", RelativeLayout.class);
    target.playlistContentSub = Utils.findRequiredViewAsType(source, R.id.playlistContentSub, "field 'playlistContentSub'", RelativeLayout.class);
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.listLayout, "field 'listLayout'", LinearLayout.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistTab1Fragment target = this.target;
    // A second unbind throws instead of passing silently. Clearing target first also means this
    // object no longer holds on to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playlistContent = null;
    target.playlistRecycleview = null;
    target.addPlaylistButton = null;
    target.firstOdd = null;
    target.playlistContentSub = null;
    target.listLayout = null;
    target.progressWheel = null;
  }
}
