/*
 * Searches the offline library and shows the results, switching between no-query, progress,
 * no-match and result-list layouts. OfflineSearchPresenter is given this fragment as its view and
 * runs the search; each show or hide method it can call starts by hiding all four content views.
 * The query lives in title and in the static StaticVariables.offlineSearchKey, so a recreated
 * fragment reruns it, as do media scans and deletions. tabContentIndex records whether results are
 * showing, which steers onBackPressed; multi-select actions work on the adapter's selected songs.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.adapter.SongAdapter;
import com.talvolio.HDMusicPlayer.UIMain.even.SongDeleteEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadedEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongStateChangedEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongsDeleteEvent;
import com.talvolio.HDMusicPlayer.UIMain.presenter.OfflineSearchPresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UIMain.ulti.MusicFileUtils;
import com.talvolio.HDMusicPlayer.UIMain.ulti.PlaylistUtils;
import com.talvolio.HDMusicPlayer.UIMain.ulti.StaticVariables;
import com.talvolio.HDMusicPlayer.UIMain.ulti.StringUtils;
import com.talvolio.HDMusicPlayer.UIMain.view.IOfflineSearchView;
import com.talvolio.HDMusicPlayer.UIMain.view.IOfflineSongsView;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.framework.view.FixSwipeMaterialRefreshLayout;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfflineSearchFragment extends TabFragment implements IOfflineSearchView, Constants.MutilSelectAction {

    @BindView(R.id.songsRecycleView)
    protected RecyclerView songsRecycleView;
    @BindView(R.id.noSearchLayout)
    protected RelativeLayout noSearchLayout;
    @BindView(R.id.progress)
    protected ProgressWheel progressWheel;

    @BindView(R.id.refresh)
    protected FixSwipeMaterialRefreshLayout materialRefreshLayout;
    @BindView(R.id.noSongLayout)
    protected RelativeLayout noSongFoundLayout;
    @BindView(R.id.mainLayout)
    protected FrameLayout mainLayout;
    private SongAdapter songAdapter;
    private OfflineSearchPresenter offlineSearchPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_search, container, false);
        ButterKnife.bind(this, view);
        initialTheme();
        mode = IOfflineSongsView.SEARCH_SONG;
        return view;
    }

    private void initialTheme() {
        songsRecycleView.setBackgroundColor(MyThemeStore.listBackgroundColor(getContext()));
        mainLayout.setBackgroundColor(MyThemeStore.listBackgroundColor(getContext()));

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialConfiguration();
        initialListener();
        EventBus.getDefault().register(this);
        // Starts in the no-query layout; a key left by an earlier searchSong then replaces it with
        // that search's results and marks this tab selected.
        offlineSearchPresenter.noSearchSong();
        if (StaticVariables.offlineSearchKey != null) {
            searchSong(StaticVariables.offlineSearchKey);
            onSelected();
        }
    }

    private void initialConfiguration() {
        offlineSearchPresenter = new OfflineSearchPresenter(getContext(), this);
        // The adapter is built over LocalMusicProvider's offline search list, not over a list
        // owned by this fragment.
        songAdapter = new SongAdapter((MainActivity) getActivity(), LocalMusicProvider.getInstance().getOfflineSearchList(), offlineSearchPresenter);
        songsRecycleView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        songsRecycleView.setLayoutManager(layoutManager);
        songsRecycleView.setAdapter(songAdapter);

    }

    @Override
    public void showProgress() {
        hideAllLayout();
        materialRefreshLayout.setLoading(true);
        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoSongFound() {
        hideAllLayout();
        noSongFoundLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoSearch() {
        hideAllLayout();
        materialRefreshLayout.setRefresh(false);
        noSearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        hideAllLayout();
        materialRefreshLayout.setLoading(false);
        songsRecycleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // The adapter is null when no view was ever created, since initialConfiguration only runs
        // from onViewCreated.
        if (songAdapter != null) {
            songAdapter.release();

        }
        super.onDestroy();
    }

    @Override
    public void searchSong(String query) {

        Log.d("offlinesearch", query + StaticVariables.lastOpenOfflineTab);
        // Keeping the query in title and in the static key lets onMediaScanned rerun it and lets a
        // new instance restore it in onViewCreated.
        this.title = query;
        StaticVariables.offlineSearchKey = title;
        // Count the tabs shown before the search tab to tell whether it is the open one
        int totalTab = 0;
        // Reads at most 9 tab slots and stops at the first tabIndex 0. A slot counts if its tab id
        // is enabled, or if it is 1. Example: tab ids 3,1,2,0 with tabs 3 and 2 disabled give
        // totalTab 1.
        for (int i = 0; i < Constants.TAB_NUMBER; i++) {
            int tabIndex = AppPreferents.getInstance(getContext()).getInt(AppPreferents.KEY_TAB[i], Constants.TAB_DEFAULTS[i]);
            boolean enabled = AppPreferents.getInstance(getContext()).getBoolean(AppPreferents.KEY_TAB_ENABLE[tabIndex], Constants.ENABLE_TAB_DEFAULTS[tabIndex]);
            if (tabIndex == Constants.SEARCH_TAB) {
                break;
            }
            if (enabled || tabIndex == Constants.SONGS_TAB) {
                totalTab++;
            }

        }
        // The activity gets the query for its second header state only when the last opened
        // offline tab is the search tab; the search itself runs either way. Example: tab ids 1,2,0
        // with tab 2 enabled give totalTab 2, so lastOpenOfflineTab must be 2.
        if (StaticVariables.lastOpenOfflineTab == totalTab) {
            ((MainActivity) getActivity()).loadSecondFragmentState(title);
        }
        // Marks that results are showing, so the next back press returns to the empty search
        // instead of leaving.
        tabContentIndex = 1;
        offlineSearchPresenter.searchSong(query);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaScanned(SongLoadedEvent event) {
        // Reruns the search after a media scan only when a query exists; the presenter shows the
        // no-song layout when nothing matches any more.
        if (!StringUtils.isEmpty(title)) {
            offlineSearchPresenter.searchSong(title);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongDeleted(SongDeleteEvent event) {
        // The event itself is not read; a single delete is handled like a scan, rerunning the
        // current query so the removed song drops out of the results.
        onMediaScanned(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongsDeleted(SongsDeleteEvent event) {
        // Same as onSongDeleted, for several songs removed at once.
        onMediaScanned(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongStateChanged(SongStateChangedEvent event) {
        if (songAdapter != null) {
            // Only redraws rows; the search is not run again.
            songAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called first by every state method, so exactly one of the no-match, list, no-query and
     * progress views ends up visible; mainLayout and the refresh layout keep their state.
     */
    private void hideAllLayout() {
        noSongFoundLayout.setVisibility(View.GONE);
        songsRecycleView.setVisibility(View.GONE);
        noSearchLayout.setVisibility(View.GONE);
        progressWheel.setVisibility(View.GONE);
    }

    @Override
    public void onSelected() {
        super.onSelected();
        Log.d("offlinesearch", "onSelected" + StaticVariables.lastOpenOfflineTab);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves multi-select, then steps from results to the empty search, and only at
        // tabContentIndex 0 asks the activity to exit.
        if (songAdapter.isMutilSelect()) {
            songAdapter.setMutilSelect(false);
            songAdapter.notifyDataSetChanged();
            ((MainActivity) getActivity()).toolbarNormalMode();
            return;
        }
        if (tabContentIndex == 0) {
            ((MainActivity) getActivity()).onClickExit();

        } else if (tabContentIndex == 1) {
            tabContentIndex = 0;
            // Cleared so neither a recreated fragment nor a later scan reruns this search.
            StaticVariables.offlineSearchKey = null;
            title = "";
            ((MainActivity) getActivity()).loadFirstFragmentState(R.string.offline_title);
            // The activity header returns to the offline title and the no-query layout replaces
            // the results, the same state onViewCreated starts in.
            showNoSearch();
        }
    }

    @Override
    public void notifySongChange() {
        super.notifySongChange();
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void resetMutilSelect() {
        super.resetMutilSelect();
        // Redraws only when multi-select was on, so a reset outside multi-select costs nothing.
        if (songAdapter.isMutilSelect()) {
            songAdapter.setMutilSelect(false);
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCheckAll(boolean check) {
        songAdapter.setCheckAll(check);
    }

    @Override
    public boolean multiSelectAction(int id) {
        List<OfflineSong> listSongs = songAdapter.getListSeletedSongs();
        // Returns false and does nothing when no song is selected; every other path, including an
        // unsupported id, returns true.
        if (listSongs == null || listSongs.size() == 0) {
            return false;
        }
        switch (id) {
            case R.id.menu_delete: {
                showDialogDeleteSong(listSongs);
                break;
            }
            case R.id.menu_add_playlist: {
                // Selections above 5000 are refused with a toast and multi-select stays on;
                // exactly 5000 is accepted.
                if (listSongs.size() > 5000) {
                    Toast.makeText(getContext(), "Too much songs, please add bellow 5000 songs", Toast.LENGTH_LONG).show();
                } else {
                    PlaylistUtils.addToPlaylist(listSongs, getContext());
                    resetMutilSelect();
                    ((MainActivity) getActivity()).toolbarNormalMode();
                }
                break;
            }
            case R.id.menu_playnext: {
                Toast.makeText(getContext(), "Playnext: " + listSongs.size() + " selected songs", Toast.LENGTH_LONG).show();
                // Play next and play leave multi-select after acting, while add to queue keeps the
                // selection in place.
                AudioManager.getInstance().addPlayNext(listSongs);

                resetMutilSelect();
                ((MainActivity) getActivity()).toolbarNormalMode();
                break;
            }
            case R.id.menu_addtoqueue: {

                AudioManager.getInstance().addToQueue(listSongs);
                Toast.makeText(getContext(), "Add to queue: " + listSongs.size() + " selected songs", Toast.LENGTH_LONG).show();
                break;
            }
            case R.id.menu_play: {
                Toast.makeText(getContext(), "Playing: " + listSongs.size() + " selected songs", Toast.LENGTH_LONG).show();
                // Plays the first selected song with the whole selection as the list; the size
                // check above guarantees get(0) exists.
                MusicPlayerRemote.playSong(listSongs.get(0), listSongs);
                resetMutilSelect();
                ((MainActivity) getActivity()).toolbarNormalMode();
                break;
            }
            default: {
                Toast.makeText(getContext(), "Not support yet", Toast.LENGTH_LONG).show();
                break;
            }
        }
        return true;
    }

    /**
     * Deletion happens only after confirmation; cancel just closes the dialog and keeps the
     * selection.
     */
    private void showDialogDeleteSong(final List<OfflineSong> songs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Are you sure you want to permanently delete " + songs.size() + " selected song?");
        builder.setTitle("Confirm delete!");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The ids are the songs' ids as strings in selection order: songs with ids 12 and
                // 40 give {"12","40"}.
                String[] ids = new String[songs.size()];
                for (int i = 0; i < songs.size(); i++) {
                    ids[i] = songs.get(i).getId() + "";
                }
                // Files are removed and the provider updated before the event is posted, so
                // subscribers such as this fragment's onSongsDeleted run after the provider has
                // dropped these songs.
                MusicFileUtils.deleteFromDevice(getContext(), ids);
                LocalMusicProvider.getInstance().deleteSong(songs);
                EventBus.getDefault().post(new SongsDeleteEvent(songs));
                resetMutilSelect();
                ((MainActivity) getActivity()).toolbarNormalMode();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onOffsetChanged(int verticalOffset) {
        // Forwarded only while the refresh layout field is set; it is null until ButterKnife.bind
        // has run.
        if (materialRefreshLayout != null) {
            materialRefreshLayout.onOffsetChanged(verticalOffset);
        }
    }

    private void initialListener() {}

}
