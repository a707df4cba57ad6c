/*
 * Looks up every view that MainThemePagerFragment declares with @BindView in the inflated layout
 * and assigns it to the matching field. ButterKnife.bind finds this class by the naming pattern of
 * the target class plus "_ViewBinding". unbind reverses the work by setting each field to null,
 * and it can succeed only once per binding.
 */
package com.talvolio.HDMusicPlayer.UITheme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolio.HDMusicPlayer.R;

public class MainThemePagerFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and this field then serves as the marker that the
   * bindings have already been cleared.
   */
  private MainThemePagerFragment target;

  /**
   * Must run on the UI thread, because it touches views that belong to source.
   */
  @UiThread
  public MainThemePagerFragment_ViewBinding(MainThemePagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in source or the view there is not of the
    // given class. The quoted field description is used only in that error message.
    target.themeLayout = Utils.findRequiredViewAsType(source, R.id.mainViewThemeItem, "field 'themeLayout'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", AppCompatImageView.class);
    // The declared class must match the field's type. imageLayout and customImageView are both
    // CardViews, even though their names differ.
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", CardView.class);
    target.customImageView = Utils.findRequiredViewAsType(source, R.id.customImage, "field 'customImageView'", CardView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", TextView.class);
    target.listBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.listBackgroundLayout, "field 'listBackgroundLayout'", LinearLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", FrameLayout.class);
    target.itemNormal1 = Utils.findRequiredViewAsType(source, R.id.itemNormal1, "field 'itemNormal1'", FrameLayout.class);
    target.itemOdd1 = Utils.findRequiredViewAsType(source, R.id.itemOdd1, "field 'itemOdd1'", FrameLayout.class);
    target.itemOdd2 = Utils.findRequiredViewAsType(source, R.id.itemOdd2, "field 'itemOdd2'", FrameLayout.class);
    target.itemSelected = Utils.findRequiredViewAsType(source, R.id.itemSelected, "field 'itemSelected'", FrameLayout.class);
    // The mock-screen icons and text bars are ImageViews rather than TextViews, because setColor
    // tints them with setColorFilter.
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

  @Override
  @CallSuper
  public void unbind() {
    MainThemePagerFragment target = this.target;
    // Calling unbind a second time fails here and leaves the fragment untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a later unbind is rejected even though
    // this method keeps working through the local copy.
    this.target = null;

    // Setting every view field to null lets the old view tree be garbage-collected while the
    // fragment instance stays alive. After this, the fragment must not touch these fields until it
    // binds again.
    target.themeLayout = null;
    target.imageView = null;
    target.imageLayout = null;
    target.customImageView = null;
    target.title = null;
    target.user = null;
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
