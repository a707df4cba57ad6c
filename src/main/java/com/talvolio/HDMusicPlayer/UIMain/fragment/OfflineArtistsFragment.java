/*
 * Shows the device's artists in a list and opens one artist's songs as a child fragment. The view
 * setup creates the presenter, then the adapter, then registers on the EventBus and starts the
 * first load. Media scan and delete events arrive on the main thread and reload or redraw the
 * list. While the child songs list is open, back presses and multi-select calls are passed to it.
 * onDestroyView unregisters, drops the adapter, presenter and child, then unbinds the views.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.adapter.ArtistAdapter;
import com.talvolio.HDMusicPlayer.UIMain.even.SongDeleteEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadedEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadingEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongsDeleteEvent;
import com.talvolio.HDMusicPlayer.UIMain.presenter.OfflineArtistsPresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UIMain.view.IOfflineArtistsView;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.framework.overscroll.OverScrollDecoratorHelper;
import com.talvolio.HDMusicPlayer.framework.view.FixSwipeMaterialRefreshLayout;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;
import com.jokernteam.refreshandloadmore.MaterialRefreshLayout;
import com.jokernteam.refreshandloadmore.MaterialRefreshListener;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The artists tab, built like GenresFragment: the adapter holds the provider's artist list, and
 * choosing an artist puts an OfflineSongsFragment in mode 1 over artistsLayout (tabContentIndex 1),
 * which gets the multi-select calls while it is shown.
 */
public class OfflineArtistsFragment extends TabFragment implements IOfflineArtistsView, Constants.MutilSelectAction {
    @BindView(R.id.artistRecycleView)
    protected RecyclerView artistRecycleView;
    @BindView(R.id.progress)
    protected ProgressWheel progressWheel;
    @BindView(R.id.refresh)
    protected FixSwipeMaterialRefreshLayout materialRefreshLayout;
    private ArtistAdapter artistAdapter;
    private OfflineArtistsPresenter artistsPresenter;
    private Unbinder unbinder;
    /**
     * The child songs list opened by showArtistSongs. It is null before any artist is chosen and
     * again after onDestroyView, which is why every forwarding method checks it first.
     */
    OfflineSongsFragment songsFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_artists, container, false);
        // Binding has to come before the first use of a bound field on the next line; the Unbinder
        // is kept so onDestroyView can clear the fields.
        unbinder = ButterKnife.bind(this, view);
        artistRecycleView.setBackgroundColor(MyThemeStore.listBackgroundColor(getContext()));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        artistsPresenter = new OfflineArtistsPresenter(getContext(), this);
        // The adapter receives the provider's artist list itself, so notifyArtistsChange only
        // redraws what that list holds now and does not fetch anything.
        artistAdapter = new ArtistAdapter(LocalMusicProvider.getInstance().getArtists(), getContext(), artistsPresenter);
        artistRecycleView.setHasFixedSize(true);
        artistRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        artistRecycleView.setAdapter(artistAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(artistRecycleView, 0);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull only asks the presenter to refresh; the indicator is closed in
                // onMediaScanned when the scan's SongLoadedEvent arrives.
                artistsPresenter.refreshData();
            }
        });
        // The registration lasts until onDestroyView, so the handlers below, which touch bound
        // views, only run while those views exist.
        EventBus.getDefault().register(this);
        artistsPresenter.loadArtists();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaScanned(SongLoadedEvent event) {
        // The end of a scan reloads the artists and closes the pull indicator, whether the scan
        // was started by a pull or not.
        artistsPresenter.loadArtists();
        materialRefreshLayout.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaScanning(SongLoadingEvent event) {
        // When the user's pull already shows its own indicator, the list is not also swapped for
        // the progress wheel.
        if (!materialRefreshLayout.isRefreshing()) {
            showProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongDeleted(SongDeleteEvent event) {
        notifyArtistsChange();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongsDeleted(SongsDeleteEvent event) {
        notifyArtistsChange();
    }

    @Override
    public void notifyArtistsChange() {
        artistAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress() {
        materialRefreshLayout.setLoading(true);
        progressWheel.setVisibility(View.VISIBLE);
        artistRecycleView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        materialRefreshLayout.setLoading(false);
        progressWheel.setVisibility(View.GONE);
        artistRecycleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showArtistSongs(String artistName) {
        // tabContentIndex 1 marks the child as showing; resetMutilSelect forwards only in that
        // state.
        tabContentIndex = 1;
        title = artistName;
        songsFragment = new OfflineSongsFragment();
        ((MainActivity) getActivity()).loadSecondFragmentState(title);
        songsFragment.setMode(OfflineSongsFragment.ARTIST_SONG);
        songsFragment.setQuery(artistName);
        // The artist list is hidden under the child and made visible again in onBackPressed.
        materialRefreshLayout.setVisibility(View.INVISIBLE);
        // Putting the replace on the back stack lets a back press pop the child and return to the
        // artists.
        getChildFragmentManager().beginTransaction().replace(R.id.artistsLayout, songsFragment).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        // A back press first ends multi-select inside the child and keeps the child open; only the
        // next press restores the list and lets TabFragment handle the back press.
        if (songsFragment != null && songsFragment.getSongAdapter() != null && songsFragment.getSongAdapter().isMutilSelect()) {
            ((MainActivity) getActivity()).toolbarNormalMode();
            songsFragment.resetMutilSelect();
        } else {
            materialRefreshLayout.setVisibility(View.VISIBLE);
            super.onBackPressed();
        }
    }

    @Override
    public void resetMutilSelect() {
        if (tabContentIndex == 1 && songsFragment != null) songsFragment.resetMutilSelect();
    }

    @Override
    public boolean multiSelectAction(int action) {
        // With no child open there is nothing to act on, and true is returned.
        if (songsFragment != null) return songsFragment.multiSelectAction(action);
        return true;
    }

    @Override
    public void setCheckAll(boolean checkAll) {
        if (songsFragment != null) songsFragment.setCheckAll(checkAll);
    }

    @Override
    public void onOffsetChanged(int verticalOffset) {
        if (materialRefreshLayout != null) {
            materialRefreshLayout.onOffsetChanged(verticalOffset);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering comes first, so no event handler runs while the views below are being
        // released.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        artistAdapter.releaseData();
        artistAdapter = null;
        artistsPresenter = null;
        songsFragment = null;
        // Unbinding nulls the three view fields, which is why onOffsetChanged checks
        // materialRefreshLayout for null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
