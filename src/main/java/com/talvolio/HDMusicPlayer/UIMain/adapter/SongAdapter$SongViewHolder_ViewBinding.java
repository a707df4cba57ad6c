package com.talvolio.HDMusicPlayer.UIMain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;

/**
 * Assigns each view field of a SongViewHolder from the item view by id. findRequiredViewAsType
 * throws if a view is missing or has a different type.
 */
public class SongAdapter$SongViewHolder_ViewBinding implements Unbinder {
  private SongAdapter.SongViewHolder target;

  @UiThread
  public SongAdapter$SongViewHolder_ViewBinding(SongAdapter.SongViewHolder target,
      View source) {
    this.target = target;

    target.songCardView = Utils.findRequiredViewAsType(source, R.id.songLayout, "field 'songCardView'", CardView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconSong, "field 'iconImageView'", ImageView.class);
    target.stateImageView = Utils.findRequiredViewAsType(source, R.id.iconState, "field 'stateImageView'", ImageView.class);
    target.menubutton = Utils.findRequiredViewAsType(source, R.id.buttonMore, "field 'menubutton'", AppCompatImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionTextView'", TextView.class);
    target.songDuration = Utils.findRequiredViewAsType(source, R.id.songDuration, "field 'songDuration'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongAdapter.SongViewHolder target = this.target;
    // unbind may be called only once. A second call throws, because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so that the holder no longer references the item's views.
    target.songCardView = null;
    target.iconImageView = null;
    target.stateImageView = null;
    target.menubutton = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.songDuration = null;
    target.checkBox = null;
  }
}
