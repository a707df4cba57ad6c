/*
 * Fills eight view fields of MediaPlayerMiniBoxFragment when ButterKnife.bind runs on its layout,
 * and nulls all of them again in unbind. The constructor casts each view to its field's type; a
 * missing id or a wrong type fails at once, with the field named in the message.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Binds the mini player's view fields from fragment_media_player_mini_box.
 */
public class MediaPlayerMiniBoxFragment_ViewBinding implements Unbinder {
  private MediaPlayerMiniBoxFragment target;

  @UiThread
  public MediaPlayerMiniBoxFragment_ViewBinding(MediaPlayerMiniBoxFragment target, View source) {
    this.target = target;

    target.playPauseButton = Utils.findRequiredViewAsType(source, R.id.mini_media_button_toggle, "field 'playPauseButton'", AppCompatImageView.class);
    target.miniLayout = Utils.findRequiredViewAsType(source, R.id.media_box_mini, "field 'miniLayout'", RelativeLayout.class);
    target.songTitle = Utils.findRequiredViewAsType(source, R.id.mini_playsong_title, "field 'songTitle'", TextView.class);
    target.songArtist = Utils.findRequiredViewAsType(source, R.id.mini_playsong_artist, "field 'songArtist'", TextView.class);
    target.upButton = Utils.findRequiredViewAsType(source, R.id.upButton, "field 'upButton'", AppCompatImageView.class);
    target.queueButton = Utils.findRequiredViewAsType(source, R.id.queueButton, "field 'queueButton'", AppCompatImageView.class);
    // Two separate progress views are bound from different ids: musicProgressBar as a
    // MaterialProgressBar and playPauseProgress as a plain ProgressBar.
    target.musicProgressBar = Utils.findRequiredViewAsType(source, R.id.music_progress_bar, "field 'musicProgressBar'", MaterialProgressBar.class);
    target.playPauseProgress = Utils.findRequiredViewAsType(source, R.id.mini_progress, "field 'playPauseProgress'", ProgressBar.class);
  }

  /**
   * Clears the fragment's references so its views can be released with the destroyed view
   * hierarchy.
   */
  @Override
  @CallSuper
  public void unbind() {
    MediaPlayerMiniBoxFragment target = this.target;
    // Target is cleared before the fields, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playPauseButton = null;
    target.miniLayout = null;
    target.songTitle = null;
    target.songArtist = null;
    target.upButton = null;
    target.queueButton = null;
    target.musicProgressBar = null;
    target.playPauseProgress = null;
  }
}
