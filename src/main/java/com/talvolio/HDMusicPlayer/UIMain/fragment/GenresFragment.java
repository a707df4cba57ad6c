/*
 * Lists genres from the list LocalMusicProvider holds and opens a chosen genre's songs in a child
 * OfflineSongsFragment placed over the list. Between onViewCreated and onDestroyView the fragment
 * is registered on EventBus: scan events toggle the progress wheel and song deletions redraw the
 * adapter, all on the main thread. Once a child exists, back presses and the multi-select calls
 * are passed to it, and tabContentIndex 1 marks that the child is shown.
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
import com.talvolio.HDMusicPlayer.UIMain.adapter.GenreAdapter;
import com.talvolio.HDMusicPlayer.UIMain.even.SongDeleteEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadedEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadingEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongsDeleteEvent;
import com.talvolio.HDMusicPlayer.UIMain.presenter.GenresPresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UIMain.view.IGenresView;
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

public class GenresFragment extends TabFragment implements IGenresView, Constants.MutilSelectAction {
    @BindView(R.id.genresLayout)
    protected FrameLayout mainLayout;
    @BindView(R.id.genreRecycleView)
    protected RecyclerView genreRecycleView;
    @BindView(R.id.progress)
    protected ProgressWheel progressWheel;
    @BindView(R.id.refresh)
    protected FixSwipeMaterialRefreshLayout materialRefreshLayout;
    private GenreAdapter genreAdapter;
    private GenresPresenter genresPresenter;
    private Unbinder unbinder;
    /**
     * Null until a genre is opened and again after releaseData; each caller checks it before
     * forwarding.
     */
    OfflineSongsFragment songsFragment;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_genres,container,false);
        unbinder=ButterKnife.bind(this,view);
        initialTheme();
        return view;
    }

    private void initialTheme() {
        genreRecycleView.setBackgroundColor(MyThemeStore.listBackgroundColor(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("zorvik","onresumear");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialConfiguration();
        initialListener();
        // Registered after the adapter and listener are set up, so handlers that run from here on
        // find the adapter and views in place; onDestroyView unregisters before the bindings are
        // cleared.
        EventBus.getDefault().register(this);
        genresPresenter.loadGenres();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaScanned(SongLoadedEvent event){
        hideProgress();
        notifyGenresChange();
        materialRefreshLayout.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaScanning(SongLoadingEvent event){
        // A pull-to-refresh already shows its own spinner, so the wheel is shown only for scans
        // the user did not start by pulling.
        if (!materialRefreshLayout.isRefreshing()) showProgress();
    }


    /**
     * A deleted song may take the last song of a row's list with it; the provider has already
     * refilled the list the adapter holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongDeleted(SongDeleteEvent event) {
        notifyGenresChange();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongsDeleted(SongsDeleteEvent event) {
        notifyGenresChange();
    }

    private void initialConfiguration() {
        genresPresenter=new GenresPresenter(getContext(),this);
        // The adapter holds the provider's genre list itself, so notifyGenresChange only has to
        // redraw after the provider updates it.
        genreAdapter=new GenreAdapter(LocalMusicProvider.getInstance().getGenres(),getContext(),genresPresenter);
        genreRecycleView.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        genreRecycleView.setLayoutManager(layoutManager);
        genreRecycleView.setAdapter(genreAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(genreRecycleView,0);
    }

    private void initialListener() {
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                genresPresenter.refreshData();
            }
        });
    }

    @Override
    public void showProgress() {
        materialRefreshLayout.setLoading(true);
        progressWheel.setVisibility(View.VISIBLE);
        // The list is hidden while the wheel shows and comes back in hideProgress.
        genreRecycleView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        materialRefreshLayout.setLoading(false);
        progressWheel.setVisibility(View.GONE);
        genreRecycleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyGenresChange() {
        genreAdapter.notifyDataSetChanged();
        // Stops any pull-to-refresh animation along with the redraw.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void showGenreSongs(String title) {
        // resetMutilSelect below forwards to the child only while tabContentIndex is 1.
        tabContentIndex=1;
        this.title=title;
        songsFragment=new OfflineSongsFragment();
        ((MainActivity)getActivity()).loadSecondFragmentState(title);
        // Mode and query are set on the child before the transaction commits, so it has them when
        // it creates its view.
        songsFragment.setMode(OfflineSongsFragment.GENRE_SONG);
        songsFragment.setQuery(title);
        // The refresh layout is hidden under the child and made visible again in the else branch
        // of onBackPressed.
        materialRefreshLayout.setVisibility(View.INVISIBLE);
        // The child replaces the content of genresLayout and is put on the child fragment
        // manager's back stack.
        getChildFragmentManager().beginTransaction().replace(R.id.genresLayout,songsFragment).addToBackStack(null).commit();
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops event handlers from running against the adapter and views that
        // releaseData clears.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        releaseData();
    }

    private void releaseData() {
        genresPresenter=null;
        genreAdapter.releaseData();
        genreAdapter=null;
        songsFragment=null;
        if (unbinder!=null) unbinder.unbind();
    }
    @Override
    public void onBackPressed() {
        // While the child is in multi-select, a back press only leaves that mode and restores the
        // normal toolbar; otherwise the refresh layout is shown again and the base class handles
        // the press.
        if (songsFragment!=null&&songsFragment.getSongAdapter()!=null&&songsFragment.getSongAdapter().isMutilSelect()){
          ((MainActivity)getActivity()).toolbarNormalMode();
          songsFragment.resetMutilSelect();
        }else {
            materialRefreshLayout.setVisibility(View.VISIBLE);
            super.onBackPressed();
        }
    }
    @Override
    public void resetMutilSelect() {
        if (tabContentIndex==1&&songsFragment!=null) songsFragment.resetMutilSelect();
    }

    @Override
    public boolean multiSelectAction(int action) {
        // With no child open there is nothing to act on, and true is returned.
        if (songsFragment!=null) return songsFragment.multiSelectAction(action);
        else return true;
    }

    @Override
    public void setCheckAll(boolean checkAll) {
        if (songsFragment!=null) songsFragment.setCheckAll(checkAll);
    }

}
