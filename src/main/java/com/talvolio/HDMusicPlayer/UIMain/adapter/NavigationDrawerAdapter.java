/*
 * Fills a navigation drawer list whose first three rows are fixed: a header at position 0, a
 * promoted-app row at 1 and a premium-purchase row at 2, followed by one row per entry of
 * NAVIGATION_TITLE_IDS and NAVIGATION_ICONS. getItemViewType picks the row kind from the position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it, sending menu
 * clicks to NavigationDrawerPresenter. Binding the promoted-app row also stores its icon view,
 * which onDrawerOpen later animates and release stops. Rows with nothing to show are collapsed to
 * zero height rather than removed, so positions never shift.
 */
package com.talvolio.HDMusicPlayer.UIMain.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.presenter.NavigationDrawerPresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UIMain.ulti.PlayStoreUtils;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.RedirectData;
import com.talvolio.HDMusicPlayer.data.model.RedirectApp;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.kabouzeid.appthemehelper.ThemeStore;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.NavigationViewHolder>
        implements Constants {

    /**
     * Package name checked on each bind of the premium row; when it is installed that row
     * collapses to zero height.
     */
    public static final String PRO_PACKAGE = "com.bestmusic.SMusic3DProPremium";
    /**
     * Row kinds returned by getItemViewType; the fixed positions come from the isPosition helpers,
     * not from these values.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_NO_ADS = 3;
    private static final int TYPE_AD = 1;
    private Activity activity;
    /**
     * Parallel arrays: the title and icon at the same index describe one menu row, and
     * getItemCount uses only the titles' length.
     */
    private int[] mNavTitles, mIcons;
    /**
     * Handle to the running bounce animation, kept so it can be stopped before a new one starts
     * and from release.
     */
    private YoYo.YoYoString rope;
    /**
     * Icon of the promoted-app row, captured in onBindViewHolder; it stays null until that row has
     * been bound, and until then onDrawerOpen plays no animation.
     */
    private ImageView imageView;
    private NavigationDrawerPresenter navigationDrawerPresenter;
    public NavigationDrawerAdapter(NavigationDrawerPresenter navigationDrawerPresenter, Activity activity) {
        this.activity = activity;
        mNavTitles = NAVIGATION_TITLE_IDS;
        mIcons = NAVIGATION_ICONS;
        this.navigationDrawerPresenter = navigationDrawerPresenter;
    }

    /**
     * Called when the drawer opens; with isRefresh every row is rebound first, which re-checks the
     * promoted app, the premium package and the highlighted row.
     */
    public void onDrawerOpen(boolean isRefresh) {
        if (isRefresh) {
            notifyDataSetChanged();
        }
        // Stops the previous bounce so the new one does not overlap it.
        if (rope != null) {
            rope.stop(true);
        }
        if (imageView == null) {
            return;
        }

        // A 1500 ms bounce-in on the stored icon, played once because repeat is 0; the listener
        // callbacks do nothing.
        rope = YoYo.with(Techniques.BounceIn)
                .duration(1500)
                .repeat(0)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .playOn(imageView);
    }

    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Menu rows and the premium row share one layout and differ only in how they are bound.
        if (viewType == TYPE_ITEM || viewType == TYPE_NO_ADS) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation, parent, false);
            return new NavigationViewHolder(v, viewType);
        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation_header, parent, false);
            return new NavigationViewHolder(v, viewType);
        } else if (viewType == TYPE_AD) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation_ad, parent, false);
            return new NavigationViewHolder(v, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(NavigationViewHolder holder, int position) {
        // Menu rows start at adapter position 3, after the header, ad and premium rows, so
        // position 3 reads index 0 of the title and icon arrays and position 5 reads index 2.
        if (holder.viewType == TYPE_ITEM) {
            holder.textView.setTextColor(MyThemeStore.headerTextColor(activity));
            holder.imageView.setColorFilter(MyThemeStore.headerTextColor(activity));
            holder.textView.setText(mNavTitles[position - 3]);
            holder.imageView.setImageResource(mIcons[position - 3]);

            holder.navigationCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The raw adapter position (3 or more) is passed to the presenter, not the
                    // array index.
                    navigationDrawerPresenter.onNavigationDrawerItemClick(position, NavigationDrawerAdapter.this);
                }
            });

            // MainActivity.currenNavigationPosition is compared with the adapter position, so it
            // uses the same offset numbering; the selected row gets the accent color and the
            // others the primary color.
            if (position == MainActivity.currenNavigationPosition) {
                holder.navigationCard.setBackgroundColor(ThemeStore.accentColor(activity));
            } else {
                // Default background
                holder.navigationCard.setBackgroundColor(ThemeStore.primaryColor(activity));
            }
        }
        if (holder.viewType == TYPE_AD) {
            final RedirectApp redirectApp = RedirectData.peekTop();
            if (redirectApp == null) { // Hide redirect item
                // Zero height hides the row while keeping it in the list, so the position mapping
                // stays intact.
                ViewGroup.LayoutParams params = holder.navigationAd.getLayoutParams();
                params.height = 0;
                holder.navigationAd.setLayoutParams(params);
            } else {
                // Fresh full-width, wrap-content params undo a zero height that a recycled view
                // may still carry.
                holder.navigationAd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.textView.setText(redirectApp.getName());
                Glide.with(activity)
                        .load(redirectApp.getImagePath())
                        .into(holder.imageView);

                // A click logs an analytics event, then passes the promoted app's package to
                // PlayStoreUtils.rate.
                holder.navigationAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Answers.getInstance().logCustom(new CustomEvent("Navigation Ads clicked"));
                        PlayStoreUtils.rate(activity, redirectApp.getMyPackage());
                    }
                });
            }
            holder.navigationAd.setBackgroundColor(ThemeStore.primaryColor(activity));
            holder.textView.setTextColor(MyThemeStore.headerTextColor(activity));
            // The icon of the most recently bound ad row becomes the target of the drawer-open
            // bounce.
            imageView = holder.imageView;
        }
        if (holder.viewType == TYPE_NO_ADS) {
            // Checked on every bind, so installing the premium package hides this row after the
            // next refresh.
            boolean isInstalled = PlayStoreUtils.isPackageInstalled(PRO_PACKAGE, activity.getPackageManager());
            if (isInstalled) {
                ViewGroup.LayoutParams params = holder.navigationCard.getLayoutParams();
                params.height = 0;
                holder.navigationCard.setLayoutParams(params);
            } else {
                holder.navigationCard.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.textView.setTextColor(MyThemeStore.headerTextColor(activity));
                // The no-ads icon keeps its own colors, unlike menu icons, which are tinted with
                // the header text color.
                holder.imageView.clearColorFilter();
                holder.textView.setText(R.string.purchase_premium_version);
                holder.imageView.setImageResource(R.drawable.no_ads);

                holder.navigationCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Answers.getInstance().logCustom(new CustomEvent("Premium Clicked"));
                        PlayStoreUtils.rate(activity, "com.bestmusic.SMusic3DProPremium");
                    }
                });

                // When not selected, this row uses color 0 (fully transparent) instead of the
                // primary color that menu rows use.
                if (position == MainActivity.currenNavigationPosition) {
                    holder.navigationCard.setBackgroundColor(ThemeStore.accentColor(activity));
                } else {
                    // Default background
                    holder.navigationCard.setBackgroundColor(0);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Three fixed rows come before the menu entries: with 8 titles the list has 11 rows.
        return mNavTitles.length + 3; // header 1 ads 1 noAds 1
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in the order header, ad, premium; every other position is a menu item.
        if (isPositionHeader(position)) return TYPE_HEADER;
        if (isPositionAds(position)) return TYPE_AD;
        if (isPositionNoAds(position)) return TYPE_NO_ADS;

        return TYPE_ITEM;
    }

    /**
     * Stops the bounce animation; the adapter has no other cleanup.
     */
    public void release() {
        if (rope != null) {
            rope.stop(true);
        }
    }

    private boolean isPositionAds(int pos) {
        return pos == 1;
    }

    private boolean isPositionHeader(int pos) {
        return pos == 0;
    }

    private boolean isPositionNoAds(int pos) {
        return pos == 2;
    }

    /**
     * Looks up only the views its row kind binds; fields for the other kinds stay null, so
     * onBindViewHolder must branch on viewType before using them.
     */
    public static class NavigationViewHolder extends RecyclerView.ViewHolder {
        int viewType;

        TextView textView;
        ImageView imageView;
        RelativeLayout headerLayout;
        FrameLayout navigationCard;
        FrameLayout navigationAd;

        public NavigationViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            if (viewType == TYPE_ITEM || viewType == TYPE_NO_ADS) {
                navigationCard = itemView.findViewById(R.id.navigationCard);
                textView = itemView.findViewById(R.id.rowText);
                imageView = itemView.findViewById(R.id.rowIcon);
            } else if (viewType == TYPE_AD) {
                imageView = itemView.findViewById(R.id.rowIcon);

                // The ad layout reuses the navigationCard id, but the view is stored in
                // navigationAd, which the ad branch of onBindViewHolder uses.
                navigationAd = itemView.findViewById(R.id.navigationCard);
                textView = itemView.findViewById(R.id.rowText);
            } else {
                // Header row: only its layout is looked up, and onBindViewHolder does not bind it.
                headerLayout = itemView.findViewById(R.id.navigationItemLayout);
            }

        }
    }
}
