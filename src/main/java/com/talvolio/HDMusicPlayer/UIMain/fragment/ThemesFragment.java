/*
 * Hosts a three-page theme screen with a visualizer page, a skin page and a lock-screen page,
 * switched by a row of three tap targets. onCreateView inflates and binds the views, colors them
 * from MyThemeStore and keeps either the dark or the light toolbar in currentToolbar.
 * onViewCreated then builds the pager adapter and wires the listeners, and onActivityCreated hands
 * currentToolbar to MainActivity; currentToolbar is only valid because onCreateView runs before it
 * is read. Page changes tell MainActivity which title to show. onDestroyView cancels queued
 * network requests, drops the toolbar reference and unbinds the views.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.ulti.MyLog;
import com.talvolio.HDMusicPlayer.UIMain.ulti.VolleyHelper;
import com.talvolio.HDMusicPlayer.UITheme.fragment.LockScreenFragment;
import com.talvolio.HDMusicPlayer.UITheme.fragment.SkinFragment;
import com.talvolio.HDMusicPlayer.UITheme.fragment.VisualizerThemeFragment;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.framework.view.NonSwipeViewPager;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class ThemesFragment extends MainFragment{

    /**
     * Log tag passed to MyLog by the lifecycle methods.
     */
    public static final String TAG = "themefragment";
    @BindView(R.id.status_bar)
    protected View statusBar;
    @BindView(R.id.app_bar)
    protected AppBarLayout appBarLayout;
    @BindView(R.id.toolBarDark)
    protected Toolbar toolBarDark;
    @BindView(R.id.toolBarLight)
    protected Toolbar toolBarLight;
    @BindView(R.id.viewpager1)
    protected NonSwipeViewPager viewPager;
    @BindView(R.id.tabLayout)
    protected LinearLayout tabLayout;
    @BindView(R.id.visualizerButton)
    protected RelativeLayout visualizerButton;
    @BindView(R.id.skinButton)
    protected RelativeLayout skinButton;
    @BindView(R.id.lockscreenButton)
    protected RelativeLayout lockscreenButton;
    @BindView(R.id.visualizerIcon)
    protected AppCompatImageView visualizerIcon;
    @BindView(R.id.skinIcon)
    protected AppCompatImageView skinIcon;
    @BindView(R.id.lockscreenIcon)
    protected AppCompatImageView lockscreenIcon;
    @BindView(R.id.visualizerText)
    protected TextView visualizerText;
    @BindView(R.id.skinText)
    protected TextView skinText;
    @BindView(R.id.lockscreenText)
    protected TextView lockscreenText;

    /**
     * Returned by ButterKnife.bind; unbind() nulls every bound view field, so no view field may be
     * used after releaseData.
     */
    private Unbinder unbinder;
    /**
     * Whichever of the two toolbars initialTheme leaves visible: set during onCreateView, read in
     * onActivityCreated, cleared in releaseData.
     */
    private Toolbar currentToolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MyLog.d(TAG,"oncreateview");
        View mainView= inflater.inflate(R.layout.fragment_themes, container, false);
        // Binding must come before initialTheme, which reads the bound fields; they are null until
        // this call.
        unbinder= ButterKnife.bind(this,mainView);
        initialTheme();
        return mainView;
    }

    /**
     * Paints the status bar and tab row in the theme's primary color. It highlights the visualizer
     * tab in orange and gives the other two the header text color, matching page 0, where the
     * pager starts. Exactly one toolbar stays visible: a dark theme keeps toolBarDark with a
     * black_100 title, a light theme keeps toolBarLight with a black_900 title, and the other
     * toolbar is set GONE.
     */
    private void initialTheme()
    {
        statusBar.setBackgroundColor(MyThemeStore.primaryColor(getContext()));
        tabLayout.setBackgroundColor(MyThemeStore.primaryColor(getContext()));
        visualizerIcon.setColorFilter(ContextCompat.getColor(getContext(),R.color.orange_sound_cloud));
        skinIcon.setColorFilter(MyThemeStore.headerTextColor(getContext()));
        lockscreenIcon.setColorFilter(MyThemeStore.headerTextColor(getContext()));
        visualizerText.setTextColor(ContextCompat.getColor(getContext(),R.color.orange_sound_cloud));
        skinText.setTextColor(MyThemeStore.headerTextColor(getContext()));
        lockscreenText.setTextColor(MyThemeStore.headerTextColor(getContext()));
        if (MyThemeStore.isDark(getContext()))
        {
            currentToolbar=toolBarDark;
            toolBarLight.setVisibility(View.GONE);
            toolBarDark.setTitleTextColor(ContextCompat.getColor(getContext(),R.color.black_100));

        }
        else
        {
            currentToolbar=toolBarLight;
            toolBarDark.setVisibility(View.GONE);
            toolBarLight.setTitleTextColor(ContextCompat.getColor(getContext(),R.color.black_900));
        }
        // Runs after the branch, so whichever toolbar was kept gets the primary color.
        currentToolbar.setBackgroundColor(MyThemeStore.primaryColor(getContext()));
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyLog.d(TAG,"onViewCreated");
        // The adapter is attached before the listeners are added; both steps need the views bound
        // in onCreateView.
        initialConfiguration();
        initialListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MyLog.d(TAG,"onActivityCreated");
        // currentToolbar was set by initialTheme during onCreateView, which precedes this
        // callback. The visualizer title matches page 0, the page the pager opens on.
        currentToolbar.setTitle(R.string.visualizer);
        ((MainActivity)getActivity()).connectMainFragment(currentToolbar,R.string.visualizer);
    }

    private void initialListener()
    {
        // Only onPageSelected reacts; the two scroll callbacks are empty. Icon and text colors are
        // changed by the button handlers below, not here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page 0 gets the visualizer title, page 1 the skin title and page 2 the lock screen's.
                if (position==0)
                    ((MainActivity)getActivity()).loadFirstFragmentState(R.string.visualizer);
                else if (position==1)
                    ((MainActivity)getActivity()).loadFirstFragmentState(R.string.skin);
                else
                    ((MainActivity)getActivity()).loadFirstFragmentState(R.string.music_lock_screen);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each of the three handlers jumps to its page with smoothScroll false, paints its own
        // icon and text orange and resets the other two to the header text color, so one tab is
        // highlighted after any tap. When the page actually changes, setCurrentItem fires
        // onPageSelected above, which updates the title through MainActivity.
        visualizerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0,false);
                visualizerIcon.setColorFilter(ContextCompat.getColor(getContext(),R.color.orange_sound_cloud));
                skinIcon.setColorFilter(MyThemeStore.headerTextColor(getContext()));
                lockscreenIcon.setColorFilter(MyThemeStore.headerTextColor(getContext()));
                visualizerText.setTextColor(ContextCompat.getColor(getContext(),R.color.orange_sound_cloud));
                skinText.setTextColor(MyThemeStore.headerTextColor(getContext()));
                lockscreenText.setTextColor(MyThemeStore.headerTextColor(getContext()));

            }
        });

        // Page 1, the skin page; same pattern as the visualizer handler.
        skinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1,false);
                lockscreenIcon.setColorFilter(MyThemeStore.headerTextColor(getContext()));
                lockscreenText.setTextColor(MyThemeStore.headerTextColor(getContext()));
                visualizerIcon.setColorFilter(MyThemeStore.headerTextColor(getContext()));
                skinIcon.setColorFilter(ContextCompat.getColor(getContext(),R.color.orange_sound_cloud));
                visualizerText.setTextColor(MyThemeStore.headerTextColor(getContext()));
                skinText.setTextColor(ContextCompat.getColor(getContext(),R.color.orange_sound_cloud));
            }
        });

        // Page 2, the lock-screen page; same pattern again.
        lockscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2,false);
                visualizerIcon.setColorFilter(MyThemeStore.headerTextColor(getContext()));
                visualizerText.setTextColor(MyThemeStore.headerTextColor(getContext()));
                skinIcon.setColorFilter(MyThemeStore.headerTextColor(getContext()));
                lockscreenIcon.setColorFilter(ContextCompat.getColor(getContext(),R.color.orange_sound_cloud));
                skinText.setTextColor(MyThemeStore.headerTextColor(getContext()));
                lockscreenText.setTextColor(ContextCompat.getColor(getContext(),R.color.orange_sound_cloud));
            }
        });
    }

    /**
     * Adds the pages in the order visualizer, skin, lock screen, giving indices 0, 1 and 2. That
     * order must match the indices used by onPageSelected and by the three button handlers. The
     * pages are child fragments, so they are held by getChildFragmentManager rather than by the
     * activity.
     */
    private void initialConfiguration()
    {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());
        creator.add("Visualizer", VisualizerThemeFragment.class);
        creator.add("Skin", SkinFragment.class);
        creator.add("Lockscreen", LockScreenFragment.class);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(),creator.create());

        viewPager.setAdapter(adapter);
        // With only three pages, a limit of 3 loads every page around page 0 at once and keeps all
        // three alive while switching.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onDestroy() {
        MyLog.d(TAG,"onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        MyLog.d(TAG,"onDestroyView");
        super.onDestroyView();
        // Runs after super.onDestroyView; the view fields are still set at this point and are
        // nulled by unbind at the end of releaseData.
        releaseData();
    }

    private void releaseData()
    {
        // The filter returns true for every request, so everything pending in the queue held by
        // VolleyHelper's instance is cancelled, not only requests from this screen.
        VolleyHelper.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });

        currentToolbar=null;

        // A binding may be unbound once; a second unbind on the same binding throws
        // IllegalStateException.
        if (unbinder!=null)
            unbinder.unbind();
    }

    /**
     * Back on this screen goes straight to MainActivity.onClickExit instead of stepping back
     * between pages.
     */
    @Override
    public void onBackPress() {
        ((MainActivity)getActivity()).onClickExit();
    }
}
