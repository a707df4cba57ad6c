/*
 * Connects each view field of a MainThemeAdapter.VisualizerMainViewHolder to its view in an
 * inflated row, and later clears those links. The constructor looks up every id under source with
 * Utils.findRequiredViewAsType and writes the result into the holder's fields. unbind() nulls the
 * same fields and first clears its own target reference, so calling it a second time throws
 * IllegalStateException. The only state is target, which is non-null from construction until the
 * first unbind.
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

public class MainThemeAdapter$VisualizerMainViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills; set to null by unbind so that a repeated unbind can be
   * detected.
   */
  private MainThemeAdapter.VisualizerMainViewHolder target;

  @UiThread
  public MainThemeAdapter$VisualizerMainViewHolder_ViewBinding(MainThemeAdapter.VisualizerMainViewHolder target,
      View source) {
    // Kept so unbind can later clear the fields of this same holder.
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class. If the view is
    // missing or of another type, the lookup throws, and the quoted field name appears only in
    // that error. Ids and field names do not always match (mainThemeLayout goes to
    // visualizerThemeLayout, mainThemeIcon to iconImageView), so a rename in the layout or the
    // holder must update both sides.
    target.visualizerThemeLayout = Utils.findRequiredViewAsType(source, R.id.mainThemeLayout, "field 'visualizerThemeLayout'", CardView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.mainThemeIcon, "field 'iconImageView'", AppCompatImageView.class);
    target.custommainThemeIcon = Utils.findRequiredViewAsType(source, R.id.custommainThemeIcon, "field 'custommainThemeIcon'", CardView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.mainThemeTitle, "field 'titleTextView'", ATEPrimaryTextView.class);
    target.selectedLayout = Utils.findRequiredViewAsType(source, R.id.selected_overlay, "field 'selectedLayout'", RelativeLayout.class);
    target.listBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.listBackgroundLayout, "field 'listBackgroundLayout'", LinearLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", FrameLayout.class);
    // The normal, odd and selected rows of the mock list are FrameLayouts, while the text bars
    // below are ImageViews; the class given here must match the holder's declared field type.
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
   * Subclasses that override unbind must call this version so the holder's fields are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the holder's fields are nulled.
    MainThemeAdapter.VisualizerMainViewHolder target = this.target;
    // A second unbind, or one made after the target was already cleared, fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field of the holder reads null, so the holder must not be bound again
    // without a new binding.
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
