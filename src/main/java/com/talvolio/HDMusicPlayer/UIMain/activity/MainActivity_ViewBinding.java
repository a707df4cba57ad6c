/*
 * Looks up each view that MainActivity uses in a root view by its layout id, checks its class and
 * stores it in the matching activity field, then clears those fields again in unbind. The
 * constructor fills every field in one pass, so an id missing from the layout, or a view of
 * another class, makes construction fail instead of leaving a null field to be hit later. unbind
 * is the counterpart: it nulls the same fields and the stored activity, and it may run only once
 * per instance. Adding a field means adding a lookup here and a matching null assignment in
 * unbind.
 */
package com.talvolio.HDMusicPlayer.UIMain.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.framework.backgroundsky.SkyNoteBackgroundView;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind. It is null afterwards, and that null
   * is how a second unbind call is detected.
   */
  private MainActivity target;

  /**
   * Searches the activity's whole window through its decor view. The activity's content view must
   * therefore already be set when this runs, or the required lookups find nothing and fail.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root view. Each lookup passes a description naming the target field,
   * which the library's Utils puts in its exception when the id is absent or the view has another
   * class. Lookups run in the listed order, so the first failure stops the rest and leaves the
   * earlier fields already assigned.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
    // This is fetched without a class check, so any view carrying this id is accepted.
    target.statusbarMain = Utils.findRequiredView(source, R.id.statusbarMain, "field 'statusbarMain'");
    target.backDrop = Utils.findRequiredViewAsType(source, R.id.backDrop, "field 'backDrop'", ImageView.class);
    target.backDrop2 = Utils.findRequiredViewAsType(source, R.id.backDrop2, "field 'backDrop2'", ImageView.class);
    target.surfaceImage = Utils.findRequiredViewAsType(source, R.id.surfaceImage, "field 'surfaceImage'", ImageView.class);
    target.surfaceImage2 = Utils.findRequiredViewAsType(source, R.id.surfaceImage2, "field 'surfaceImage2'", ImageView.class);
    target.toolbarMultiSelectDark = Utils.findRequiredViewAsType(source, R.id.toolBarMultiSelectDark, "field 'toolbarMultiSelectDark'", Toolbar.class);
    target.multiSelectLayout = Utils.findRequiredViewAsType(source, R.id.multiSelectLayout, "field 'multiSelectLayout'", FrameLayout.class);
    target.toolbarMultiSelectLight = Utils.findRequiredViewAsType(source, R.id.toolBarMultiSelectLight, "field 'toolbarMultiSelectLight'", Toolbar.class);
    target.selectedNumberTextDark = Utils.findRequiredViewAsType(source, R.id.selectedNumberTextDark, "field 'selectedNumberTextDark'", TextView.class);
    target.selectedAllCheckBoxDark = Utils.findRequiredViewAsType(source, R.id.selectedAllCheckBoxDark, "field 'selectedAllCheckBoxDark'", AppCompatCheckBox.class);
    target.selectedNumberTextLight = Utils.findRequiredViewAsType(source, R.id.selectedNumberTextLight, "field 'selectedNumberTextLight'", TextView.class);
    target.selectedAllCheckBoxLight = Utils.findRequiredViewAsType(source, R.id.selectedAllCheckBoxLight, "field 'selectedAllCheckBoxLight'", AppCompatCheckBox.class);
    target.skyBackgroundView = Utils.findRequiredViewAsType(source, R.id.skyBackgroundView, "field 'skyBackgroundView'", SkyNoteBackgroundView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationRecyclerView = Utils.findRequiredViewAsType(source, R.id.navigationRecyclerView, "field 'navigationRecyclerView'", RecyclerView.class);
    // Here and in the media button lookups below, the layout id does not match the field name, so
    // searching the layout by field name will not find these views. The id given in each call is
    // the one to keep in step with the layout.
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.visualizerScreenLayout = Utils.findRequiredViewAsType(source, R.id.visualizerScreenLayout, "field 'visualizerScreenLayout'", FrameLayout.class);
    target.exitVisualScreenButton = Utils.findRequiredViewAsType(source, R.id.media_button_exit, "field 'exitVisualScreenButton'", AppCompatImageView.class);
    target.choseVisualizerButton = Utils.findRequiredViewAsType(source, R.id.btn_media_visualization, "field 'choseVisualizerButton'", AppCompatImageView.class);
    target.screenOnButton = Utils.findRequiredViewAsType(source, R.id.btn_media_screen_on, "field 'screenOnButton'", AppCompatImageView.class);
    target.sensorButton = Utils.findRequiredViewAsType(source, R.id.btn_media_sensor, "field 'sensorButton'", AppCompatImageView.class);
    target.lockFullScreenButton = Utils.findRequiredViewAsType(source, R.id.btn_media_lock, "field 'lockFullScreenButton'", AppCompatImageView.class);
    target.mediaMenu = Utils.findRequiredViewAsType(source, R.id.btn_media_menu, "field 'mediaMenu'", AppCompatImageView.class);
    target.audioEffectButton = Utils.findRequiredViewAsType(source, R.id.media_button_equalizer_settings, "field 'audioEffectButton'", AppCompatImageView.class);
    target.mediaButtonToggle = Utils.findRequiredViewAsType(source, R.id.media_button_toggle, "field 'mediaButtonToggle'", AppCompatImageView.class);
    target.mediaButtonNext = Utils.findRequiredViewAsType(source, R.id.media_button_next, "field 'mediaButtonNext'", AppCompatImageView.class);
    target.modeShuffle = Utils.findRequiredViewAsType(source, R.id.modeShuffle, "field 'modeShuffle'", AppCompatImageView.class);
    target.modeRepeat = Utils.findRequiredViewAsType(source, R.id.modeRepeat, "field 'modeRepeat'", AppCompatImageView.class);
    target.mediaButtonBack = Utils.findRequiredViewAsType(source, R.id.media_button_back, "field 'mediaButtonBack'", AppCompatImageView.class);
    target.queueButton = Utils.findRequiredViewAsType(source, R.id.btn_songs_queue, "field 'queueButton'", AppCompatImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.playsong_seek_bar, "field 'seekBar'", SeekBar.class);
    target.songTitle = Utils.findRequiredViewAsType(source, R.id.playsong_title, "field 'songTitle'", TextView.class);
    target.songArtist = Utils.findRequiredViewAsType(source, R.id.playsong_artist, "field 'songArtist'", TextView.class);
    target.songCurentTime = Utils.findRequiredViewAsType(source, R.id.playsong_current_time, "field 'songCurentTime'", TextView.class);
    target.songTotalTime = Utils.findRequiredViewAsType(source, R.id.playsong_total_time, "field 'songTotalTime'", TextView.class);
    target.mediaLayout = Utils.findRequiredViewAsType(source, R.id.media_layout, "field 'mediaLayout'", RelativeLayout.class);
    target.mediaControlLayout = Utils.findRequiredViewAsType(source, R.id.media_control_layout, "field 'mediaControlLayout'", RelativeLayout.class);
    target.mediaPlayerLayout = Utils.findRequiredViewAsType(source, R.id.media_player_box, "field 'mediaPlayerLayout'", FrameLayout.class);
    target.mediaHeaderLayout = Utils.findRequiredViewAsType(source, R.id.header_box_layout, "field 'mediaHeaderLayout'", RelativeLayout.class);
    target.favoriteButton = Utils.findRequiredViewAsType(source, R.id.favoriteButton, "field 'favoriteButton'", ShineButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.statusbarMain = null;
    target.backDrop = null;
    target.backDrop2 = null;
    target.surfaceImage = null;
    target.surfaceImage2 = null;
    target.toolbarMultiSelectDark = null;
    target.multiSelectLayout = null;
    target.toolbarMultiSelectLight = null;
    target.selectedNumberTextDark = null;
    target.selectedAllCheckBoxDark = null;
    target.selectedNumberTextLight = null;
    target.selectedAllCheckBoxLight = null;
    target.skyBackgroundView = null;
    target.drawerLayout = null;
    target.navigationRecyclerView = null;
    target.slidingUpPanelLayout = null;
    target.visualizerScreenLayout = null;
    target.exitVisualScreenButton = null;
    target.choseVisualizerButton = null;
    target.screenOnButton = null;
    target.sensorButton = null;
    target.lockFullScreenButton = null;
    target.mediaMenu = null;
    target.audioEffectButton = null;
    target.mediaButtonToggle = null;
    target.mediaButtonNext = null;
    target.modeShuffle = null;
    target.modeRepeat = null;
    target.mediaButtonBack = null;
    target.queueButton = null;
    target.progressBar = null;
    target.seekBar = null;
    target.songTitle = null;
    target.songArtist = null;
    target.songCurentTime = null;
    target.songTotalTime = null;
    target.mediaLayout = null;
    target.mediaControlLayout = null;
    target.mediaPlayerLayout = null;
    target.mediaHeaderLayout = null;
    target.favoriteButton = null;
  }
}
