/*
 * Shows installed visualizer themes in a two-column grid. On each resume loadData creates a new
 * VisualizerThemeInstalledPresenter, stores it as the click presenter and starts loading; the
 * presenter answers through setThemes, which puts a fresh VisualizerThemeAdapter on the grid.
 * Subclasses change parts of this: VisualizerThemeFragment shows the more button, and
 * VisualizerThemeNewestFragment replaces loadData and the presenter.
 */
package com.talvolio.HDMusicPlayer.UITheme.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UITheme.adapter.VisualizerThemeAdapter;
import com.talvolio.HDMusicPlayer.UITheme.presenter.VisualizerThemeInstalledPresenter;
import com.talvolio.HDMusicPlayer.UITheme.presenter.VisualizerThemeOnclickPresenter;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.UITheme.view.IVisualizerThemeInstalledView;
import com.talvolio.HDMusicPlayer.data.model.theme.VisualizerTheme;

import java.util.List;

/**
 * The installed visualizer themes in a grid (the Installed tab of MoreVisualizerThemeActivity),
 * reloaded each time the page resumes; a click opens the pager to apply one.
 */
public class VisualizerThemeInstalledFragment extends Fragment implements IVisualizerThemeInstalledView {
    @BindView(R.id.visualizerThemesRecycleView)
    protected RecyclerView recyclerView;
    @BindView(R.id.moreThemesButton)
    protected Button moreButton;
    /**
     * Given to each new adapter to handle clicks; a subclass can put its own presenter here before
     * setThemes runs.
     */
    protected VisualizerThemeOnclickPresenter presenter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_visualizer_theme, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setBackgroundColor(MyThemeStore.listBackgroundColor(getActivity()));
        // Hidden by default; VisualizerThemeFragment shows it after this method returns.
        moreButton.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the pager shows themes installed or applied
        // there.
        loadData();
    }

    protected void loadData() {
        // The field is set before loading starts, so setThemes hands this same presenter to the
        // adapter.
        VisualizerThemeInstalledPresenter installedPresenter = new VisualizerThemeInstalledPresenter(this, getActivity());
        presenter = installedPresenter;
        installedPresenter.loadData();
    }

    @Override
    public void setThemes(List<VisualizerTheme> themes) {
        // After onDestroyView the unbind leaves recyclerView null, so a result that arrives then
        // is dropped instead of causing a crash.
        if (recyclerView != null)
            recyclerView.setAdapter(new VisualizerThemeAdapter(getActivity(), themes, presenter));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
