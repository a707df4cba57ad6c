/*
 * Hosts a tab strip and a swipeable pager of theme lists. onCreateView binds the two views and
 * styles the tab strip. onViewCreated then gives the pager an adapter with a single "installed"
 * page and registers a listener that opens the host activity's navigation drawer. The styling has
 * to come first, because SmartTabLayout builds its tab views when setViewPager is called and uses
 * the custom tab provider already set at that moment.
 */
package com.talvolio.HDMusicPlayer.UITheme.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.ulti.TabHelper;
import com.talvolio.HDMusicPlayer.framework.view.CustomViewPager;
import com.kabouzeid.appthemehelper.ThemeStore;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class SkinFragment extends Fragment {
    @BindView(R.id.viewpager1)
    protected CustomViewPager viewPager;
    @BindView(R.id.tab1)
    protected SmartTabLayout viewPagerTab;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.fragment_main_theme, container, false);
        ButterKnife.bind(this, rootView);
        initialTheme();
        return rootView;
    }
    private void initialTheme()
    {
        // Tab views come from TabHelper.ThemeTabProvider. This has to be set before setViewPager
        // for the provider to be used.
        viewPagerTab.setCustomTabView(new TabHelper.ThemeTabProvider(getContext()));
        viewPagerTab.setBackgroundColor(ThemeStore.primaryColor(getContext()));
        // The selected indicator uses a fixed color resource, while the strip background above
        // follows ThemeStore's primary color.
        viewPagerTab.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.orange_sound_cloud));
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialConfiguration();
        initialListener();
    }

    private void initialListener()
    {
        // Runs when the user swipes past the first page. The host must be a MainActivity, or the
        // cast below throws ClassCastException.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                MainActivity activity =(MainActivity)getActivity();
                activity.showNavigationDrawer();
            }
        });
    }

    private void initialConfiguration()
    {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getActivity());
        // The adapter has exactly one page, titled by R.string.installed, which is built as
        // MainThemeInstalledFragment.
        creator.add(R.string.installed, MainThemeInstalledFragment.class);
        // The child fragment manager nests the pages under this fragment, so their lifecycle
        // follows this fragment's lifecycle.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), creator.create());
        viewPager.setAdapter(adapter);
        // Must come after setAdapter, because the tab strip creates its tabs from the adapter it
        // finds on the pager.
        viewPagerTab.setViewPager(viewPager);
    }
    @Override
    public void onDestroyView() {
        // Dropping the view references before super lets the destroyed view tree be
        // garbage-collected while this fragment is kept.
        viewPager=null;
        viewPagerTab=null;
        super.onDestroyView();
    }
}
