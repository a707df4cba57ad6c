/*
 * Hosts the offline section: a themed status bar, an app bar, one of two toolbars and a swipeable
 * tab pager whose pages come from the saved tab order and enable flags. onCreateView binds the
 * views and applies the theme, which picks currentToolbar. onViewCreated builds the adapter, wires
 * the listeners and selects a start page. onActivityCreated then hands the chosen toolbar to
 * MainActivity, so initialTheme must have run by then. The selected page index lives in
 * StaticVariables.lastOpenOfflineTab, so it outlasts the view. Back presses, select-all,
 * multi-select actions, app bar offsets and search text go to the TabFragment pages, and
 * releaseData drops the adapter, toolbar and bindings when the view is destroyed.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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

public class OfflineFragment extends MainFragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * These views are filled by ButterKnife.bind in onCreateView and set back to null by unbind in
     * releaseData.
     */
    @BindView(R.id.status_bar) protected View statusBar;
    @BindView(R.id.app_bar)
    protected AppBarLayout appBarLayout;
    @BindView(R.id.toolBarDark) protected Toolbar toolBarDark;
    @BindView(R.id.toolBarLight) protected Toolbar toolBarLight;
    @BindView(R.id.viewpager)
    protected CustomViewPager viewPager;
    @BindView(R.id.viewpagertab)
    protected SmartTabLayout viewPagerTab;
    /**
     * True whenever the app bar offset is non-zero, that is, not fully expanded; onOffsetChanged
     * keeps it current.
     */
    private boolean isAppbarCollapse = false;
    /**
     * Set by toolbarMultiMode to whether the bar was expanded, so toolbarNormalMode can re-expand
     * it once. It starts true, so a first toolbarNormalMode call with no earlier multi mode also
     * expands the bar.
     */
    private boolean oldIsAppbarExpand = true;

    /**
     * Non-null only between onCreateView and releaseData; toolbarNormalMode uses it to tell
     * whether the bound views still exist.
     */
    private Unbinder unbinder;
    /**
     * Whichever of the dark or light toolbar initialTheme left visible.
     */
    private Toolbar currentToolbar;
    /**
     * Set to null by releaseData, which is why onBackPress and the delayed runnables check it
     * first.
     */
    private FragmentPagerItemAdapter offlineTabPagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_offline, container, false);
        // Binding must come before initialTheme, because initialTheme reads the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initialTheme();
        return rootView;
    }

    /**
     * Hides the app bar for multi-select mode. It first saves whether the bar was expanded, then
     * collapses it at once without animation, and sets the bar to GONE 20 ms later from a Handler
     * post.
     */
    @Override
    public void toolbarMultiMode() {
        oldIsAppbarExpand = !isAppbarCollapse;
        statusBar.setVisibility(View.GONE);
        collapseAppBarWithoutAnimate();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                appBarLayout.setVisibility(View.GONE);
            }
        },20);
    }

    /**
     * Undoes toolbarMultiMode. The oldIsAppbarExpand flag is cleared after the re-expand, so a
     * second call does not expand the bar again.
     */
    @Override
    public void toolbarNormalMode() {
        if(unbinder!=null) {
            statusBar.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.VISIBLE);
            if (oldIsAppbarExpand) {
                expandAppBarWithoutAnimate();
                oldIsAppbarExpand = false;
            }
        }
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initialConfiguration();
        initialListener();
        // If no tab was remembered (-1) or the remembered index is past the current page count,
        // this works out where the startup tab sits in the pager. Otherwise it reopens the
        // remembered page.
        if(StaticVariables.lastOpenOfflineTab ==-1||StaticVariables.lastOpenOfflineTab>=offlineTabPagerAdapter.getCount()){
            int defaultOfflineTab = AppPreferents.getInstance(getContext()).getInt("tablibrarystartup",Constants.DEFAULT_TAB);
            // position of the startup tab among the visible tabs (tabs 0 and 1 are always shown)
            int count=0;
            // Example: the slots hold SONGS, A (disabled), B (enabled), C, and the startup tab is
            // C. SONGS counts, A is skipped, B counts, and the loop stops at C, so count is 2,
            // which is C's page index because disabled tabs get no page. If the startup tab is
            // never found, count ends as the number of visible tabs.
            for(int i=0;i< Constants.TAB_NUMBER;i++){
                int tab = AppPreferents.getInstance(getContext()).getInt(AppPreferents.KEY_TAB[i],Constants.TAB_DEFAULTS[i]);
                // The enable flag is looked up by tab id, not by slot i.
                boolean enable = AppPreferents.getInstance(getContext()).getBoolean(AppPreferents.KEY_TAB_ENABLE[tab],Constants.ENABLE_TAB_DEFAULTS[tab]);
                if(tab == defaultOfflineTab){
                    break;
                }
                if(enable||tab==Constants.SEARCH_TAB||tab==Constants.SONGS_TAB) {
                    count++;
                }
            }
            if(count>=0&&count<=offlineTabPagerAdapter.getCount()) {
                viewPager.setCurrentItem(count);
            }else {
                viewPager.setCurrentItem(0);
            }
        }else {
            viewPager.setCurrentItem(StaticVariables.lastOpenOfflineTab);
            // The page's onSelected runs from a 50 ms delayed post. The adapter null check skips
            // it if releaseData ran during the wait.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(offlineTabPagerAdapter!=null) {
                        ((TabFragment) offlineTabPagerAdapter.instantiateItem(viewPager, StaticVariables.lastOpenOfflineTab)).onSelected();
                    }
                }
            }, 50);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the title on the toolbar initialTheme chose, then registers it with MainActivity
        // together with the same title.
        currentToolbar.setTitle(R.string.offline_title);
        ((MainActivity) getActivity()).connectMainFragment(currentToolbar, R.string.offline_title);
    }

    @Override
    public void onDetach(){
        // Pairs with connectMainFragment in onActivityCreated.
        super.onDetach();
        ((MainActivity) getActivity()).disConnectMainFragment();
    }

    private void initialTheme(){
        // The saved swipe transition picks the page transformer, with zoom-out slide as the
        // default. A value that matches no case leaves the pager's default transition. The true
        // argument makes the pager draw pages from last to first.
        switch (AppPreferents.getInstance(getContext()).getInt("transitionSwipe",Constants.ViewPagerTransformer.ZOOM_OUT_SLIDE)) {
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
        }
        statusBar.setBackgroundColor(MyThemeStore.primaryColor(getContext()));
        viewPagerTab.setCustomTabView(new TabHelper.ThemeTabProvider(getContext()));
        viewPagerTab.setDefaultTabTextColor(MyThemeStore.headerTextColor(getContext()));
        viewPagerTab.setBackgroundColor(ThemeStore.primaryColor(getContext()));
        viewPagerTab.setSelectedIndicatorColors(ThemeStore.accentColor(getContext()));
        // Only the toolbar matching the theme stays visible and becomes currentToolbar. The dark
        // one gets black_100 title text and the light one gets black_900.
        if (MyThemeStore.isDark(getContext())) {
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

    private void initialListener(){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the page for the next time the view is built, and returns MainActivity
                // to normal toolbar mode.
                StaticVariables.lastOpenOfflineTab = position;
                ((MainActivity)getActivity()).toolbarNormalMode();
                ((TabFragment) offlineTabPagerAdapter.instantiateItem(viewPager, position)).onSelected();
                // Both neighbours of the new page get resetMutilSelect, so a selection left on the
                // page just swiped away is cleared. The bounds checks keep each index within 0 to
                // getCount()-1.
                if(position>0) {
                    ((TabFragment) offlineTabPagerAdapter.instantiateItem(viewPager, position - 1)).resetMutilSelect();
                }
                if(position<offlineTabPagerAdapter.getCount()-1) {
                    ((TabFragment) offlineTabPagerAdapter.instantiateItem(viewPager, position + 1)).resetMutilSelect();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Swiping past the first page opens the navigation drawer.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                ((MainActivity) getActivity()).showNavigationDrawer();
            }
        });
        // Removed again in releaseData.
        appBarLayout.addOnOffsetChangedListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finds the search tab's page index the same way the start-tab loop does, by counting the
     * visible tabs in the slots before it. If that page is showing and the action bar title is not
     * the offline title (compared ignoring case), MainActivity.setQuerySearch runs 50 ms later.
     */
    public void refillQuerySearch(){
        int count=0;
        for(int i=0;i< Constants.TAB_NUMBER;i++){
            int tab = AppPreferents.getInstance(getContext()).getInt(AppPreferents.KEY_TAB[i],Constants.TAB_DEFAULTS[i]);
            boolean enable = AppPreferents.getInstance(getContext()).getBoolean(AppPreferents.KEY_TAB_ENABLE[tab],Constants.ENABLE_TAB_DEFAULTS[tab]);
            if(tab == Constants.SEARCH_TAB){
                break;
            }
            if(enable||tab==Constants.SEARCH_TAB||tab==Constants.SONGS_TAB) {
                count++;
            }
        }
        if(viewPager.getCurrentItem()==count) {
            if (!((MainActivity) getActivity()).getSupportActionBar().getTitle().toString().equalsIgnoreCase(getString(R.string.offline_title))){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getActivity()).setQuerySearch();
                    }
                }, 50);
            }
        }
    }

    /**
     * Adds one page per slot in the saved order. A tab is added when it is enabled, and the search
     * and songs tabs are always added. Titles and fragment classes come from per-tab arrays
     * indexed by tab id.
     */
    private void initialConfiguration() {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getActivity());
        for(int i=0;i< Constants.TAB_NUMBER;i++){
            int tab = AppPreferents.getInstance(getContext()).getInt(AppPreferents.KEY_TAB[i],Constants.TAB_DEFAULTS[i]);
            boolean enable = AppPreferents.getInstance(getContext()).getBoolean(AppPreferents.KEY_TAB_ENABLE[tab],Constants.ENABLE_TAB_DEFAULTS[tab]);
            if(tab ==Constants.SEARCH_TAB||tab==Constants.SONGS_TAB||enable){
                creator.add(Constants.TAB_OFFLINE_TITLE_IDS[tab],Constants.TAB_OFFLINE_FRAGMENTS[tab]);
            }
        }
        offlineTabPagerAdapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(),
                creator.create());
        viewPager.setAdapter(offlineTabPagerAdapter);
        viewPagerTab.setViewPager(viewPager);
        // Keeps up to five pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(5);

        // Same start-page choice as in onViewCreated, but here the result is also stored in
        // lastOpenOfflineTab.
        if(StaticVariables.lastOpenOfflineTab ==-1||StaticVariables.lastOpenOfflineTab>=offlineTabPagerAdapter.getCount()){
            int defaultOfflineTab = AppPreferents.getInstance(getContext()).getInt("tablibrarystartup",Constants.DEFAULT_TAB);
            int count=0;
            for(int i=0;i< Constants.TAB_NUMBER;i++){
                int tab = AppPreferents.getInstance(getContext()).getInt(AppPreferents.KEY_TAB[i],Constants.TAB_DEFAULTS[i]);
                boolean enable = AppPreferents.getInstance(getContext()).getBoolean(AppPreferents.KEY_TAB_ENABLE[tab],Constants.ENABLE_TAB_DEFAULTS[tab]);
                if(tab == defaultOfflineTab){
                    break;
                }
                if(enable||tab==Constants.SEARCH_TAB||tab==Constants.SONGS_TAB) {
                    count++;
                }
            }
            if(count>=0&&count<=offlineTabPagerAdapter.getCount()) {
                viewPager.setCurrentItem(count);
                StaticVariables.lastOpenOfflineTab = count;
            }else {
                viewPager.setCurrentItem(0);
                StaticVariables.lastOpenOfflineTab = 0;
            }
        }else {
            viewPager.setCurrentItem(StaticVariables.lastOpenOfflineTab);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(offlineTabPagerAdapter!=null) {
                        ((TabFragment) offlineTabPagerAdapter.instantiateItem(viewPager, StaticVariables.lastOpenOfflineTab)).onSelected();
                    }
                }
            }, 50);
        }
    }

    /**
     * Switches to the search page and passes the text to it. The index counts the enabled tabs and
     * the songs tab in the slots before the first search slot. The page there is cast to
     * OfflineSearchFragment.
     */
    public void searchSong(String text){
        int count=0;
        for(int i=0;i< Constants.TAB_NUMBER;i++){
            int tab = AppPreferents.getInstance(getContext()).getInt(AppPreferents.KEY_TAB[i],Constants.TAB_DEFAULTS[i]);
            boolean enable = AppPreferents.getInstance(getContext()).getBoolean(AppPreferents.KEY_TAB_ENABLE[tab],Constants.ENABLE_TAB_DEFAULTS[tab]);
            Log.d("kimkakatab",i+"tab:"+tab+enable);
            if(tab == Constants.SEARCH_TAB){
                break;
            }
            if(enable||tab==Constants.SONGS_TAB) {
                count++;
            }
        }
        viewPager.setCurrentItem(count);
        OfflineSearchFragment fragment = (OfflineSearchFragment) offlineTabPagerAdapter.instantiateItem(viewPager,count);
        fragment.searchSong(text);
    }

    /**
     * With no adapter, meaning the view has been released, the activity's exit handling runs.
     * Otherwise the current page handles back if it is still attached to an activity, and exit
     * runs if it is not.
     */
    @Override
    public void onBackPress() {
        if(offlineTabPagerAdapter==null){
            ((MainActivity) getActivity()).onClickExit();
            return;
        }
        TabFragment fragment = (TabFragment)offlineTabPagerAdapter.instantiateItem(viewPager,viewPager.getCurrentItem());
        if(fragment.getActivity()!=null) {
            fragment.onBackPressed();
        }else{
            ((MainActivity) getActivity()).onClickExit();
        }
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        releaseData();
    }

    /**
     * Called from onDestroyView. The offset listener is removed before the adapter is set to null,
     * because onOffsetChanged loops over that adapter.
     */
    public void releaseData(){
        appBarLayout.removeOnOffsetChangedListener(this);
        offlineTabPagerAdapter = null;
        currentToolbar = null;
        if(unbinder!=null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Takes a pager index, not a tab id.
     */
    public void loadTab(int position){
        viewPager.setCurrentItem(position);
    }

    /**
     * Forwards to the page currently shown.
     */
    @Override
    public void setCheckAll(boolean isCheckAll) {
        TabFragment fragment = (TabFragment)offlineTabPagerAdapter.instantiateItem(viewPager,viewPager.getCurrentItem());
        fragment.setCheckAll(isCheckAll);
    }

    /**
     * Returns the current page's own result for the action.
     */
    @Override
    public boolean mutilSelectAction(int action) {
        TabFragment fragment = (TabFragment)offlineTabPagerAdapter.instantiateItem(viewPager,viewPager.getCurrentItem());
        return fragment.multiSelectAction(action);
    }

    /**
     * The false argument applies the change without animation; collapseAppBarWithoutAnimate below
     * does the same.
     */
    public void expandAppBarWithoutAnimate(){
        appBarLayout.setExpanded(true,false);
    }

    public void collapseAppBarWithoutAnimate(){
        appBarLayout.setExpanded(false,false);
    }

    @Override
    public Toolbar getCurrentToolBar() {
        return currentToolbar;
    }

    /**
     * An offset of 0 means fully expanded, and any other value, which is negative while
     * collapsing, counts as collapsed. Every page gets the offset, not just the current one.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        isAppbarCollapse = verticalOffset!=0;
        for(int j=0;j<offlineTabPagerAdapter.getCount();j++){
            ((TabFragment) offlineTabPagerAdapter.instantiateItem(viewPager,j)).onOffsetChanged(verticalOffset);
        }
    }
}
