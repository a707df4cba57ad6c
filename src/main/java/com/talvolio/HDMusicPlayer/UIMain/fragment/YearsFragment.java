/*
 * Shows the music library grouped by year as a vertical list, and swaps in one year's song list
 * when showYearSongs is called. YearsPresenter loads and refreshes the data and calls back through
 * the IYearsView methods, while YearAdapter draws the years list supplied by LocalMusicProvider.
 * Scan and delete events from EventBus arrive on the main thread and toggle the progress wheel or
 * redraw the list. While a pushed OfflineSongsFragment exists, multi-select actions and back
 * presses are forwarded to it.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.adapter.YearAdapter;
import com.talvolio.HDMusicPlayer.UIMain.even.SongDeleteEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadedEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadingEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongsDeleteEvent;
import com.talvolio.HDMusicPlayer.UIMain.presenter.YearsPresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UIMain.view.IYearsView;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.framework.view.FixSwipeMaterialRefreshLayout;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;
import com.jokernteam.refreshandloadmore.MaterialRefreshLayout;
import com.jokernteam.refreshandloadmore.MaterialRefreshListener;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YearsFragment extends TabFragment implements IYearsView, Constants.MutilSelectAction
{
    @BindView(R.id.yearsLayout)
    protected FrameLayout mainLayout;
    @BindView(R.id.yearRecycleView)
    protected RecyclerView yearRecycleView;
    @BindView(R.id.progress)
    protected ProgressWheel progressWheel;
    @BindView(R.id.refresh)
    protected FixSwipeMaterialRefreshLayout materialRefreshLayout;

    private YearsPresenter yearsPresenter;
    private YearAdapter yearAdapter;
    private Unbinder unbinder;
    /**
     * Set by showYearSongs and cleared only in releaseData.
     */
    OfflineSongsFragment songsFragment;

    @Override
    public void onResume() {
        super.onResume();
        Log.d("kimkaka","onresumear");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.fragment_years, container, false);
        // Views must be bound before initialTheme reads yearRecycleView.
        unbinder = ButterKnife.bind(this, mainView);
        initialTheme();
        return mainView;
    }

    private void initialTheme()
    {
        yearRecycleView.setBackgroundColor(MyThemeStore.listBackgroundColor(getContext()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialConfiguration();
        initialListener();
        // Registered once per view here and unregistered in onDestroyView. EventBus rejects a
        // second register of the same subscriber, so the two calls must stay paired. Registering
        // before loadYears lets scan events posted from then on reach this fragment.
        EventBus.getDefault().register(this);
        yearsPresenter.loadYears();
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so these handlers may touch views directly. A
     * finished scan hides the wheel, redraws the list and ends any pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaScanned(SongLoadedEvent event) {
        hideProgress();
        notifyYearsChange();
        materialRefreshLayout.finishRefresh();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaScanning(SongLoadingEvent event) {
        // During a pull-to-refresh the refresh layout already shows its own indicator, so the full
        // progress wheel appears only when no refresh is running.
        if (!materialRefreshLayout.isRefreshing())
            showProgress();
    }
    /**
     * A deleted song may take the last song of a row's list with it; the provider has already
     * refilled the list the adapter holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongDeleted(SongDeleteEvent event) {
        notifyYearsChange();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongsDeleted(SongsDeleteEvent event) {
        notifyYearsChange();
    }

    private void initialConfiguration() {
        yearsPresenter = new YearsPresenter(getContext(), this);
        // The adapter draws from LocalMusicProvider's years list; notifyYearsChange only asks it
        // to redraw.
        yearAdapter = new YearAdapter(LocalMusicProvider.getInstance().getYears(), getContext(), yearsPresenter);

        // Tells RecyclerView that item changes do not change its own size, so it can skip relayout
        // of its parent.
        yearRecycleView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        yearRecycleView.setLayoutManager(linearLayoutManager);
        yearRecycleView.setAdapter(yearAdapter);
    }

    private void initialListener() {
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull asks the presenter to reload; the spinner stops in notifyYearsChange or
                // onMediaScanned.
                yearsPresenter.refreshData();
            }
        });
    }

    @Override
    public void showProgress() {
        // The list is hidden while the wheel shows; hideProgress undoes each of these three
        // settings.
        materialRefreshLayout.setLoading(true);
        progressWheel.setVisibility(View.VISIBLE);
        yearRecycleView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        materialRefreshLayout.setLoading(false);
        progressWheel.setVisibility(View.GONE);
        yearRecycleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyYearsChange() {
        yearAdapter.notifyDataSetChanged();
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void showYearSongs(String title) {
        // tabContentIndex and title are TabFragment fields, and resetMutilSelect checks the index.
        // The year title doubles as the child's query in YEAR_SONG mode. The refresh layout is
        // made INVISIBLE so only the child shows in yearsLayout. addToBackStack lets back pop the
        // child, and onBackPressed makes the layout visible again.
        tabContentIndex = 1;
        this.title = title;
        songsFragment = new OfflineSongsFragment();
        ((MainActivity) getActivity()).loadSecondFragmentState(title);
        songsFragment.setMode(OfflineSongsFragment.YEAR_SONG);
        songsFragment.setQuery(title);
        materialRefreshLayout.setVisibility(View.INVISIBLE);

        getChildFragmentManager().beginTransaction().
                replace(R.id.yearsLayout, songsFragment).
                addToBackStack(null).commit();
    }

    @Override
    public void onDestroyView() {
        // Unregistered first, so no event handler runs against views that releaseData is about to
        // unbind.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        releaseData();

    }

    /**
     * After this, notifyYearsChange and the progress methods must not be called, since yearAdapter
     * and the bound views are null.
     */
    private void releaseData() {
        yearsPresenter = null;
        yearAdapter.releaseData();
        yearAdapter = null;
        songsFragment = null;
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * While the child list is in multi-select, back only leaves multi-select and restores the
     * normal toolbar. Otherwise the refresh layout is shown again and TabFragment handles the back
     * step.
     */
    @Override
    public void onBackPressed() {
        if (songsFragment != null && songsFragment.getSongAdapter() != null) {
            if (songsFragment.getSongAdapter().isMutilSelect()) {
                ((MainActivity) getActivity()).toolbarNormalMode();
                songsFragment.resetMutilSelect();
                return;
            }

        }
        materialRefreshLayout.setVisibility(View.VISIBLE);
        super.onBackPressed();
    }

    @Override
    public void resetMutilSelect() {
        // Acts only while the year song list is the tab's content, which is when tabContentIndex
        // is 1.
        if (tabContentIndex == 1) {
            if (songsFragment != null)
                songsFragment.resetMutilSelect();
        }
    }

    @Override
    public boolean multiSelectAction(int action) {
        // Returns the child's result; with no child it returns true.
        if (songsFragment != null)
            return songsFragment.multiSelectAction(action);
        else
            return true;
    }

    @Override
    public void setCheckAll(boolean checkAll) {
        // Does nothing while there is no child song list.
        if (songsFragment != null)
            songsFragment.setCheckAll(checkAll);
    }
}
