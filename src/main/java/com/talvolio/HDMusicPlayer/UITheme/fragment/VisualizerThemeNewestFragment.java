package com.talvolio.HDMusicPlayer.UITheme.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.MyToast;
import com.talvolio.HDMusicPlayer.UITheme.presenter.VisualizerThemeOnlinePresenter;
import com.talvolio.HDMusicPlayer.UITheme.view.IVisualizerThemeView;

/**
 * The Newest tab of MoreVisualizerThemeActivity: the theme server's newest visualizer themes,
 * loaded once per view; a click opens the pager to download or apply one.
 */
public class VisualizerThemeNewestFragment extends VisualizerThemeInstalledFragment implements IVisualizerThemeView {
    private VisualizerThemeOnlinePresenter onlinePresenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onlinePresenter = new VisualizerThemeOnlinePresenter(this, getActivity());
        presenter = onlinePresenter;
        onlinePresenter.loadData();
    }

    /**
     * Back from the pager, the cards show what was downloaded or applied there.
     */
    @Override
    protected void loadData() {
        if (recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showServerError() {
        MyToast.showShortTimeMessage(getString(R.string.visualizer_server_error), getActivity());
    }

    @Override
    public void showNetworkError() {
        MyToast.showShortTimeMessage(getString(R.string.visualizer_network_error), getActivity());
    }

    @Override
    public void onDestroyView() {
        onlinePresenter.releaseData();
        super.onDestroyView();
    }
}
