/*
 * Lays out SelectSurfaceThemeAdapter's items in a grid inside fragment_select_skin, the same
 * layout MainThemeInstalledFragment uses. The adapter gets the host SkinSelectActivity and an item
 * width and height in pixels taken from the display and resources. onDestroyView releases the
 * adapter's data before it clears the bindings.
 */
package com.talvolio.HDMusicPlayer.UITheme.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.DeviceUtils;
import com.talvolio.HDMusicPlayer.UITheme.activity.SkinSelectActivity;
import com.talvolio.HDMusicPlayer.UITheme.adapter.SelectSurfaceThemeAdapter;

/**
 * The surfaces tab of SkinSelectActivity: a grid of the surface presets (MainThemeData.surfaceThemes),
 * laid out like SkinSelectFragment.
 */
public class SkinSurfaceSelectFragment extends Fragment {
    @BindView(R.id.mainThemesRecycleView)
    protected RecyclerView surfaceRecyclerView;
    private SelectSurfaceThemeAdapter surfaceThemeAdapter;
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
        // Three columns in portrait and four otherwise.
        surfaceRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), DeviceUtils.isPortrait(getActivity()) ? 3 : 4));
        // Tells RecyclerView that item changes do not change the list's own size, so it can skip
        // resizing itself on adapter updates.
        surfaceRecyclerView.setHasFixedSize(true);
        // The item width is the display width divided by 3 in integer pixels, for example 1080 / 3
        // = 360. The height is the item_skin_height dimension in pixels.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // SkinSelectActivity.
        surfaceThemeAdapter = new SelectSurfaceThemeAdapter((SkinSelectActivity) getActivity(), size.x / 3,
                getResources().getDimensionPixelSize(R.dimen.item_skin_height));
        surfaceRecyclerView.setAdapter(surfaceThemeAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        surfaceThemeAdapter.releaseData();
        // The null check lets onDestroyView run even when onCreateView never bound the views.
        if (unbinder != null) unbinder.unbind();
    }
}
