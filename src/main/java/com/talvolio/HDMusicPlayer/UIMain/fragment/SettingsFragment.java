/*
 * Shows the settings list as an expandable RecyclerView under a themed toolbar. onCreateView binds
 * the views and picks the dark or light toolbar from the theme. onViewCreated wires the wrapped
 * adapter, animators, decorations and a swipe listener. onActivityCreated hands the chosen toolbar
 * to MainActivity, and onDetach later disconnects it. currentToolbar is set in initialTheme and
 * read in onActivityCreated, so the theme step must run first; onDestroyView clears it along with
 * the bound views.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.adapter.SettingAdapter;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.framework.view.CustomRecycleView;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class SettingsFragment extends MainFragment {

    @BindView(R.id.status_bar) protected View statusBar;
    @BindView(R.id.app_bar) protected AppBarLayout appBarLayout;
    @BindView(R.id.toolBarDark) protected Toolbar toolBarDark;
    @BindView(R.id.toolBarLight) protected Toolbar toolBarLight;
    @BindView(R.id.settingRecyclerView) protected CustomRecycleView settingRecycleView;
    @BindView(R.id.settingLayout) protected FrameLayout settingLayout;

    /**
     * This is the visible one of the two toolbars; initialTheme hides the other.
     */
    private Toolbar currentToolbar;
    SettingAdapter settingAdapter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        unbinder = ButterKnife.bind(this, v);
        initialTheme();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every row is rebound each time the fragment resumes, once an adapter exists.
        if (settingAdapter != null) {
            settingAdapter.notifyDataSetChanged();
        }
    }

    private void initialTheme() {
        statusBar.setBackgroundColor(MyThemeStore.primaryColor(getContext()));

        // The dark theme uses toolBarDark with black_100 title text, and the light theme uses
        // toolBarLight with black_900. Both take the primary color as their background afterwards.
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
        initialConfiguration();
        initialListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so currentToolbar is already chosen. MainActivity receives
        // the toolbar together with the title resource.
        currentToolbar.setTitle(R.string.settings);
        ((MainActivity)getActivity()).connectMainFragment(currentToolbar, R.string.settings);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((MainActivity)getActivity()).disConnectMainFragment();
    }

    private void initialListener() {
        // Swiping out past the start of the list opens the navigation drawer.
        settingRecycleView.setOnSwipeOutListener(new CustomRecycleView.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                ((MainActivity)getActivity()).showNavigationDrawer();
            }
        });
    }

    private void initialConfiguration() {
        // The manager wraps SettingAdapter so that groups can expand and collapse. It is attached
        // to the RecyclerView only after the adapter, animator and decorations are set.
        final RecyclerViewExpandableItemManager recyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        settingAdapter = new SettingAdapter(getActivity());
        settingRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        settingRecycleView.setAdapter(recyclerViewExpandableItemManager.createWrappedAdapter(settingAdapter));

        // Change animations are turned off on the default animator and again on its replacement,
        // so item updates are not animated.
        final SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) settingRecycleView.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);

        GeneralItemAnimator generalItemAnimator = new RefactoredDefaultItemAnimator();
        generalItemAnimator.setSupportsChangeAnimations(false);
        settingRecycleView.setItemAnimator(generalItemAnimator);
        settingRecycleView.setHasFixedSize(false);
        // Below Lollipop, views have no elevation, so a nine-patch shadow decoration draws the
        // shadow instead; from Lollipop on, only the divider is added.
        if (!supportsViewElevation()) {
            settingRecycleView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1)));
        }
        settingRecycleView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.list_divider_h), true));
        recyclerViewExpandableItemManager.attachRecyclerView(settingRecycleView);
    }

    private boolean supportsViewElevation() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * Back from settings always exits through MainActivity.onClickExit.
     */
    @Override
    public void onBackPress() {
        ((MainActivity)getActivity()).onClickExit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseData();
    }

    /**
     * settingAdapter is kept; only the toolbar reference and the bound views are cleared.
     */
    private void releaseData() {
        currentToolbar = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
