/*
 * Hosts the playlist tabs: a CustomViewPager fed by a FragmentPagerItemAdapter built from the
 * Constants playlist tab arrays, a SmartTabLayout strip, and a themed toolbar that it hands to
 * MainActivity. onCreateView binds views and applies theme and page transition, onViewCreated
 * builds the pager and its listeners, and onActivityCreated connects the toolbar to the activity.
 * The last selected tab index is kept in StaticVariables so the fragment reopens on it.
 * Multi-select actions, check-all and back presses go to the tab fragment on screen, fetched with
 * instantiateItem; the app bar is collapsed and hidden for multi-select mode and restored
 * afterwards.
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

public class PlaylistFragment extends MainFragment {

    @BindView(R.id.status_bar)
    protected View statusBar;
    @BindView(R.id.app_bar)
    protected AppBarLayout appBarLayout;
    @BindView(R.id.toolBarDark)
    protected Toolbar toolBarDark;
    @BindView(R.id.toolBarLight)
    protected Toolbar toolBarLight;
    @BindView(R.id.viewpager)
    protected CustomViewPager viewPager;
    @BindView(R.id.viewpagertab)
    protected SmartTabLayout viewPagerTab;

    /**
     * Whichever of the two toolbars matches the theme; the other one is hidden.
     */
    private Toolbar currentToolbar;
    private FragmentPagerItemAdapter playlistTabPagerAdapter;

    /**
     * Set by the app bar offset listener: true whenever the bar is not fully expanded.
     */
    private boolean isAppbarCollapse = false;
    /**
     * Remembers across multi-select mode whether the bar was expanded, so toolbarNormalMode can
     * restore it.
     */
    private boolean oldIsAppbarExpand = true;

    /**
     * Kept so onDestroyView can clear the bindings.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        final View layout = inflater.inflate(R.layout.fragment_playlist2, container, false);

        unbinder = ButterKnife.bind(this, layout);

        initialTheme();

        return layout;
    }

    private void initialTheme() {

        // The saved preference picks the page transition, defaulting to ZOOM_OUT_SLIDE; a value
        // matching no case leaves the pager with no transformer set here. The first argument true
        // makes the pager draw pages in reverse order.
        final int animation = AppPreferents.getInstance(getContext()).getInt("transitionSwipe", Constants.ViewPagerTransformer.ZOOM_OUT_SLIDE);
        switch (animation){
            case Constants.ViewPagerTransformer.BACKGROUND_TO_FOREGROUND:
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
            default:break;
        }

        // status bar
        statusBar.setBackgroundColor(MyThemeStore.primaryColor(getContext()));

        // view pager tab style
        viewPagerTab.setCustomTabView(new TabHelper.ThemeTabProvider(getContext()));
        viewPagerTab.setDefaultTabTextColor(MyThemeStore.headerTextColor(getContext()));
        viewPagerTab.setBackgroundColor(ThemeStore.primaryColor(getContext()));
        viewPagerTab.setSelectedIndicatorColors(ThemeStore.accentColor(getContext()));

        // tool bar style
        if (MyThemeStore.isDark(getContext())){
            currentToolbar = toolBarDark;
            toolBarLight.setVisibility(View.GONE);
            toolBarDark.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.black_100));
        }else {
            currentToolbar = toolBarLight;
            toolBarDark.setVisibility(View.GONE);
            toolBarLight.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.black_900));
        }
        currentToolbar.setBackgroundColor(MyThemeStore.primaryColor(getContext()));
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initialConfiguration();

        initialListener();
    }

    private void initialConfiguration() {

        // create fragment pager items adapter
        final FragmentPagerItems.Creator creatorPlaylistTabPagerView = FragmentPagerItems.with(getActivity());

        // Pairs each fragment class with the title at the same index, so TAB_PLAYLIST_TITLE_IDS
        // needs at least as many entries as TAB_PLAYLIST_FRAGMENTS.
        for (int i = 0; i < Constants.TAB_PLAYLIST_FRAGMENTS.length; i++){
            creatorPlaylistTabPagerView.add(Constants.TAB_PLAYLIST_TITLE_IDS[i], Constants.TAB_PLAYLIST_FRAGMENTS[i]);
        }

        playlistTabPagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), creatorPlaylistTabPagerView.create());

        viewPager.setAdapter(playlistTabPagerAdapter);
        // Comes after setAdapter, since the tab strip builds its tabs from the pager's adapter.
        viewPagerTab.setViewPager(viewPager);

        // config view pager
        viewPager.setOffscreenPageLimit(5);

        // -1 means no tab was opened before. initialListener adds the page-change listener later,
        // so this jump never reaches onPageSelected. The title it sets is set by hand after 50 ms
        // instead, and the null check skips it if the view was destroyed in the meantime.
        if (StaticVariables.lastOpenPlaylistTab != -1){
            viewPager.setCurrentItem(StaticVariables.lastOpenPlaylistTab);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playlistTabPagerAdapter != null){
                        ((MainActivity) getActivity()).loadFirstFragmentState(R.string.playlists);
                    }
                }
            }, 50);
        }else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void toolbarMultiMode() {
        statusBar.setVisibility(View.GONE);
        // Records whether the bar was fully expanded before collapsing: offset 0 gives
        // isAppbarCollapse false, so oldIsAppbarExpand becomes true.
        oldIsAppbarExpand = !isAppbarCollapse;
        // The bar is collapsed instantly, then hidden 20 ms later by the posted runnable.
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
        // Null once onDestroyView has unbound the views; the call then does nothing.
        if (appBarLayout != null){
            statusBar.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.VISIBLE);
            // Re-expands only if the bar was expanded when multi-select began; the flag is then
            // reset so a later call doesn't expand it again.
            if (oldIsAppbarExpand){
                expandAppBarWithoutAnimate();
                oldIsAppbarExpand = false;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // currentToolbar was chosen in initialTheme during onCreateView, which runs before this
        // callback.
        currentToolbar.setTitle(R.string.playlists);
        ((MainActivity)getActivity()).connectMainFragment(currentToolbar, R.string.playlists);

    }

    @Override
    public void onDetach() {
        // Undoes the connectMainFragment call made in onActivityCreated.
        super.onDetach();
        ((MainActivity)getActivity()).disConnectMainFragment();
    }

    private void initialListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saved so the next PlaylistFragment opens on this tab, as initialConfiguration
                // reads it.
                StaticVariables.lastOpenPlaylistTab = position;
                ((MainActivity)getActivity()).toolbarNormalMode();
                ((MainActivity)getActivity()).loadFirstFragmentState(R.string.playlists);
                // Clears multi-selection on the neighbouring tabs. With 3 tabs, position 0 resets
                // only tab 1, position 1 resets tabs 0 and 2, and position 2 resets only tab 1;
                // instantiateItem returns the fragment the adapter already holds for that position
                // or creates one.
                if (position > 0){
                    ((TabFragment)playlistTabPagerAdapter.instantiateItem(viewPager, position - 1)).resetMutilSelect();
                }
                if (position < playlistTabPagerAdapter.getCount() - 1){
                    ((TabFragment)playlistTabPagerAdapter.instantiateItem(viewPager, position + 1)).resetMutilSelect();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener's onSwipeOutAtStart opens MainActivity's navigation drawer.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                ((MainActivity) getActivity()).showNavigationDrawer();
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
                // An offset of 0 means fully expanded; any other value, such as -40 partway
                // through a scroll, counts as collapsed.
                isAppbarCollapse = verticalOffset != 0;
            }
        });
    }


    @Override
    public void onBackPress() {
        // Null after onDestroyView; the back press then goes straight to the activity's exit
        // handling.
        if (playlistTabPagerAdapter == null) {
            ((MainActivity) getActivity()).onClickExit();
        }else {
            final TabFragment currentFragment = (TabFragment) playlistTabPagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            // A tab fragment no longer attached to an activity doesn't get the press; the
            // activity's exit handling runs instead.
            if (currentFragment.getActivity() != null) {
                currentFragment.onBackPressed();
            }else {
                ((MainActivity)getActivity()).onClickExit();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the delayed runnable from initialConfiguration and onBackPress can tell the
        // view is gone.
        playlistTabPagerAdapter = null;
        if (unbinder != null) {
            unbinder.unbind();
            currentToolbar = null;
        }
    }

    /**
     * Forwards to the tab on screen; playlistTabPagerAdapter must be non-null, which holds between
     * onViewCreated and onDestroyView.
     */
    @Override
    public void setCheckAll(final boolean checkAll) {
        ((TabFragment)playlistTabPagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem())).setCheckAll(checkAll);
    }

    @Override
    public boolean mutilSelectAction(final int actionId) {
        // Returns whatever the current tab's multiSelectAction reports for this action id.
        return ((TabFragment)playlistTabPagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem())).multiSelectAction(actionId);
    }


    /**
     * Passing false as the animate argument snaps the bar straight to the new state.
     */
    public void expandAppBarWithoutAnimate(){
        appBarLayout.setExpanded(true, false);
    }

    public void collapseAppBarWithoutAnimate(){
        appBarLayout.setExpanded(false, false);
    }
}
