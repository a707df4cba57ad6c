/*
 * Shows one folder level of a file browser as a list, starting from the path saved in
 * AppPreferents. showSongsForFolder is the one place that navigates: it refills the list the
 * adapter already holds, records path, title and the inherited tabContentIndex (0 at the root, 1
 * inside a folder), and tells MainActivity which toolbar state to load when this tab is visible.
 * Pull-to-refresh passes the current path to the presenter, back steps up one folder, and
 * onSelected restores the toolbar state for whichever level is shown.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.adapter.FileAdapter;
import com.talvolio.HDMusicPlayer.UIMain.presenter.OfflineFilePresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UIMain.ulti.MusicFileUtils;
import com.talvolio.HDMusicPlayer.UIMain.view.IOfflineFileView;
import com.talvolio.HDMusicPlayer.UIMain.view.IOfflineSongsView;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineFile;
import com.jokernteam.refreshandloadmore.MaterialRefreshLayout;
import com.jokernteam.refreshandloadmore.MaterialRefreshListener;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class FolderTab2Fragment extends TabFragment implements IOfflineFileView, Constants.MutilSelectAction {
    @BindView(R.id.filesLayout)
    protected FrameLayout mainLayout;
    @BindView(R.id.fileRecycleView)
    protected RecyclerView fileRecycleView;
    @BindView(R.id.progress)
    protected ProgressWheel progressWheel;
    @BindView(R.id.refresh)
    protected MaterialRefreshLayout materialRefreshLayout;
    private FileAdapter fileAdapter;
    private OfflineFilePresenter filePresenter;
    /**
     * The adapter is built around this same list object, so it is cleared and refilled in place
     * rather than replaced; a new list would leave the adapter showing the old one.
     */
    private List<OfflineFile> fileList=new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Null until the first showSongsForFolder call; onBackPressed does nothing while it is null.
     */
    private String path;
    /**
     * Title of the first state: the folders screen's, or the library's for its tab.
     */
    int firstStateTitleId = R.string.folders;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_offline_file,container,false);
        // Binding fills the view fields, so it must come before initialTheme touches
        // fileRecycleView; the unbinder is kept for releaseData.
        unbinder=ButterKnife.bind(this,view);
        initialTheme();
        return view;
    }

    private void initialTheme() {
        fileRecycleView.setBackgroundColor(MyThemeStore.listBackgroundColor(getContext()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenter and adapter must exist before showSongsForFolder calls notifyDataSetChanged on
        // the adapter.
        initialConfiguration();
        initialListener();
        showSongsForFolder(AppPreferents.getInstance(getContext()).getFolderBrowseStart());
    }

    private void initialListener() {
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Reads the path field at pull time, so it refreshes whichever folder is shown
                // then.
                filePresenter.refreshData(path);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });
    }

    private void initialConfiguration() {
        filePresenter=new OfflineFilePresenter(this,getContext());
        fileAdapter=new FileAdapter(fileList,getContext(), filePresenter);
        fileRecycleView.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        fileRecycleView.setLayoutManager(layoutManager);
        fileRecycleView.setAdapter(fileAdapter);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showSongsForFolder(String path) {
        this.path=path;
        // path must not be null, since equals is called on it below.
        fileList.clear();
        // "folderDefault" is the root view that only lists the sdcard entry
        if (path.equals("folderDefault")){
            fileList.add(new OfflineFile(AppPreferents.EXTERNAL_STORAGE_PATH,"Sdcard",true));
            tabContentIndex=0;
            // A tab the pager only preloads leaves the shown tab's title alone.
            if (getUserVisibleHint()) ((MainActivity)getActivity()).loadFirstFragmentState(firstStateTitleId);
        }else  {
            fileList.addAll(MusicFileUtils.getListFileFromPath(getContext(),path));
            // The storage root is titled Sdcard; any other folder is titled by its last segment,
            // so /x/Music gives Music.
            if (path.equals(AppPreferents.EXTERNAL_STORAGE_PATH)) title="Sdcard";
            else
            title=path.substring(path.lastIndexOf("/")+1,path.length());
            if (getUserVisibleHint()) ((MainActivity)getActivity()).loadSecondFragmentState(title);
            tabContentIndex=1;
        }
        // Both branches end here: the adapter redraws the refilled list and any running
        // pull-to-refresh animation stops, whether the call came from navigation or from a
        // refresh.
        fileAdapter.notifyDataSetChanged();
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseData();
    }

    private void releaseData() {

        // Presenter and adapter get their own release calls before the references are dropped;
        // unbinding comes last and clears the bound view fields.
        filePresenter.releaseData();
        filePresenter=null;
        fileAdapter.releaseData();
        fileAdapter=null;
        if (unbinder!=null)unbinder.unbind();

    }

    @Override
    public void onBackPressed() {
        if (path==null) return;
        // At the root, a back press is handed to MainActivity.onClickExit instead of navigating.
        if (tabContentIndex==0){
            ((MainActivity)getActivity()).onClickExit();
        }else {
        // Steps up one level by cutting the last segment, so /x/Music/Rock becomes /x/Music; from
        // the storage root it returns to the folderDefault list instead of cutting further.
        showSongsForFolder(path.equals(AppPreferents.EXTERNAL_STORAGE_PATH)?"folderDefault"
                    :path.substring(0,path.lastIndexOf("/")));
         }
    }

    @Override
    public void onSelected() {
        // The tab can be selected while detached, when there is no activity to update.
        if (getActivity()==null) return;
        if (tabContentIndex==0){
            ((MainActivity)getActivity()).loadFirstFragmentState(firstStateTitleId);
            // The search view is collapsed unless the inherited mode is SEARCH_SONG.
            if (mode!=IOfflineSongsView.SEARCH_SONG)
              collapseSearchView();
        }else {
            ((MainActivity)getActivity()).loadSecondFragmentState(title);

        }
    }

}
