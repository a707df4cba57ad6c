/*
 * Shows the user's playlists as a grid and lets them create new ones. After the views are bound
 * and themed, onViewCreated builds a PlaylistPresenter and a PlaylistAdapter, asks the presenter
 * to load, and registers on the default EventBus. The presenter calls back through the
 * IPlaylistsView methods to toggle the progress wheel and hand over the list. Scan events,
 * playlist-change events and configuration events, all handled on the main thread, trigger a
 * reload or a new column count. Back presses and multi-select calls are routed by the inherited
 * tabContentIndex and the optional songsFragment child, and onDestroyView unregisters before it
 * releases the presenter, adapter and bindings.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.adapter.PlaylistAdapter;
import com.talvolio.HDMusicPlayer.UIMain.even.OnConfigureChangeEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.PlaylistChangeEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadedEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadingEvent;
import com.talvolio.HDMusicPlayer.UIMain.presenter.PlaylistPresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.DeviceUtils;
import com.talvolio.HDMusicPlayer.UIMain.ulti.StringUtils;
import com.talvolio.HDMusicPlayer.UIMain.ulti.SystemPlaylistUtils;
import com.talvolio.HDMusicPlayer.UIMain.view.IPlaylistsView;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.database.dao.PlaylistDao;
import com.talvolio.HDMusicPlayer.data.model.Playlist;
import com.talvolio.HDMusicPlayer.framework.overscroll.OverScrollDecoratorHelper;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaylistTab1Fragment extends TabFragment implements IPlaylistsView {

    /**
     * ButterKnife.bind fills these in onCreateView and unbind nulls them again in releaseData, so
     * they can only be used between onCreateView and onDestroyView.
     */
    @BindView(R.id.playlistContent) protected FrameLayout playlistContent;
    @BindView(R.id.playlistRecycleview) protected RecyclerView playlistRecycleview;
    @BindView(R.id.createPlaylistButton) protected AppCompatButton addPlaylistButton;
    @BindView(R.id.firstOdd) protected RelativeLayout firstOdd;
    @BindView(R.id.playlistContentSub) protected RelativeLayout playlistContentSub;

    @BindView(R.id.listLayout) protected LinearLayout listLayout;
    @BindView(R.id.progress) protected ProgressWheel progressWheel;

    private Unbinder unbinder;
    private PlaylistAdapter playlistAdapter;
    private PlaylistPresenter playlistPresenter;
    /**
     * Child songs screen for the second tab state; every multi-select hook below does nothing
     * while it is null, and back navigation clears it.
     */
    OfflineSongsFragment songsFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_playlist_tab1, container, false);
        // The Unbinder is kept so that releaseData can clear the bound view fields when the view
        // is destroyed.
        unbinder = ButterKnife.bind(this, v);
        initialTheme();
        return v;
    }

    private void initialTheme() {
        playlistContent.setBackgroundColor(MyThemeStore.listBackgroundColor(getContext()));
        firstOdd.setBackgroundColor(MyThemeStore.itemBackgroundOddColor(getContext()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Configuration must run first, because it creates the presenter that the load call two
        // lines down uses.
        initialConfiguration();
        initialListener();
        playlistPresenter.loadPlaylist();
        // Registration comes after the first load, and onDestroyView unregisters before nulling
        // the presenter, so the event handlers only run while playlistPresenter is set.
        EventBus.getDefault().register(this);
    }

    private void initialListener() {
        addPlaylistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogCreateNewPlaylist();
            }
        });
    }

    /**
     * Recomputes the column count on each configuration-change event, using the same rule as
     * initialConfiguration: 2 columns in portrait and 4 in landscape.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigChange(OnConfigureChangeEvent event) {
        if (DeviceUtils.isPortrait(getActivity())) {
            playlistRecycleview.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        }else {
            playlistRecycleview.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        }
    }

    private void initialConfiguration() {
        playlistPresenter = new PlaylistPresenter(getContext(), this);
        playlistRecycleview.setHasFixedSize(true);
        if (DeviceUtils.isPortrait(getActivity())) {
            playlistRecycleview.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        }else {
            playlistRecycleview.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        }
        // The adapter starts with an empty list and is filled later through setPlaylists once the
        // presenter has loaded.
        playlistAdapter = new PlaylistAdapter(new ArrayList<>(), getActivity(), playlistPresenter);
        playlistRecycleview.setAdapter(playlistAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(playlistRecycleview, 0);
    }

    /**
     * A media scan hides the list behind the progress wheel, and the list stays hidden until
     * hideProgress is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaScanning(SongLoadingEvent event) {
        showProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaScanned(SongLoadedEvent event) {
        playlistPresenter.loadPlaylist();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaylistChange(PlaylistChangeEvent event) {
        playlistPresenter.loadPlaylist();
    }

    /**
     * The progress wheel and the list are shown alternately, so exactly one of them is visible
     * after either call.
     */
    @Override
    public void showProgress() {
        progressWheel.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        progressWheel.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void setPlaylists(List<Playlist> playlistList) {
        playlistAdapter.updatePlaylist(playlistList);
    }

    @Override
    public void showDialogCreateNewPlaylist() {
        final FrameLayout frameView = new FrameLayout(getContext());
        frameView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // The positive button only gets an empty listener here so that the button exists. Its
        // click handler is replaced after show(), because the builder's listener would dismiss the
        // dialog even when the name is rejected.
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(frameView)
                .setTitle(R.string.create_playlist)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //here nothing but override later to avoid dismiss dialog
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                })
                .create();

        LayoutInflater layoutInflater = dialog.getLayoutInflater();
        View dialogContentView = layoutInflater.inflate(R.layout.dialog_create_playlist, frameView);
        final EditText playlistNameEditText = dialogContentView.findViewById(R.id.playlistNameEditText);

        // The dialog is not cancelable, so it closes only through the Cancel button or a
        // successful create. show() must come before getButton, which returns no button until the
        // dialog is shown.
        dialog.setCancelable(false);
        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name keeps the dialog open and shows a toast. A non-empty name is
                // checked against both the app database and the system playlists, and a clash with
                // either also keeps the dialog open; a name that exists only as a system playlist
                // is still rejected.
                if (StringUtils.isEmpty(playlistNameEditText.getText().toString())) {
                    Toast.makeText(getContext(), "Please enter playlist name", Toast.LENGTH_LONG).show();
                } else {
                    Playlist playlist = new Playlist(playlistNameEditText.getText().toString());

                    PlaylistDao playlistDao = PlaylistDao.getInstance(PlaylistTab1Fragment.this.getActivity().getApplicationContext());
                    if (playlistDao.isContainsPlaylistName(playlist.getName()) || SystemPlaylistUtils.containPlaylistName(PlaylistTab1Fragment.this.getActivity(), playlist.getName())) {
                        Toast.makeText(getContext(), "Playlist name is already exists", Toast.LENGTH_LONG).show();
                    }else {
                        // The new playlist is written to both stores, then the provider rescans
                        // and the presenter reloads, so the grid already shows it when the dialog
                        // closes.
                        SystemPlaylistUtils.createPlaylist(getActivity(), playlist.getName());
                        playlistDao.create(playlist);
                        LocalMusicProvider.getInstance().reScanPlaylist();
                        playlistPresenter.loadPlaylist();
                        dialog.cancel();
                    }
                }
            }
        });
    }

    @Override
    public void showPlaylistSong(Playlist playlist, AppCompatImageView playlistImage, String transitionName) {
        // A null playlist is ignored, so no fragment is pushed.
        if (playlist == null) {
            return;
        }

        PlaylistMainSongFragment playlistSongFragment = new PlaylistMainSongFragment();
        Bundle bundle = new Bundle();
        // Arguments go under the keys playlist and transition_name, and the image and transition
        // name are also passed to MainActivity.switchToFragment for the switch.
        bundle.putSerializable("playlist", playlist);
        bundle.putString("transition_name", transitionName);
        playlistSongFragment.setArguments(bundle);

        ((MainActivity) getActivity()).switchToFragment(playlistSongFragment,playlistImage, transitionName);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        releaseData();
    }

    /**
     * The presenter and adapter release their data before the references are dropped, and then the
     * bound views are cleared. The null check skips unbind when no binding was made.
     */
    private void releaseData() {
        playlistPresenter.releaseData();
        playlistAdapter.releaseData();
        playlistAdapter = null;
        playlistPresenter = null;
        songsFragment = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        // While the child songs list is in multi-select, back only leaves multi-select and
        // restores the normal toolbar, without navigating.
        if (tabContentIndex == 1 && songsFragment != null && songsFragment.getSongAdapter() != null && songsFragment.getSongAdapter().isMutilSelect()) {
            ((MainActivity) getActivity()).toolbarNormalMode();
            songsFragment.resetMutilSelect();
            return;
        }

        // The sub content is made visible on every back press that gets past the multi-select
        // check, whichever state follows.
        playlistContentSub.setVisibility(View.VISIBLE);

        // Index 0 exits through the activity. Index 1 returns to index 0, restores the first
        // toolbar state, pops the child fragment and forgets songsFragment, so the next back press
        // exits.
        if (tabContentIndex == 0) {
            // first state
            ((MainActivity) getActivity()).onClickExit();
        } else if (tabContentIndex == 1) {
            // second state
            tabContentIndex = 0;
            ((MainActivity) getActivity()).loadFirstFragmentState(R.string.offline_title);
            getChildFragmentManager().popBackStack();
            songsFragment = null;
        }
    }

    @Override
    public void resetMutilSelect() {
        // These calls are forwarded only in the second state with a child present; otherwise they
        // are ignored.
        if (tabContentIndex == 1 && songsFragment != null) {
            songsFragment.resetMutilSelect();
        }
    }

    @Override
    public boolean multiSelectAction(int actionId) {
        // Without an active child songs list, the action reports true and does nothing, which
        // matches the TabFragment default.
        if (tabContentIndex == 1 && songsFragment != null) {
            return songsFragment.multiSelectAction(actionId);
        }
        return true;
    }

    @Override
    public void setCheckAll(boolean selectAll) {
        if (tabContentIndex == 1 && songsFragment != null) {
            songsFragment.setCheckAll(selectAll);
        }
    }
}
