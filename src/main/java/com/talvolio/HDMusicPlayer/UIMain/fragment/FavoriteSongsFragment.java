/*
 * Lists the favourites playlist's songs through a presenter and view pair: presenter.loadSongs
 * ends in setSong, which refills the list and switches between the list and the empty layout.
 * EventBus events drive updates: playback state changes only redraw rows, while playlist changes
 * and finished library scans reload through the presenter. Registration happens in onViewCreated
 * once the adapter and presenter exist, and is undone first in onDestroyView, before those fields
 * are nulled.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.adapter.FavoritePlaylistSongAdapter;
import com.talvolio.HDMusicPlayer.UIMain.even.PlaylistChangeEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadedEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongStateChangedEvent;
import com.talvolio.HDMusicPlayer.UIMain.presenter.FavoritePlaylistSongPresenter;
import com.talvolio.HDMusicPlayer.UIMain.view.IPlaylistSongsView;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

/**
 * Favourites tab of the playlists screen: the songs of the favourites playlist, loaded by
 * FavoritePlaylistSongPresenter. It reloads when playlists change or the library is rescanned.
 */
public class FavoriteSongsFragment extends TabFragment implements IPlaylistSongsView {
    @BindView(R.id.songsRecycleView)
    protected RecyclerView songRecyclerView;
    @BindView(R.id.progress)
    protected ProgressWheel progressWheel;
    @BindView(R.id.fast_scroller)
    protected VerticalRecyclerViewFastScroller fastScroller;
    @BindView(R.id.noSongLayout)
    protected RelativeLayout noSongLayout;
    private FavoritePlaylistSongAdapter songAdapter;
    private FavoritePlaylistSongPresenter presenter;
    /**
     * Handed to the adapter at construction; setSong clears and refills this same object instead
     * of assigning a new list.
     */
    private List<OfflineSong> songList = new ArrayList<>();
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_favorite_songs, container, false);
        unbinder = ButterKnife.bind(this, layout);
        songRecyclerView.setBackgroundColor(MyThemeStore.listBackgroundColor(getContext()));
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new FavoritePlaylistSongPresenter(this, getActivity());
        songAdapter = new FavoritePlaylistSongAdapter(songList, (MainActivity) getActivity(), presenter);
        songRecyclerView.setHasFixedSize(true);
        songRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        songRecyclerView.setAdapter(songAdapter);
        fastScroller.setRecyclerView(songRecyclerView);
        // The fast scroller tracks position from the list's scroll events; clearOnScrollListeners
        // in onDestroyView removes this listener again.
        songRecyclerView.addOnScrollListener(fastScroller.getOnScrollListener());
        // Registered before the first load, so a playlist change or finished scan during loading
        // still triggers a reload.
        EventBus.getDefault().register(this);
        presenter.loadSongs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongStateChanged(SongStateChangedEvent event) {
        // Redraws the existing rows without asking the presenter to reload.
        songAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaylistChange(PlaylistChangeEvent event) {
        presenter.loadSongs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaScanned(SongLoadedEvent event) {
        presenter.loadSongs();
    }

    @Override
    public void notifySongChange() {
        songAdapter.notifyDataSetChanged();
    }

    /**
     * An empty list shows the empty layout; otherwise the list is refilled in place. The fast
     * scroller shows for more than 10 songs.
     */
    @Override
    public void setSong(List<OfflineSong> songs) {
        songList.clear();
        songList.addAll(songs);
        songAdapter.notifyDataSetChanged();
        if (songs.size() == 0) {
            showNoSongFound();
        } else {
            hideNoSongFound();
        }
        // Example: 10 songs hide the fast scroller and 11 show it; 0 songs also show the empty
        // layout instead of the list.
        fastScroller.setVisibility(songs.size() > 10 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoSongFound() {
        songRecyclerView.setVisibility(View.GONE);
        noSongLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoSongFound() {
        songRecyclerView.setVisibility(View.VISIBLE);
        noSongLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Unregistering first keeps any event handler from running against the adapter and
        // presenter nulled below; super.onDestroyView runs last, after the bindings are cleared.
        EventBus.getDefault().unregister(this);
        songRecyclerView.clearOnScrollListeners();
        songAdapter.release();
        songAdapter = null;
        presenter = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
