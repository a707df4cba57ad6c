/*
 * Shows MainThemeData.getMainThemes() in a grid through MainThemeAdapter. Views are bound in
 * onCreateView, the grid is built in onViewCreated, and onDestroyView releases the adapter's data
 * before it clears the bindings.
 */
package com.talvolio.HDMusicPlayer.UITheme.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.DeviceUtils;
import com.talvolio.HDMusicPlayer.UITheme.adapter.MainThemeAdapter;
import com.talvolio.HDMusicPlayer.data.MainThemeData;

/**
 * The "Installed" tab of SkinFragment: the built-in and stored skins (MainThemeData); a tap opens
 * the skin pager through MainThemeAdapter's presenter.
 */
public class MainThemeInstalledFragment extends Fragment {
    @BindView(R.id.mainThemesRecycleView)
    protected RecyclerView mainThemeRecyclerView;
    private MainThemeAdapter mainThemeAdapter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_skin, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Three columns in portrait and four otherwise, decided when the view is created.
        mainThemeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), DeviceUtils.isPortrait(getActivity()) ? 3 : 4));
        // A new adapter for each view, so an adapter released in onDestroyView is never used
        // again.
        mainThemeAdapter = new MainThemeAdapter(getActivity(), MainThemeData.getMainThemes());
        mainThemeRecyclerView.setAdapter(mainThemeAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mainThemeAdapter.releaseData();
        // The null check lets onDestroyView run even when onCreateView never bound the views.
        if (unbinder != null) unbinder.unbind();
    }
}
