/*
 * Shows the device's albums and reacts to library changes. onViewCreated builds the presenter and
 * adapter, wires pull-to-refresh to refreshData, registers on EventBus and asks the presenter to
 * load; the presenter calls back into showProgress, hideProgress, notifyAlbumChange and
 * showAlbumSongs. A scan start shows the progress wheel, a scan end reloads and closes any
 * pull-to-refresh, and deletions only redraw the adapter. onDestroyView unregisters first, then
 * releases the adapter and the bindings.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.adapter.AlbumAdapter;
import com.talvolio.HDMusicPlayer.UIMain.even.SongDeleteEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadedEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadingEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongsDeleteEvent;
import com.talvolio.HDMusicPlayer.UIMain.presenter.OfflineAlbumPresenter;
import com.talvolio.HDMusicPlayer.UIMain.view.IOfflineAlbumsView;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.offline.Album;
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
 * The albums tab. The adapter holds the provider's album list, which the presenter only asks to
 * be shown again; a tap opens the album's songs (OfflineMainSongFragment) over the screen.
 */
public class OfflineAlbumsFragment extends TabFragment implements IOfflineAlbumsView {
    @BindView(R.id.albumRecycleView)
    protected RecyclerView albumRecycleView;
    @BindView(R.id.progress)
    protected ProgressWheel progressWheel;
    @BindView(R.id.refresh)
    protected FixSwipeMaterialRefreshLayout materialRefreshLayout;
    private AlbumAdapter albumAdapter;
    private OfflineAlbumPresenter albumPresenter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_albums, container, false);
        unbinder = ButterKnife.bind(this, view);
        albumRecycleView.setBackgroundColor(MyThemeStore.listBackgroundColor(getContext()));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        albumPresenter = new OfflineAlbumPresenter(getContext(), this);
        // The adapter gets the provider's album collection once, here; later changes reach the
        // screen through notifyDataSetChanged, not through a new list.
        albumAdapter = new AlbumAdapter(LocalMusicProvider.getInstance().getAlbums(), getContext(), albumPresenter);
        albumRecycleView.setHasFixedSize(true);
        albumRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        albumRecycleView.setAdapter(albumAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(albumRecycleView, 0);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // This handler does not stop the refresh indicator; only onMediaScanned calls
                // finishRefresh, when the scan-ended event arrives.
                albumPresenter.refreshData();
            }
        });
        // Registered before loadAlbums, so scan events fired while loading are not missed.
        EventBus.getDefault().register(this);
        albumPresenter.loadAlbums();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaScanned(SongLoadedEvent event) {
        albumPresenter.loadAlbums();
        materialRefreshLayout.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaScanning(SongLoadingEvent event) {
        // After a pull-to-refresh its own indicator is already running, so the full-screen
        // progress wheel is not shown on top of it.
        if (!materialRefreshLayout.isRefreshing()) {
            showProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongDeleted(SongDeleteEvent event) {
        // Both deletion events only redraw from the data the adapter already holds; neither asks
        // the presenter to reload.
        notifyAlbumChange();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongsDeleted(SongsDeleteEvent event) {
        notifyAlbumChange();
    }

    @Override
    public void notifyAlbumChange() {
        albumAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress() {
        // showProgress and hideProgress mirror each other: the refresh layout's loading flag, the
        // wheel and the list visibility are switched together.
        materialRefreshLayout.setLoading(true);
        progressWheel.setVisibility(View.VISIBLE);
        albumRecycleView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        materialRefreshLayout.setLoading(false);
        progressWheel.setVisibility(View.GONE);
        albumRecycleView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the album's songs with the arguments OfflineMainSongFragment reads; the tapped art is
     * the shared element.
     */
    @Override
    public void showAlbumSongs(Album album, ImageView albumArt, String artIndentity) {
        // Passes mode ALBUM_SONG with the album's id, name and the shared-element name in the keys
        // OfflineMainSongFragment reads. albumArt must be an AppCompatImageView, since it is cast
        // for switchToFragment.
        OfflineMainSongFragment fragment = new OfflineMainSongFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", OfflineMainSongFragment.ALBUM_SONG);
        bundle.putInt("id", album.getId());
        bundle.putString("title", album.getName());
        bundle.putString("transition_name", artIndentity);
        fragment.setArguments(bundle);
        ((MainActivity) getActivity()).switchToFragment(fragment, (AppCompatImageView) albumArt, artIndentity);
    }

    @Override
    public void onOffsetChanged(int verticalOffset) {
        // The null check covers calls while no view is bound, before onCreateView or after unbind,
        // when the field is null.
        if (materialRefreshLayout != null) {
            materialRefreshLayout.onOffsetChanged(verticalOffset);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the adapter and presenter are released and nulled keeps event
        // handlers from touching them afterwards.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        albumAdapter.releaseData();
        albumAdapter = null;
        albumPresenter = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
