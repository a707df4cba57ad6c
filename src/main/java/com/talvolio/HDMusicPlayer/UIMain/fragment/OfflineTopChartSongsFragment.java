/*
 * Shows the top-chart offline songs in a RecyclerView with a fast scroller that fades in and out
 * as the user touches the list. On view creation the fragment binds its views, builds a
 * MostPlayedSongPresenter that is given this fragment as its view, wires an adapter over songList,
 * registers on the EventBus and asks the presenter to load songs. setSong refills songList and
 * switches between the list and the empty layout. EventBus events either redraw the rows or reload
 * the songs. The scroller's alpha is driven by one ObjectAnimator field, which each new fade
 * cancels before replacing, and by the showFastScrollState flag that both touch listeners share.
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
import com.talvolio.HDMusicPlayer.UIMain.adapter.MostPlayedSongAdapter;
import com.talvolio.HDMusicPlayer.UIMain.even.SongStateChangedEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.TopSongChangeEvent;
import com.talvolio.HDMusicPlayer.UIMain.presenter.MostPlayedSongPresenter;
import com.talvolio.HDMusicPlayer.UIMain.view.IPlaylistSongsView;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.SectionIndicator;
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class OfflineTopChartSongsFragment extends TabFragment implements IPlaylistSongsView {

    /**
     * Fade-out length in milliseconds for animateHideFastScroll; animateShowFastScroll uses a
     * fifth of it, 1500 / 5 = 300 ms.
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
    private MostPlayedSongAdapter songAdapter;
    private MostPlayedSongPresenter mostPlayedSongPresenter;
    /**
     * Backs the adapter: it is the object passed to the adapter's constructor, and setSong clears
     * and refills it in place instead of assigning a new list.
     */
    private List<OfflineSong> songList = new ArrayList<>();
    /**
     * True while the fast scroller counts as shown; a touch down on the list starts the fade-in
     * only when this is false, so repeated downs don't restart it.
     */
    private boolean showFastScrollState = false;
    /**
     * The animator currently driving the fast scroller's alpha, kept so cancelAnimateScroll can
     * stop it before a new fade starts.
     */
    private ObjectAnimator alphaAnimator;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_favorite_songs, container, false);
        // Fills the @BindView fields; initialTheme and everything in onViewCreated rely on them
        // being set.
        ButterKnife.bind(this, layout);

        initialTheme();

        return layout;
    }

    private void initialTheme() {
        songRecyclerView.setBackgroundColor(MyThemeStore.listBackgroundColor(getContext()));

    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before loadSongs, because it creates the presenter and the adapter that setSong
        // notifies.
        initialConfiguration();

        initialListener();

        // Registered here and unregistered in onDestroyView, so event handlers only run while the
        // views exist.
        EventBus.getDefault().register(this);

        mostPlayedSongPresenter.loadSongs();
    }

    private void initialListener() {
        // Returns false in every case so the RecyclerView still scrolls normally; this listener
        // only drives the fade.
        songRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                final int action = motionEvent.getActionMasked();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (!showFastScrollState) {
                            showFastScrollState = true;
                            animateShowFastScroll();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Intentionally empty
                        break;
                    // Lifting the finger fades the scroller out over 1500 ms and clears the flag,
                    // so the next touch down fades it in again.
                    case MotionEvent.ACTION_UP:
                        animateHideFastScroll();
                        break;
                }

                return false;
            }
        });

        fastScroller.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                // Keep the scroller visible while the user drags it
                showOrHideIndicator(fastScroller.getSectionIndicator(), motionEvent);

                // Based on the user interaction, we can determine the proper scroll position
                final float scrollProgress = fastScroller.getScrollProgress(motionEvent);

                // Actually scroll :]
                fastScroller.scrollTo(scrollProgress, true);

                // Use this to move the handle along the vertical axis of the scroller
                fastScroller.moveHandleToPosition(scrollProgress);

                // Return true to consume the event and prevent the RecyclerView from intercepting its scroll touches
                return true;
            }

            // Only ACTION_MOVE and ACTION_UP change anything here; ACTION_DOWN leaves the scroller
            // as it is.
            private void showOrHideIndicator(@Nullable SectionIndicator indicator, MotionEvent motionEvent) {
                final int action = motionEvent.getActionMasked();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Stop any fade and keep the scroller fully visible while dragging
                        cancelAnimateScroll();
                        fastScroller.setAlpha(1);
                        showFastScrollState = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        // After a drag the scroller is left visible and flagged as shown; this
                        // listener itself starts no fade-out.
                        fastScroller.setVisibility(View.VISIBLE);
                        showFastScrollState = true;
                    default:
                        break;
                }
            }
        });
    }

    private void initialConfiguration() {
        noSongLayout.setVisibility(View.GONE);
        // init songs adapter
        mostPlayedSongPresenter = new MostPlayedSongPresenter(this, getActivity());
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        songAdapter = new MostPlayedSongAdapter(songList, ((MainActivity)getActivity()), mostPlayedSongPresenter);
        songRecyclerView.setHasFixedSize(true);

        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        songRecyclerView.setLayoutManager(layoutManager);
        songRecyclerView.setAdapter(songAdapter);

        // The scroller needs the RecyclerView to scroll it, and the scroll listener keeps its
        // handle in step when the list is scrolled directly.
        fastScroller.setRecyclerView(songRecyclerView);
        fastScroller.setVisibility(View.VISIBLE);
        songRecyclerView.addOnScrollListener(fastScroller.getOnScrollListener());

        // Initial fade from fully visible to invisible over 3000 ms, so the scroller shows briefly
        // when the page opens.
        alphaAnimator = ObjectAnimator.ofFloat(fastScroller, "alpha", 1f, 0f);
        alphaAnimator.setDuration(3000);
        alphaAnimator.start();
    }


    public void animateHideFastScroll() {
        // end() jumps the running fade to its final alpha before it is replaced; the new animator
        // then starts from its own 1f.
        cancelAnimateScroll();
        alphaAnimator = ObjectAnimator.ofFloat(fastScroller, "alpha", 1f, 0f);
        alphaAnimator.setDuration(ANIMATION_DURATION);
        alphaAnimator.start();
        showFastScrollState = false;
    }

    public void animateShowFastScroll() {
        cancelAnimateScroll();
        // Starts at 0.5 rather than the current alpha, so a scroller that is mid-fade jumps to
        // half opacity and rises to full in 300 ms.
        alphaAnimator = ObjectAnimator.ofFloat(fastScroller, "alpha", 0.5f, 1f);
        alphaAnimator.setDuration(ANIMATION_DURATION / 5);
        alphaAnimator.start();
    }

    public void cancelAnimateScroll() {
        // Null only if called before initialConfiguration created the first animator.
        if (alphaAnimator != null) {
            // Listeners are removed first so that end() and cancel() notify none of them.
            alphaAnimator.removeAllListeners();
            alphaAnimator.end();
            alphaAnimator.cancel();
        }
    }

    /**
     * Delivered on the main thread; a song's state change only redraws the rows without reloading
     * the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongStateChanged(final SongStateChangedEvent event) {
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongChanged(final TopSongChangeEvent event) {
        // A change in the top chart reloads the whole list through the presenter.
        mostPlayedSongPresenter.loadSongs();
    }

    @Override
    public void notifySongChange() {
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSong(final List<OfflineSong> songs) {
        // Hidden first, then shown again below only for lists longer than 10.
        fastScroller.setVisibility(View.GONE);
        // An empty result shows the no-song layout in place of the list.
        if (songs.size() == 0) {
            showNoSongFound();
        }
        else {
            hideNoSongFound();
            // swap data and notify adapter about data set changed
            songList.clear();
            songList.addAll(songs);
            songAdapter.notifyDataSetChanged();
        }
        // Fast scrolling is only offered for long lists: 11 songs shows the scroller, 10 or 0 hide
        // it.
        if (songs.size() > 10){
            fastScroller.setVisibility(View.VISIBLE);
        }else {
            fastScroller.setVisibility(View.GONE);
        }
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
        // Unregistered before super tears the view down, so no handler runs against views being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is released and the presenter dropped only in onDestroy, after onDestroyView
        // has already run.
        songAdapter.release();
        mostPlayedSongPresenter = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
