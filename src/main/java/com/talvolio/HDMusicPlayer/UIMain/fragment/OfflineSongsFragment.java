/*
 * Shows a list of songs picked by the mode field, with an optional query, and handles multi-select
 * on it. The mode and query are stored in the fragment arguments, read back in onCreate, and
 * passed to a presenter built in onViewCreated; the presenter then loads songs and hands them back
 * through setSong. Media scan, song state and delete events arrive on the main thread while the
 * view exists and reload or redraw the list. After a long press, the bar's actions come through
 * multiSelectAction, and most of them end multi-select and restore the toolbar. The same songList
 * instance is shared with the adapter for the fragment's whole life.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.adapter.SongAdapter;
import com.talvolio.HDMusicPlayer.UIMain.even.SongDeleteEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadedEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadingEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongStateChangedEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongsDeleteEvent;
import com.talvolio.HDMusicPlayer.UIMain.presenter.OfflineSongPresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UIMain.ulti.PlaylistUtils;
import com.talvolio.HDMusicPlayer.UIMain.view.IOfflineSongsView;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.framework.overscroll.OverScrollDecoratorHelper;
import com.talvolio.HDMusicPlayer.framework.view.FixSwipeMaterialRefreshLayout;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.jokernteam.refreshandloadmore.MaterialRefreshLayout;
import com.jokernteam.refreshandloadmore.MaterialRefreshListener;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A list of songs chosen by mode (IOfflineSongsView codes: 0 all songs, the Songs tab; 1 an
 * artist's, 3 a folder's, 7 a year's, 8 a genre's, opened as a child of those tabs with setMode and
 * setQuery; 5 recently added). Pulling rescans the library; a long press starts multi-select,
 * whose bar actions arrive in multiSelectAction.
 */
public class OfflineSongsFragment extends TabFragment implements IOfflineSongsView, Constants.MutilSelectAction {
    @BindView(R.id.songsRecycleView)
    protected RecyclerView songsRecycleView;
    @BindView(R.id.progress)
    protected ProgressWheel progressWheel;
    @BindView(R.id.refresh)
    protected FixSwipeMaterialRefreshLayout materialRefreshLayout;

    /**
     * One list instance is handed to the adapter and never replaced; setSong changes its contents
     * in place, so the adapter always sees the current songs.
     */
    private final List<OfflineSong> songList = new ArrayList<>();
    private SongAdapter songAdapter;
    private OfflineSongPresenter offlineSongPresenter;
    private Unbinder unbinder;
    /**
     * The presenter's filter value, for example an artist name in artist mode; it stays null when
     * setQuery is never called.
     */
    private String query;

    /**
     * Mode and query are also kept in the arguments, so a recreated child shows the same list.
     */
    public void setMode(int mode) {
        // The presenter reads the mode only when it is built in onViewCreated, so this has to be
        // called before the view is created; later calls do not reach an existing presenter.
        this.mode = mode;
        // Storing the value in the arguments lets a fragment recreated by the system read the same
        // mode back in onCreate.
        arguments().putInt("mode", mode);
    }

    public void setQuery(String query) {
        this.query = query;
        arguments().putString("query", query);
    }

