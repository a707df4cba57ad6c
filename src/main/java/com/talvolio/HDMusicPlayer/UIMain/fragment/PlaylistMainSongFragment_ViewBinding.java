/*
 * Fills the fragment's view fields from a root view and clears them again. The constructor looks
 * up each of eight ids in the source view and assigns it with its expected type. unbind nulls the
 * same eight fields and the stored target, so a second call throws. The fragment gets this binding
 * from ButterKnife.bind in onCreateView and unbinds it in releaseData.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class PlaylistMainSongFragment_ViewBinding implements Unbinder {
  private PlaylistMainSongFragment target;

  @UiThread
  public PlaylistMainSongFragment_ViewBinding(PlaylistMainSongFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing from
    // the layout or the view has a different type, so a layout change fails here at bind time.
    target.songRecyclerView = Utils.findRequiredViewAsType(source, R.id.songsRecycleView, "field 'songRecyclerView'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.toolbarCollapsing, "field 'collapsingToolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarCollapsingLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.noSongLayout = Utils.findRequiredViewAsType(source, R.id.no_song_in_playlist_layout, "field 'noSongLayout'", LinearLayout.class);
    target.backdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", ImageView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", VerticalRecyclerViewFastScroller.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressWheel.class);
  }

  /**
   * The stored target is cleared before the fields, so any later call meets the null check and
   * throws rather than nulling fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlaylistMainSongFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding the old views after its view is
    // destroyed.
    target.songRecyclerView = null;
    target.appBarLayout = null;
    target.collapsingToolbar = null;
    target.collapsingToolbarLayout = null;
    target.noSongLayout = null;
    target.backdrop = null;
    target.fastScroller = null;
    target.progressWheel = null;
  }
}
