/*
 * Reuses VisualizerThemeInstalledFragment's grid of installed visualizer themes and shows its more
 * button, which opens MoreVisualizerThemeActivity.
 */
package com.talvolio.HDMusicPlayer.UITheme.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvolio.HDMusicPlayer.UITheme.activity.MoreVisualizerThemeActivity;

/**
 * The Visualizer page of the Themes screen: the installed visualizer themes and a button to more
 * themes (MoreVisualizerThemeActivity).
 */
public class VisualizerThemeFragment extends VisualizerThemeInstalledFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent call binds moreButton and hides it, so showing it must come after this call
        // or the parent's GONE would stay.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain start with no extras and no result expected.
                startActivity(new Intent(getActivity(), MoreVisualizerThemeActivity.class));
            }
        });
        return rootView;
    }
}