    private Bundle arguments() {
        // Creating the bundle lazily means setMode and setQuery, called in either order, write to
        // the same bundle.
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The field's current value is the default, so a mode set by a subclass constructor
            // survives. For example, a constructor sets mode 5, no "mode" key is present, and
            // getInt returns 5.
            mode = getArguments().getInt("mode", mode);
            query = getArguments().getString("query", query);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_songs, container, false);
        unbinder = ButterKnife.bind(this, view);
        songsRecycleView.setBackgroundColor(MyThemeStore.listBackgroundColor(getContext()));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The query must reach the presenter before loadSongs at the end of this method.
        offlineSongPresenter = new OfflineSongPresenter(this, getContext(), mode);
        offlineSongPresenter.setQuery(query);
        // The cast assumes this fragment is hosted in MainActivity.
        songAdapter = new SongAdapter((MainActivity) getActivity(), songList, offlineSongPresenter);
        songsRecycleView.setHasFixedSize(true);
        songsRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        songsRecycleView.setAdapter(songAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(songsRecycleView, 0);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The pull asks for a rescan; the pull indicator is closed in onMediaScanned when
                // the scan's SongLoadedEvent arrives.
                offlineSongPresenter.reloadSongs();
            }
        });
        // Registered until onDestroyView, so the handlers only run while the bound views and the
        // adapter exist.
        EventBus.getDefault().register(this);
        offlineSongPresenter.loadSongs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaScanned(SongLoadedEvent event) {
        // At the end of a scan the list is reloaded for the current mode and any pull indicator is
        // closed.
        offlineSongPresenter.loadSongs();
        materialRefreshLayout.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaScanning(SongLoadingEvent event) {
        // The wheel replaces the list only when no pull is in progress, so the two indicators do
        // not show together.
        if (!materialRefreshLayout.isRefreshing()) {
            showProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongStateChanged(SongStateChangedEvent event) {
        // A song's state change does not alter which songs are in the list, so a redraw is enough.
        songAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongDeleted(SongDeleteEvent event) {
        // A deletion changes the songs themselves, so the presenter reloads rather than only
        // redrawing.
        offlineSongPresenter.loadSongs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongsDeleted(SongsDeleteEvent event) {
        offlineSongPresenter.loadSongs();
    }

    @Override
    public void setSong(List<OfflineSong> listDevice) {
        // Clearing and refilling keeps the list instance the adapter holds.
        songList.clear();
        songList.addAll(listDevice);
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifySongChange() {
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress() {
        materialRefreshLayout.setLoading(true);
        progressWheel.setVisibility(View.VISIBLE);
        songsRecycleView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        materialRefreshLayout.setLoading(false);
        progressWheel.setVisibility(View.GONE);
        songsRecycleView.setVisibility(View.VISIBLE);
    }

    public SongAdapter getSongAdapter() {
        return songAdapter;
    }

    @Override
    public void onBackPressed() {
        // The first back press during multi-select only leaves it and resets the toolbar; only a
        // press outside multi-select goes to TabFragment.
        if (songAdapter.isMutilSelect()) {
            ((MainActivity) getActivity()).toolbarNormalMode();
            resetMutilSelect();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void resetMutilSelect() {
        // The null check is needed because a parent tab can forward this call before this view
        // exists or after onDestroyView has dropped the adapter.
        if (songAdapter != null && songAdapter.isMutilSelect()) {
            songAdapter.setMutilSelect(false);
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCheckAll(boolean checkAll) {
        songAdapter.setCheckAll(checkAll);
    }

    /**
     * The multi-select bar's actions on the selected songs, as in OfflineSearchFragment; false
     * when none is selected.
     */
    @Override
    public boolean multiSelectAction(int id) {
        // The selection comes from the adapter's checked rows.
        List<OfflineSong> listSongs = songAdapter.getListSeletedSongs();
        // With nothing selected the action is refused before any branch runs, so the menu_play
        // branch can rely on at least one song.
        if (listSongs.size() == 0) {
            return false;
        }
        switch (id) {
            case R.id.menu_delete:
                // Delete returns without leaving multi-select; the adapter's dialog takes over
                // from here.
                songAdapter.showDialogDeleteSongs(listSongs);
                return true;
            case R.id.menu_add_playlist:
                // More than 5000 songs, for example 5001, only shows the toast and keeps the
                // selection; exactly 5000 is still added.
                if (listSongs.size() > 5000) {
                    Toast.makeText(getContext(), "Too much songs, please add bellow 5000 songs", Toast.LENGTH_LONG).show();
                    return true;
                }
                PlaylistUtils.addToPlaylist(listSongs, getContext());
                break;
            case R.id.menu_playnext:
                Toast.makeText(getContext(), "Playnext: " + listSongs.size() + " selected songs", Toast.LENGTH_LONG).show();
                AudioManager.getInstance().addPlayNext(listSongs);
                break;
            case R.id.menu_addtoqueue:
                // Like the search tab, this stays in multi-select.
                AudioManager.getInstance().addToQueue(listSongs);
                Toast.makeText(getContext(), "Add to queue: " + listSongs.size() + " selected songs", Toast.LENGTH_LONG).show();
                return true;
            case R.id.menu_play:
                Toast.makeText(getContext(), "Playing: " + listSongs.size() + " selected songs", Toast.LENGTH_LONG).show();
                // Playback starts at the first selected song and uses the whole selection as the
                // list to play.
                MusicPlayerRemote.playSong(listSongs.get(0), listSongs);
                break;
            default:
                // Unrecognised ids report handled but keep multi-select on.
                return true;
        }
        // Only the break cases get here (add to playlist, play next, play); they clear the
        // selection and put the toolbar back in normal mode.
        resetMutilSelect();
        ((MainActivity) getActivity()).toolbarNormalMode();
        return true;
    }

    @Override
    public void onOffsetChanged(int verticalOffset) {
        // After onDestroyView the bound field is null, and offsets that arrive then are ignored.
        if (materialRefreshLayout != null) {
            materialRefreshLayout.onOffsetChanged(verticalOffset);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering first keeps event handlers from using the adapter after it is released
        // below.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // The adapter is released and then dropped together with the presenter; the view fields
        // are cleared by unbind after that.
        songAdapter.release();
        songAdapter = null;
        offlineSongPresenter = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
