/*
 * First folder tab: lists folders loaded by OfflineFolderPresenter and, when one is opened, shows
 * its songs in an OfflineSongsFragment placed into mainLayout by a child fragment transaction.
 * tabContentIndex records which state is shown, 0 for the folder list and 1 for a folder's songs,
 * and drives back handling, selection and the title MainActivity shows. The presenter calls back
 * through setFolders, showProgress, hideProgress and showFolderSongs, while EventBus media-scan
 * events reload the folders or show progress. Select-all and multi-select calls from
 * FolderFragment go to the songs fragment when one exists.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.adapter.FolderAdapter;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadedEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadingEvent;
import com.talvolio.HDMusicPlayer.UIMain.presenter.OfflineFolderPresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UIMain.view.IOfflineFolderView;
import com.talvolio.HDMusicPlayer.UIMain.view.IOfflineSongsView;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.offline.Folder;
import com.talvolio.HDMusicPlayer.framework.view.FixSwipeMaterialRefreshLayout;
import com.jokernteam.refreshandloadmore.MaterialRefreshLayout;
import com.jokernteam.refreshandloadmore.MaterialRefreshListener;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FolderTab1Fragment extends TabFragment implements IOfflineFolderView,
        Constants.MutilSelectAction {
    @BindView(R.id.addFolderButton)
    protected LinearLayout addFolderButton;
    @BindView(R.id.foldersLayout)
    protected FrameLayout mainLayout;
    @BindView(R.id.folderRecycleView)
    protected RecyclerView folderRecycleView;
    @BindView(R.id.progress)
    protected ProgressWheel progressWheel;
    @BindView(R.id.refresh)
    protected FixSwipeMaterialRefreshLayout materialRefreshLayout;

    /**
     * Passed to FolderAdapter at construction; setFolders refills this same list in place and then
     * notifies the adapter.
     */
    private List<Folder> folderList;
    private OfflineFolderPresenter folderPresenter;
    private FolderAdapter folderAdapter;
    /**
     * Created in showFolderSongs; back navigation does not clear it, only releaseData does.
     */
    OfflineSongsFragment songsFragment;
    /**
     * Title of the first state: the folders screen's, or the library's for its tab.
     */
    int firstStateTitleId = R.string.folders;
    private Unbinder unbinder;

    public FolderTab1Fragment() {
        // Created with the fragment, before any view exists, so later code never finds it null.
        folderList = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_offline_folder, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initialTheme();
        return rootView;
    }

    private void initialTheme() {
        folderRecycleView.setBackgroundColor(MyThemeStore.listBackgroundColor(getContext()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialConfiguration();
        initialListener();
        // Registered after the presenter exists, since onMediaScanned calls it; unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this);
        folderPresenter.loadFolder();
    }

    private void initialConfiguration() {
        folderPresenter = new OfflineFolderPresenter(this, getContext());
        folderAdapter = new FolderAdapter(folderList, getContext(), folderPresenter);
        folderRecycleView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        folderRecycleView.setLayoutManager(layoutManager);
        folderRecycleView.setAdapter(folderAdapter);
    }

    private void initialListener() {
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                folderPresenter.refreshData();
            }
        });
    }

    @Override
    public void showProgress() {
        // While loading, the progress wheel takes the list's place; hideProgress reverses all
        // three changes.
        materialRefreshLayout.setLoading(true);
        progressWheel.setVisibility(View.VISIBLE);
        folderRecycleView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        materialRefreshLayout.setLoading(false);
        progressWheel.setVisibility(View.GONE);
        folderRecycleView.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaScanned(SongLoadedEvent event) {
        folderPresenter.loadFolder();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaScanning(SongLoadingEvent event) {
        // When a pull-to-refresh is already showing, the extra progress wheel is not shown.
        if (!materialRefreshLayout.isRefreshing())
            showProgress();
    }

    @Override
    public void setFolders(List<Folder> folders) {
        // Ends any pull-to-refresh, then replaces the contents; an empty list empties the view.
        materialRefreshLayout.finishRefresh();
        folderList.clear();
        folderList.addAll(folders);
        folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFolderSongs(String folderPath) {
        tabContentIndex = 1;
        // The title is the last path segment, for example /storage/music/Rock gives Rock; a path
        // with no slash is kept whole because lastIndexOf returns -1.
        title = folderPath.substring(folderPath.lastIndexOf("/") + 1, folderPath.length());
        ((MainActivity) getActivity()).loadSecondFragmentState(title);
        songsFragment = new OfflineSongsFragment();
        songsFragment.setMode(OfflineSongsFragment.FOLDER_SONG);
        songsFragment.setQuery(folderPath);
        // The refresh layout is hidden so only the songs fragment shows in mainLayout; it goes on
        // the back stack so onBackPressed can pop it.
        materialRefreshLayout.setVisibility(View.INVISIBLE);
        getChildFragmentManager().beginTransaction().replace(mainLayout.getId(), songsFragment).addToBackStack(null).commit();
    }

    @Override
    public void onDestroyView() {
        // Unregistered first so no event arrives while the presenter and views are released below.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        releaseData();
    }

    /**
     * Afterwards the presenter, adapter and songs fragment are null, the list is empty and the
     * bound views are unbound.
     */
    public void releaseData() {
        folderPresenter = null;
        folderAdapter.releaseData();
        folderAdapter = null;
        folderList.clear();
        songsFragment = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves multi-select in the songs view; only when none is active does it
        // navigate.
        if(songsFragment!=null&&songsFragment.getSongAdapter()!=null&&songsFragment.getSongAdapter().isMutilSelect()) {
            ((MainActivity) getActivity()).toolbarNormalMode();
            songsFragment.resetMutilSelect();
        }else {
            // At index 0 back exits through MainActivity; at index 1 it returns to the folder list
            // title and pops the songs fragment.
            materialRefreshLayout.setVisibility(View.VISIBLE);
            if (tabContentIndex == 0)
                ((MainActivity) getActivity()).onClickExit();
            else if (tabContentIndex == 1) {
                tabContentIndex = 0;
                ((MainActivity) getActivity()).loadFirstFragmentState(firstStateTitleId);
                getChildFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void resetMutilSelect() {
        // Only the songs view can hold a selection; at index 0 nothing is cleared.
        if(tabContentIndex == 1)
            if(songsFragment!=null){
                songsFragment.resetMutilSelect();
            }
    }

    @Override
    public boolean multiSelectAction(int action) {
        // Returns true when no folder has been opened yet.
        if(songsFragment!=null)
            return songsFragment.multiSelectAction(action);
        else return true;
    }

    @Override
    public void onSelected() {
        // Returns early when detached, since every call below goes through MainActivity.
        if (getActivity() == null)
            return;
        if (tabContentIndex == 0) {
            ((MainActivity) getActivity()).loadFirstFragmentState(firstStateTitleId);
            // mode comes from the base class; the search view is collapsed unless this tab is in
            // song-search mode.
            if (mode != IOfflineSongsView.SEARCH_SONG)
                collapseSearchView();
        } else {

            ((MainActivity) getActivity()).loadSecondFragmentState(title);
        }
    }

    @Override
    public void setCheckAll(boolean isCheck) {
        // Does nothing until a folder's songs have been opened.
        if(songsFragment!=null)
            songsFragment.setCheckAll(isCheck);
    }

    @Override
    public void onOffsetChanged(int verticalOffset) {
        // Receives the app-bar offset from FolderFragment; skipped once the views are unbound.
        if (materialRefreshLayout != null)
            materialRefreshLayout.onOffsetChanged(verticalOffset);
    }
}
