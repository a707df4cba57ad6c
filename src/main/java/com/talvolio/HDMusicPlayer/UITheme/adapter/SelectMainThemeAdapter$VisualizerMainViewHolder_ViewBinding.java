/*
 * Connects each view field of a SelectMainThemeAdapter.VisualizerMainViewHolder to the view with
 * the matching id inside the row passed in, and later disconnects them. The constructor looks up
 * all twenty-four views at once, so the holder's fields are filled as soon as this object exists.
 * unbind reverses that: it clears the stored holder, then every field, so the holder no longer
 * keeps the row's views. The constructor must run first, and unbind may run only once.
 */
package com.talvolio.HDMusicPlayer.UITheme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;
import com.kabouzeid.appthemehelper.common.views.ATEPrimaryTextView;

public class SelectMainThemeAdapter$VisualizerMainViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is non-null from construction until unbind, which uses null to mark
   * that the bindings are gone.
   */
  private SelectMainThemeAdapter.VisualizerMainViewHolder target;

  /**
   * Each lookup searches the subtree of source by id and casts the result to the stated class. If
   * a view is missing or has another type, findRequiredViewAsType throws, and the quoted field
   * name goes into that error so the failing binding can be found. A new field on the holder needs
   * both a lookup here and a null-out in unbind.
   */
  @UiThread
  public SelectMainThemeAdapter$VisualizerMainViewHolder_ViewBinding(SelectMainThemeAdapter.VisualizerMainViewHolder target, View source) {
    this.target = target;

    // Field names do not always match ids. mainThemeLayout feeds visualizerThemeLayout,
    // mainThemeIcon feeds iconImageView, mainThemeTitle feeds titleTextView and selected_overlay
    // feeds selectedLayout, so renaming an id in the layout needs the same change here.
    target.visualizerThemeLayout = Utils.findRequiredViewAsType(source, R.id.mainThemeLayout, "field 'visualizerThemeLayout'", CardView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.mainThemeIcon, "field 'iconImageView'", AppCompatImageView.class);
    target.custommainThemeIcon = Utils.findRequiredViewAsType(source, R.id.custommainThemeIcon, "field 'custommainThemeIcon'", CardView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.mainThemeTitle, "field 'titleTextView'", ATEPrimaryTextView.class);
    target.selectedLayout = Utils.findRequiredViewAsType(source, R.id.selected_overlay, "field 'selectedLayout'", RelativeLayout.class);
    target.listBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.listBackgroundLayout, "field 'listBackgroundLayout'", LinearLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", FrameLayout.class);
    target.itemNormal1 = Utils.findRequiredViewAsType(source, R.id.itemNormal1, "field 'itemNormal1'", FrameLayout.class);
    target.itemOdd1 = Utils.findRequiredViewAsType(source, R.id.itemOdd1, "field 'itemOdd1'", FrameLayout.class);
    target.itemOdd2 = Utils.findRequiredViewAsType(source, R.id.itemOdd2, "field 'itemOdd2'", FrameLayout.class);
    target.itemSelected = Utils.findRequiredViewAsType(source, R.id.itemSelected, "field 'itemSelected'", FrameLayout.class);
    target.toolbarImage = Utils.findRequiredViewAsType(source, R.id.toolbarImage, "field 'toolbarImage'", ImageView.class);
    target.tabSelected = Utils.findRequiredViewAsType(source, R.id.tabSelected, "field 'tabSelected'", ImageView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tabTitle, "field 'tabTitle'", ImageView.class);
    target.itemSecondText1 = Utils.findRequiredViewAsType(source, R.id.itemSecondText1, "field 'itemSecondText1'", ImageView.class);
    target.itemSecondText2 = Utils.findRequiredViewAsType(source, R.id.itemSecondText2, "field 'itemSecondText2'", ImageView.class);
    target.itemSecondText3 = Utils.findRequiredViewAsType(source, R.id.itemSecondText3, "field 'itemSecondText3'", ImageView.class);
    target.itemSecondText4 = Utils.findRequiredViewAsType(source, R.id.itemSecondText4, "field 'itemSecondText4'", ImageView.class);
    target.itemSecondText5 = Utils.findRequiredViewAsType(source, R.id.itemSecondText5, "field 'itemSecondText5'", ImageView.class);
    target.itemPrimaryText1 = Utils.findRequiredViewAsType(source, R.id.itemPrimaryText1, "field 'itemPrimaryText1'", ImageView.class);
    target.itemPrimaryText2 = Utils.findRequiredViewAsType(source, R.id.itemPrimaryText2, "field 'itemPrimaryText2'", ImageView.class);
    target.itemPrimaryText3 = Utils.findRequiredViewAsType(source, R.id.itemPrimaryText3, "field 'itemPrimaryText3'", ImageView.class);
    target.itemPrimaryText4 = Utils.findRequiredViewAsType(source, R.id.itemPrimaryText4, "field 'itemPrimaryText4'", ImageView.class);
  }

  /**
   * target is copied into a local before the field is cleared. A second call then sees null and
   * throws IllegalStateException instead of quietly doing nothing, while the local copy is used to
   * null each view field.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectMainThemeAdapter.VisualizerMainViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visualizerThemeLayout = null;
    target.iconImageView = null;
    target.custommainThemeIcon = null;
    target.titleTextView = null;
    target.selectedLayout = null;
    target.listBackgroundLayout = null;
    target.toolbarLayout = null;
    target.tabLayout = null;
    target.itemNormal1 = null;
    target.itemOdd1 = null;
    target.itemOdd2 = null;
    target.itemSelected = null;
    target.toolbarImage = null;
    target.tabSelected = null;
    target.tabTitle = null;
    target.itemSecondText1 = null;
    target.itemSecondText2 = null;
    target.itemSecondText3 = null;
    target.itemSecondText4 = null;
    target.itemSecondText5 = null;
    target.itemPrimaryText1 = null;
    target.itemPrimaryText2 = null;
    target.itemPrimaryText3 = null;
    target.itemPrimaryText4 = null;
  }
}
