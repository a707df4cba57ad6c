/*
 * Hosts the folder screen: a themed app bar with a status-bar strip, one of two toolbars and a tab
 * strip, above a swipeable pager whose pages are TabFragment instances listed in Constants.
 * onCreateView binds the views and applies the theme and saved swipe animation, onViewCreated
 * builds the pager adapter and listeners, and onActivityCreated hands the chosen toolbar to
 * MainActivity, so the toolbar is picked before that link is made. Page selection, back presses,
 * select-all and multi-select actions are each forwarded to a TabFragment fetched through the
 * adapter's instantiateItem. The last opened tab index lives in a static field, so a new instance
 * reopens it.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UIMain.ulti.StaticVariables;
import com.talvolio.HDMusicPlayer.UIMain.ulti.TabHelper;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.framework.transformer.BackgroundToForegroundTransformer;
import com.talvolio.HDMusicPlayer.framework.transformer.CubeOutTransformer;
import com.talvolio.HDMusicPlayer.framework.transformer.DepthPageTransformer;
import com.talvolio.HDMusicPlayer.framework.transformer.FlipHorizontalTransformer;
import com.talvolio.HDMusicPlayer.framework.transformer.FlipVerticalTransformer;
import com.talvolio.HDMusicPlayer.framework.transformer.ForegroundToBackgroundTransformer;
import com.talvolio.HDMusicPlayer.framework.transformer.RotateDownTransformer;
import com.talvolio.HDMusicPlayer.framework.transformer.RotateUpTransformer;
import com.talvolio.HDMusicPlayer.framework.transformer.StackTransformer;
import com.talvolio.HDMusicPlayer.framework.transformer.TabletTransformer;
import com.talvolio.HDMusicPlayer.framework.transformer.ZoomOutSlideTransformer;
import com.talvolio.HDMusicPlayer.framework.view.CustomViewPager;
import com.kabouzeid.appthemehelper.ThemeStore;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * Implements the app-bar offset listener so the tabs can react as the bar collapses or expands; it
 * is registered in initialListener and removed in onDestroyView.
 */
public class FolderFragment extends MainFragment implements AppBarLayout.OnOffsetChangedListener {
    @BindView(R.id.app_bar)
    protected AppBarLayout appBarLayout;
    @BindView(R.id.viewpager)
    protected CustomViewPager viewPager;
    @BindView(R.id.viewpagertab)
    protected SmartTabLayout viewPagerTab;
    @BindView(R.id.status_bar)
    protected View statusBar;
    @BindView(R.id.toolBarDark)
    protected Toolbar toolBarDark;
    @BindView(R.id.toolBarLight)
    protected Toolbar toolBarLight;

