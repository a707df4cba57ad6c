/*
 * Copies each view of a LockscreenActivity from a view tree into its fields and nulls them again
 * on unbind. The one-argument constructor searches the window's decor view, so setContentView must
 * already have run. A required lookup throws when its id is missing or has another type, and the
 * message names the field. A missing sky view just leaves its field null.
 */
package com.talvolio.HDMusicPlayer.UITheme.lockscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.framework.backgroundsky.SkyNoteBackgroundView;

/**
 * Fills the lock screens' view fields from their layout (ButterKnife finds it through the
 * subclasses); the sky view is optional. unbind clears them again.
 */
public class LockscreenActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as already cleared.
   */
  private LockscreenActivity target;

  @UiThread
  public LockscreenActivity_ViewBinding(LockscreenActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockscreenActivity_ViewBinding(LockscreenActivity target, View source) {
    this.target = target;

    target.panel = Utils.findRequiredViewAsType(source, R.id.lockPanel, "field 'panel'", LinearLayout.class);
    target.songTitle = Utils.findRequiredViewAsType(source, R.id.lockSongTitle, "field 'songTitle'", TextView.class);
    target.songArtist = Utils.findRequiredViewAsType(source, R.id.lockSongArtist, "field 'songArtist'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.lockSeekBar, "field 'seekBar'", SeekBar.class);
    target.playPauseButton = Utils.findRequiredViewAsType(source, R.id.lockPlayPause, "field 'playPauseButton'", ImageView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.lockNext, "field 'nextButton'", ImageView.class);
    target.previousButton = Utils.findRequiredViewAsType(source, R.id.lockPrevious, "field 'previousButton'", ImageView.class);
    // The field is a plain View, so the lookup has no type to check or cast.
    target.unlockButton = Utils.findRequiredView(source, R.id.lockUnlock, "field 'unlockButton'");
    // Returns null when the layout lacks this id, as every layout but the sky one does.
    target.skyBackgroundView = Utils.findOptionalViewAsType(source, R.id.skyBackgroundView, "field 'skyBackgroundView'", SkyNoteBackgroundView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockscreenActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if a later step fails.
    this.target = null;

    target.panel = null;
    target.songTitle = null;
    target.songArtist = null;
    target.seekBar = null;
    target.playPauseButton = null;
    target.nextButton = null;
    target.previousButton = null;
    target.unlockButton = null;
    target.skyBackgroundView = null;
  }
}
