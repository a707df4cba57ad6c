/*
 * Fills the view fields of a FavoritePlaylistSongAdapter.SongViewHolder from one inflated row
 * layout, looking up each child by resource id and expected type, and empties them again on
 * unbind. The constructor must run first. unbind works only once, because the first call clears
 * the stored target and a second call then throws IllegalStateException.
 */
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

public class FavoritePlaylistSongAdapter$SongViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private FavoritePlaylistSongAdapter.SongViewHolder target;

  @UiThread
  public FavoritePlaylistSongAdapter$SongViewHolder_ViewBinding(FavoritePlaylistSongAdapter.SongViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in that error message.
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
    // The target is copied to a local and the field cleared before the holder's views are nulled,
    // so any later call sees null and throws.
    FavoritePlaylistSongAdapter.SongViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the holder's references to the row's views.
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