    /**
     * Built in initialConfiguration and set to null in onDestroyView; onBackPress and the delayed
     * tab selection check it for null to tell whether the view still exists.
     */
    private FragmentPagerItemAdapter folderTabPagerAdapter;
    /**
     * Whichever of the two bound toolbars matches the theme; chosen in initialTheme, then given
     * the title and passed to MainActivity in onActivityCreated.
     */
    private Toolbar currentToolbar;
    /**
     * True whenever the app bar's vertical offset is not zero, that is, the bar is at least partly
     * collapsed; kept current by onOffsetChanged.
     */
    private boolean isAppbarCollapse = false;
    /**
     * Records, when multi-select mode hides the bar, whether it was expanded, so toolbarNormalMode
     * restores the expansion only in that case.
     */
    private boolean oldIsAppbarExpand = true;
    /**
     * Holds the bindings made in onCreateView; onDestroyView unbinds it, which sets the bound view
     * fields to null.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_folder, container, false);
        // Binding has to come before initialTheme, which reads every bound view.
        unbinder = ButterKnife.bind(this, rootView);
        initialTheme();

        return rootView;
    }

    private void initialTheme() {
        AppPreferents prefs = AppPreferents.getInstance(getContext());
        // Stored swipe animation, defaulting to the zoom-out slide; a stored value that matches no
        // case leaves the pager without any page transformer.
        int transform = prefs.getInt("transitionSwipe", Constants.ViewPagerTransformer.ZOOM_OUT_SLIDE);
        switch (transform) {
            case Constants.ViewPagerTransformer.BACKGROUND_TO_FOREGROUND:
                // The true argument asks the pager to draw pages from last to first; every case
                // below passes the same flag.
                viewPager.setPageTransformer(true, new BackgroundToForegroundTransformer());
                break;
            case Constants.ViewPagerTransformer.CUBE_OUT:
                viewPager.setPageTransformer(true, new CubeOutTransformer());
                break;
            case Constants.ViewPagerTransformer.DEPTH_PAGE:
                viewPager.setPageTransformer(true, new DepthPageTransformer());
                break;
            case Constants.ViewPagerTransformer.FLIP_HORIZONTAL:
                viewPager.setPageTransformer(true, new FlipHorizontalTransformer());
                break;
            case Constants.ViewPagerTransformer.FLIP_VERTICAL:
                viewPager.setPageTransformer(true, new FlipVerticalTransformer());
                break;
            case Constants.ViewPagerTransformer.FOREGROUND_TO_BACKGROUND:
                viewPager.setPageTransformer(true, new ForegroundToBackgroundTransformer());
                break;
            case Constants.ViewPagerTransformer.ROTATE_DOWN:
                viewPager.setPageTransformer(true, new RotateDownTransformer());
                break;
            case Constants.ViewPagerTransformer.ROTATE_UP:
                viewPager.setPageTransformer(true, new RotateUpTransformer());
                break;
            case Constants.ViewPagerTransformer.STACK:
                viewPager.setPageTransformer(true, new StackTransformer());
                break;
            case Constants.ViewPagerTransformer.TABLET:
                viewPager.setPageTransformer(true, new TabletTransformer());
                break;
            case Constants.ViewPagerTransformer.ZOOM_OUT_SLIDE:
                viewPager.setPageTransformer(true, new ZoomOutSlideTransformer());
                break;
        }

        statusBar.setBackgroundColor(MyThemeStore.primaryColor(getContext()));
        viewPagerTab.setCustomTabView(new TabHelper.ThemeTabProvider(getContext()));
        viewPagerTab.setDefaultTabTextColor(MyThemeStore.headerTextColor(getContext()));
        viewPagerTab.setBackgroundColor(com.kabouzeid.appthemehelper.ThemeStore.primaryColor(getContext()));
        //noinspection ResourceAsColor
        viewPagerTab.setSelectedIndicatorColors(ThemeStore.accentColor(getContext()));
        // Only one toolbar stays on screen: the dark one for a dark theme, the light one
        // otherwise, and the other is set GONE so it takes no space.
        if (MyThemeStore.isDark(getContext())) {
            currentToolbar = toolBarDark;
            toolBarLight.setVisibility(View.GONE);
            toolBarDark.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.black_100));
        } else {
            currentToolbar = toolBarLight;
            toolBarDark.setVisibility(View.GONE);
            toolBarLight.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.black_900));
        }
        currentToolbar.setBackgroundColor(MyThemeStore.primaryColor(getContext()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adapter and listener setup happens here, after the views were bound and themed in
        // onCreateView; initialListener needs the adapter this step creates.
        initialConfiguration();
        initialListener();
    }

    private void initialConfiguration() {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getActivity());
        // Titles and fragment classes are paired by index, so TAB_FOLDER_TITLE_IDS needs at least
        // as many entries as TAB_FOLDER_FRAGMENTS.
        for (int i = 0; i < Constants.TAB_FOLDER_FRAGMENTS.length; i++)
            creator.add(Constants.TAB_FOLDER_TITLE_IDS[i], Constants.TAB_FOLDER_FRAGMENTS[i]);

        // The child fragment manager makes the tab fragments children of this fragment.
        folderTabPagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), creator.create());
        viewPager.setAdapter(folderTabPagerAdapter);
        viewPagerTab.setViewPager(viewPager);
        // Keeps up to two pages on each side of the current one alive, so neighbours reached in
        // onPageSelected can be returned without being rebuilt.
        viewPager.setOffscreenPageLimit(2);
        // -1 means no tab has been opened yet; otherwise the last one is reopened, for example 1
        // selects the second tab.
        if (StaticVariables.lastOpenFolderTab != -1) {
            viewPager.setCurrentItem(StaticVariables.lastOpenFolderTab);
            // The page-change listener is only added later in initialListener, so this selection
            // triggers no onPageSelected and the tab is told directly, 50 ms later; the null check
            // skips the call if onDestroyView cleared the adapter meanwhile.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(folderTabPagerAdapter!=null) {
                        final TabFragment tab = (TabFragment) folderTabPagerAdapter.instantiateItem(viewPager, StaticVariables.lastOpenFolderTab);
                        tab.onSelected();
                    }
                }
            }, 50);
        } else {
            // With no saved tab the pager starts on the first page, and no onSelected call is made
            // here.
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void toolbarMultiMode() {
        // Saves the state before collapsing: a bar that was not collapsed counts as expanded and
        // will be re-expanded by toolbarNormalMode.
        oldIsAppbarExpand = !isAppbarCollapse;
        statusBar.setVisibility(View.GONE);
        // The bar is collapsed at once without animation and only set GONE after a 20 ms delay.
        collapseAppBarWithoutAnimate();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                appBarLayout.setVisibility(View.GONE);
            }
        }, 20);
    }

    @Override
    public void toolbarNormalMode() {
        // appBarLayout is null once the bindings are cleared in onDestroyView, in which case this
        // method does nothing.
        if (appBarLayout != null) {
            appBarLayout.setVisibility(View.VISIBLE);
            statusBar.setVisibility(View.VISIBLE);
            if (oldIsAppbarExpand) {
                expandAppBarWithoutAnimate();
                // Cleared so later calls restore nothing until toolbarMultiMode records the state
                // again.
                oldIsAppbarExpand = false;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the toolbar chosen in initialTheme, so onCreateView must already have run.
        currentToolbar.setTitle(R.string.folders);
        ((MainActivity) getActivity()).connectMainFragment(currentToolbar, R.string.folders);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((MainActivity) getActivity()).disConnectMainFragment();
    }

    private void initialListener() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored statically so a recreated FolderFragment reopens this tab; MainActivity's
                // toolbar also leaves multi-select mode on every page change.
                StaticVariables.lastOpenFolderTab = position;
                ((MainActivity) getActivity()).toolbarNormalMode();
                // The new tab refreshes its state and its direct neighbours clear any selection;
                // for example, with three tabs, selecting position 1 resets tabs 0 and 2.
                final TabFragment tab = (TabFragment) folderTabPagerAdapter.instantiateItem(viewPager, position);
                tab.onSelected();
                // The bounds checks skip a missing neighbour: position 0 has no left tab and
                // position getCount() - 1 has no right tab.
                if (position > 0) {
                    final TabFragment leftTab = (TabFragment) folderTabPagerAdapter.instantiateItem(viewPager, position - 1);
                    leftTab.resetMutilSelect();
                }
                if (position < folderTabPagerAdapter.getCount() - 1) {
                    final TabFragment rightTab = (TabFragment) folderTabPagerAdapter.instantiateItem(viewPager, position + 1);
                    rightTab.resetMutilSelect();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Swiping past the first page opens MainActivity's navigation drawer.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                ((MainActivity) getActivity()).showNavigationDrawer();
            }
        });

        // Paired with the removal in onDestroyView.
        appBarLayout.addOnOffsetChangedListener(this);

    }

    @Override
    public void onBackPress() {
        // A null adapter means the view has been destroyed, so back goes straight to
        // MainActivity's exit handling.
        if(null==folderTabPagerAdapter)
            ((MainActivity) getActivity()).onClickExit();
        else {
            final TabFragment fragment = (TabFragment) folderTabPagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            // A tab not attached to an activity cannot handle back itself, so the exit path is
            // used instead.
            if (fragment.getActivity() != null) {
                fragment.onBackPressed();
            } else {
                ((MainActivity) getActivity()).onClickExit();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed while appBarLayout is still bound; unbinding below sets it to null.
        appBarLayout.removeOnOffsetChangedListener(this);
        // Nulling the adapter is what onBackPress and the delayed selection runnable test for.
        folderTabPagerAdapter = null;
        if (unbinder != null) {
            // Unbinding sets every bound view field to null; currentToolbar is dropped only in
            // this branch.
            unbinder.unbind();
            currentToolbar = null;
        }
    }

    @Override
    public void setCheckAll(boolean isCheck) {
        ((TabFragment) folderTabPagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem())).setCheckAll(isCheck);
    }

    @Override
    public boolean mutilSelectAction(int action) {
        // Returns whatever the current tab's multiSelectAction returns.
        return ((TabFragment) folderTabPagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem())).multiSelectAction(action);
    }

    public void expandAppBarWithoutAnimate() {
        // The second argument, false, turns off animation so the bar jumps straight to the
        // expanded state.
        appBarLayout.setExpanded(true, false);
    }

    public void collapseAppBarWithoutAnimate() {
        appBarLayout.setExpanded(false, false);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means fully expanded; any other value, for example -56, counts as
        // collapsed.
        isAppbarCollapse = verticalOffset != 0;
        // Every tab receives the offset, not only the visible one.
        for (int i = 0; i < folderTabPagerAdapter.getCount(); i++) {
            ((TabFragment) folderTabPagerAdapter.instantiateItem(viewPager, i)).onOffsetChanged(verticalOffset);
        }
    }
}
