/*
 * Shows the offline songs the presenter reports as recently played in a vertical list, with an
 * empty-state layout and a fast scroller that fades in and out. onViewCreated builds the presenter
 * and adapter, registers on the EventBus and asks the presenter to load; results come back through
 * setSong or showNoSongFound. Bus events then keep the list current: a state change redraws rows,
 * a song change reloads, and deletions remove rows and show the empty layout once none remain. The
 * touch listeners and the animate methods share alphaAnimator and showFastScrollState to track
 * whether the scroller is shown.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.adapter.RecentPlayedSongAdapter;
import com.talvolio.HDMusicPlayer.UIMain.even.SongChangeEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongDeleteEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongStateChangedEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongsDeleteEvent;
import com.talvolio.HDMusicPlayer.UIMain.presenter.RecentPlayedPresenter;
import com.talvolio.HDMusicPlayer.UIMain.view.IPlaylistSongsView;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.SectionIndicator;
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class OfflineRecentPlayedSongsFragment extends TabFragment implements IPlaylistSongsView {
    /**
     * Fade-out time in milliseconds used after a finger lifts from the list; the first fade in
     * initialConfiguration uses 3000 and the fade-in uses 300.
     */
    private static final long ANIMATION_DURATION = 1500;

    private String query = "";

    @BindView(R.id.songsRecycleView)
    protected RecyclerView songRecyclerView;

    @BindView(R.id.progress)
    protected ProgressWheel progressWheel;

    @BindView(R.id.fast_scroller)
    protected VerticalRecyclerViewFastScroller fastScroller;

    @BindView(R.id.noSongLayout)
    protected RelativeLayout noSongLayout;

    /**
     * The list object handed to the adapter at construction; setSong refills this same instance in
     * place instead of assigning a new list.
     */
    private List<OfflineSong> songList = new ArrayList<>();

    private RecentPlayedSongAdapter songAdapter;

    /**
     * The fade currently driving the scroller alpha; animateHideFastScroll and
     * animateShowFastScroll cancel it before replacing it.
     */
    private ObjectAnimator alphaAnimator;
    private RecentPlayedPresenter playlistSongsPresenter;

    /**
     * True while the scroller is faded in or being dragged; a finger down on the list starts the
     * fade-in only while it is false, and animateHideFastScroll resets it.
     */
    private boolean showFastScrollState = false;
    private boolean shouldCloseFastScroll = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v  = inflater.inflate(R.layout.fragment_offline_recent_played_songs, container, false);
        // The @BindView fields are filled here, before initialTheme reads songRecyclerView.
        ButterKnife.bind(this, v);
        initialTheme();
        return v;
    }
    private void initialTheme() {
        songRecyclerView.setBackgroundColor(MyThemeStore.listBackgroundColor(getContext()));
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialConfiguration must run before loadSongs because it creates
        // playlistSongsPresenter; the bus registration is undone in onDestroyView, so handlers
        // only run while this view exists.
        initialConfiguration();
        initialListener();
        EventBus.getDefault().register(this);
        playlistSongsPresenter.loadSongs();
    }
    private void initialListener() {

        songRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getActionMasked();

                switch (action) {
                    // A finger down on the list fades the scroller in once per touch cycle, and
                    // lifting it starts the 1500 ms fade-out; moves and other actions leave the
                    // alpha alone.
                    case MotionEvent.ACTION_DOWN: {
                        shouldCloseFastScroll = true;
                        if (!showFastScrollState) {
                            showFastScrollState = true;
                            animateShowFastScroll();
                        }
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        animateHideFastScroll();
                        break;
                    }
                }

                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // and handles item touches.
                return false;
            }

        });

        fastScroller.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                shouldCloseFastScroll = false;
                showOrHideIndicator(fastScroller.getSectionIndicator(), event);

                // Every event, including the first finger down, jumps both the list and the handle
                // to the touched fraction, so tapping the track moves there directly.
                float touchFraction = fastScroller.getScrollProgress(event);
                fastScroller.scrollTo(touchFraction, true);
                fastScroller.moveHandleToPosition(touchFraction);
                // Consuming every event keeps the gesture on the scroller, so its move and up
                // events keep arriving here.
                return true;
            }

            private void showOrHideIndicator(@Nullable SectionIndicator indicator, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        break;

                    // While dragging, any running fade is stopped and alpha forced to 1, since
                    // end() in cancelAnimateScroll can leave a fade-out at alpha 0.
                    case MotionEvent.ACTION_MOVE: {
                        cancelAnimateScroll();
                        fastScroller.setAlpha(1);
                        showFastScrollState = true;
                        break;
                    }

                    // Lifting from the scroller keeps it visible with no fade-out, unlike lifting
                    // from the list; the next up event on the list fades it out.
                    case MotionEvent.ACTION_UP: {
                        shouldCloseFastScroll = false;
                        fastScroller.setVisibility(View.VISIBLE);
                        showFastScrollState = true;
                        break;
                    }
                }
            }


        });

    }

    private void initialConfiguration() {
        noSongLayout.setVisibility(View.GONE);
        // The presenter is given this fragment as its IPlaylistSongsView, which is how setSong,
        // showNoSongFound and notifySongChange get called.
        playlistSongsPresenter = new RecentPlayedPresenter(this,getActivity());
        songAdapter = new RecentPlayedSongAdapter(songList,(MainActivity) getActivity(), Integer.MAX_VALUE,playlistSongsPresenter);

        songRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        songRecyclerView.setLayoutManager(layoutManager);
        songRecyclerView.setAdapter(songAdapter);
        final RecyclerView.ItemAnimator animator = new DraggableItemAnimator();
        songRecyclerView.setItemAnimator(animator);
        fastScroller.setRecyclerView(songRecyclerView);
        fastScroller.setVisibility(View.VISIBLE);
        // This listener lets the handle follow the list when the list itself is scrolled.
        songRecyclerView.addOnScrollListener(fastScroller.getOnScrollListener());


        // First fade from full to zero over 3000 ms, so the scroller shows briefly when the screen
        // opens; showFastScrollState stays false, so the first touch fades it back in.
        alphaAnimator = ObjectAnimator.ofFloat(fastScroller, "alpha", 1, 0);
        alphaAnimator.setDuration(3000);
        alphaAnimator.start();
    }

    /**
     * Always fades from 1 to 0 whatever the current alpha, and clears showFastScrollState so the
     * next finger down on the list shows the scroller again.
     */
    public void animateHideFastScroll() {
        cancelAnimateScroll();
        alphaAnimator = ObjectAnimator.ofFloat(fastScroller, "alpha", 1, 0);
        alphaAnimator.setDuration(ANIMATION_DURATION);
        alphaAnimator.start();
        showFastScrollState = false;
    }

    /**
     * Starts at 0.5 rather than the current alpha; the caller, not this method, sets
     * showFastScrollState.
     */
    public void animateShowFastScroll() {
        cancelAnimateScroll();
        alphaAnimator = ObjectAnimator.ofFloat(fastScroller, "alpha", 0.5f, 1);
        alphaAnimator.setDuration(300);
        alphaAnimator.start();

    }

    /**
     * Listeners are removed before end() so none is notified; end() jumps the animator to its
     * final alpha, and cancel() afterwards has nothing left to stop.
     */
    public void cancelAnimateScroll() {
        if (alphaAnimator != null) {
            alphaAnimator.removeAllListeners();
            alphaAnimator.end();
            alphaAnimator.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongStateChanged(SongStateChangedEvent event) {
        // Only redraws existing rows; unlike onSongChange it does not reload the list.
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongChange(SongChangeEvent event) {
      // Reloads through the presenter, whose answer arrives through setSong or showNoSongFound.
      playlistSongsPresenter.loadSongs();
    }

    @Override
    public void notifySongChange() {
        songAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongDeleted(SongDeleteEvent event) {
        if (songAdapter != null) {
            // The returned int is treated as the rows left: at 0 the empty layout shows and the
            // scroller hides, while the RecyclerView keeps its visibility.
            int size = songAdapter.deleteSong(event.getId());
            songAdapter.notifyDataSetChanged();
            if (size == 0) {
                noSongLayout.setVisibility(View.VISIBLE);
                fastScroller.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongsDeleted(SongsDeleteEvent event) {
        if (songAdapter != null) {
            // Same handling as onSongDeleted, for a whole list of songs removed at once.
            int size = songAdapter.deleteSong(event.getSongs());
            songAdapter.notifyDataSetChanged();
            if (size == 0) {
                noSongLayout.setVisibility(View.VISIBLE);
                fastScroller.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setSong(List<OfflineSong> songs) {
        // An empty result switches to the empty layout without touching songList or the adapter.
        if(songs.size() == 0) {
            showNoSongFound();
        } else {
            hideNoSongFound();
            // hideNoSongFound has just made the scroller visible, so this hides it again only for
            // short lists: 7 songs hide it, 10 keep it.
            if ( songs.size() < 10){
                fastScroller.setVisibility(View.GONE);
            }
            songList.clear();
            songList.addAll(songs);
            songAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showNoSongFound() {
        songRecyclerView.setVisibility(View.GONE);
        fastScroller.setVisibility(View.GONE);
        noSongLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoSongFound() {
        fastScroller.setVisibility(View.VISIBLE);
        songRecyclerView.setVisibility(View.VISIBLE);
        noSongLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onViewCreated so no handler touches views after they are
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy runs after onDestroyView has unregistered, so onSongChange can no longer reach
        // the presenter that is nulled here.
        songAdapter.release();
        playlistSongsPresenter = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
