/*
 * Shows the songs of one playlist passed in the fragment arguments, under a collapsing toolbar
 * whose backdrop is the playlist image loaded with Glide and whose scrim takes a color from that
 * bitmap. onCreateView binds the views and reads the playlist. onViewCreated then builds the
 * presenter, adapter and fast scroller, registers on the EventBus and asks the presenter to load
 * songs, and the view callbacks setSong and showNoSongFound fill or hide the list. A fast scroller
 * fades in on touch and out on release, driven by one shared ObjectAnimator and two flags.
 * onDestroyView unregisters and releases all of this.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.adapter.PlaylistSongAdapter;
import com.talvolio.HDMusicPlayer.UIMain.even.SongStateChangedEvent;
import com.talvolio.HDMusicPlayer.UIMain.presenter.PlaylistSongPresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UIMain.ulti.SharkColorUtils;
import com.talvolio.HDMusicPlayer.UIMain.view.IPlaylistSongsView;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.Playlist;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.SectionIndicator;
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class PlaylistMainSongFragment extends MainFragment implements IPlaylistSongsView, Constants.MutilSelectAction {

    /**
     * Fade-out length in milliseconds used after a finger lifts from the list, so the scroller
     * takes 1.5 s to disappear.
     */
    private static final long ANIMATION_DURATION = 1500;
    //view
    @BindView(R.id.songsRecycleView)
    protected RecyclerView songRecyclerView;
    @BindView(R.id.appbar)
    protected AppBarLayout appBarLayout;
    @BindView(R.id.toolbarCollapsing)
    protected Toolbar collapsingToolbar;
    @BindView(R.id.toolbarCollapsingLayout)
    protected CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.no_song_in_playlist_layout)
    protected LinearLayout noSongLayout;
    @BindView(R.id.backdrop)
    protected ImageView backdrop;
    @BindView(R.id.fast_scroller)
    protected VerticalRecyclerViewFastScroller fastScroller;
    @BindView(R.id.progress)
    protected ProgressWheel progressWheel;
    private Playlist playlist;
    private PlaylistSongPresenter playlistSongsPresenter;
    /**
     * The adapter is built around this same list instance, so setSong changes it in place and
     * notifies instead of replacing it.
     */
    private ArrayList<OfflineSong> songList = new ArrayList<>();
    private PlaylistSongAdapter songAdapter;
    /**
     * Replaced by the playlist name in onCreateView before onActivityCreated puts it on the
     * toolbar.
     */
    private String title = "Playlist";
    //fastscroller
    private ObjectAnimator alphaAnimator;
    /**
     * True while the scroller counts as shown; it keeps ACTION_DOWN from restarting the fade-in on
     * every touch, and animateHideFastScroll clears it.
     */
    private boolean showFastScrollState = false;
    /**
     * Set true by touches on the list and false by touches on the scroller itself.
     */
    private boolean shouldCloseFastScroll = true;
    //view
    private Unbinder unbinder;
    /**
     * Set to null once the bitmap arrives, so releaseData only clears a request that is still
     * pending.
     */
    private SimpleTarget<Bitmap> backgroundTarget;
    /**
     * Runs the delayed first scroll; releaseData removes its pending callbacks.
     */
    Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playlist_songs, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Arguments must carry a Serializable "playlist"; without arguments getArguments returns
        // null and the next lines throw.
        Bundle bundle = getArguments();
        playlist = (Playlist) bundle.getSerializable("playlist");
        title = playlist.getName();
        String transitionName = bundle.getString("transition_name");
        // setTransitionName exists only from API 21, so the shared-element name is applied only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            backdrop.setTransitionName(transitionName);
        }
        initialTheme();
        return rootView;
    }

    /**
     * Uses one light font for the expanded and collapsed titles, and sets an orange scrim that
     * stays until onResourceReady replaces it with a color taken from the backdrop.
     */
    private void initialTheme() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SanFranciscoDisplay-Light.otf");
        collapsingToolbarLayout.setExpandedTitleTypeface(typeface);
        collapsingToolbarLayout.setCollapsedTitleTypeface(typeface);
        collapsingToolbarLayout.setContentScrimColor(ContextCompat.getColor(getContext(), R.color.orange_sound_cloud));
        collapsingToolbarLayout.setStatusBarScrimColor(ContextCompat.getColor(getContext(), R.color.orange_sound_cloud));
        songRecyclerView.setBackgroundColor(MyThemeStore.listBackgroundColor(getContext()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialConfiguration creates the presenter, so it must run before loadSongs is called
        // below.
        initialConfiguration();
        initialListener();
        EventBus.getDefault().register(this);
        playlistSongsPresenter.loadSongs();
    }

    private void initialListener() {
        // Returning false leaves each event to the RecyclerView so normal scrolling still works.
        // ACTION_DOWN fades the scroller in only when it is not already shown, and ACTION_UP
        // starts the fade-out.
        songRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        shouldCloseFastScroll = true;
                        if (!showFastScrollState) {
                            showFastScrollState = true;
                            animateShowFastScroll();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        animateHideFastScroll();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // This listener consumes every event (returns true). It turns the touch into a scroll
        // progress, then scrolls the list and moves the handle to match.
        fastScroller.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                shouldCloseFastScroll = false;
                showOrHideIndicator(fastScroller.getSectionIndicator(), event);

                // Setting FastScroller handle position
                float position = fastScroller.getScrollProgress(event);
                fastScroller.scrollTo(position, true);
                fastScroller.moveHandleToPosition(position);

                return true;
            }

            // ACTION_UP keeps the scroller visible and marked shown without starting a fade.
            // ACTION_MOVE stops any running fade and forces full opacity, so dragging never
            // happens on a fading handle.
            private void showOrHideIndicator(@Nullable SectionIndicator indicator, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        shouldCloseFastScroll = false;
                        fastScroller.setVisibility(View.VISIBLE);
                        showFastScrollState = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        cancelAnimateScroll();
                        fastScroller.setAlpha(1);
                        showFastScrollState = true;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initialConfiguration() {
        // When the bitmap is ready, it is shown in the backdrop and SharkColorUtils.getColor
        // (given Color.WHITE as its second argument) supplies the scrim color for both the toolbar
        // and the status bar.
        backgroundTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                backgroundTarget = null;
                backdrop.setImageBitmap(resource);
                int color = SharkColorUtils.getColor(resource, Color.WHITE);
                collapsingToolbarLayout.setContentScrimColor(color);
                collapsingToolbarLayout.setStatusBarScrimColor(color);
            }
        };
        // The screen width and the fixed backdrop height become the override size, so Glide
        // decodes and center-crops the image to the backdrop's size.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        int imageHeight = getResources().getDimensionPixelSize(R.dimen.playlist_full_image_height);

        // The memory cache is skipped and there is no disk cache, so the image is fetched again
        // each time the view is created.
        Glide.with(this).load(playlist.getImageUrl()).asBitmap().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(width, imageHeight).centerCrop().into(backgroundTarget);

        //recycleview
        playlistSongsPresenter = new PlaylistSongPresenter(this, getActivity(), playlist.getId(), playlist.getSystemId());
        // The adapter gets the shared songList and the presenter, along with the host cast to
        // MainActivity.
        songAdapter = new PlaylistSongAdapter(songList, (MainActivity) getActivity(), playlist, playlistSongsPresenter);
        songRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mgr = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        songRecyclerView.setLayoutManager(mgr);

        songRecyclerView.setAdapter(songAdapter);
        //fastscroller
        fastScroller.setRecyclerView(songRecyclerView);
        // The scroll to the top is posted 20 ms later, after the first layout; releaseData removes
        // it if the view is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                songRecyclerView.scrollToPosition(0);
            }
        }, 20);
        // Hidden until setSong finds more than 10 songs.
        fastScroller.setVisibility(View.GONE);
        // Keeps the scroller handle in step when the list is scrolled by other means.
        songRecyclerView.addOnScrollListener(fastScroller.getOnScrollListener());
        // initial fade-out of the fast scroller
        alphaAnimator = ObjectAnimator.ofFloat(fastScroller, "alpha", new float[]{1f, 0f});
        alphaAnimator.setDuration(3000);
        alphaAnimator.start();
    }

    /**
     * Fades from full to zero opacity over ANIMATION_DURATION and clears showFastScrollState, so
     * the next ACTION_DOWN on the list fades in again. Visibility is left unchanged.
     */
    public void animateHideFastScroll() {
        cancelAnimateScroll();
        alphaAnimator = ObjectAnimator.ofFloat(fastScroller, "alpha", new float[]{1f, 0f});
        alphaAnimator.setDuration(ANIMATION_DURATION);
        alphaAnimator.start();
        showFastScrollState = false;
    }

    /**
     * Fades from half to full opacity over 300 ms. It does not set showFastScrollState; the touch
     * listener sets it before calling.
     */
    public void animateShowFastScroll() {
        cancelAnimateScroll();
        alphaAnimator = ObjectAnimator.ofFloat(fastScroller, "alpha", new float[]{0.5f, 1f});
        alphaAnimator.setDuration(300);
        alphaAnimator.start();
    }

    /**
     * Listeners are removed first so none fire. end() then jumps to the final value, so an
     * interrupted fade-out leaves alpha at 0 until the next animator or setAlpha.
     */
    public void cancelAnimateScroll() {
        if (alphaAnimator != null) {
            alphaAnimator.removeAllListeners();
            alphaAnimator.end();
            alphaAnimator.cancel();
        }
    }

    /**
     * Delivered on the main thread, as adapter updates require. The null check covers events that
     * arrive after releaseData has cleared the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongStateChanged(SongStateChangedEvent event) {
        if (songAdapter != null)
            songAdapter.notifyDataSetChanged();
    }

    /**
     * No null check here, so this must only be called while the view exists.
     */
    @Override
    public void notifySongChange() {
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSong(List<OfflineSong> list) {
        // Example: 11 songs show the fast scroller and 10 hide it. An empty result switches to the
        // no-song layout and leaves songList as it was.
        if (list.size() == 0) {
            showNoSongFound();
        } else {
            hideNoSongFound();
            if (list.size() > 10) {
                fastScroller.setVisibility(View.VISIBLE);
            } else
                fastScroller.setVisibility(View.GONE);
            // The list is cleared and refilled in place because the adapter holds the same
            // reference.
            songList.clear();
            songList.addAll(list);
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNoSongFound() {
        fastScroller.setVisibility(View.GONE);
        songRecyclerView.setVisibility(View.GONE);
        noSongLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoSongFound() {
        // The fast scroller is left alone here; setSong sets its visibility right after.
        songRecyclerView.setVisibility(View.VISIBLE);
        noSongLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        Log.d("kimkakaerror", "unregister");
        // Unregistering first stops further song-state events from reaching onSongStateChanged
        // once the adapter is gone.
        EventBus.getDefault().unregister(this);
        releaseData();
        super.onDestroyView();
    }

    /**
     * Steps run in order: pending handler callbacks go first so the delayed scroll cannot touch a
     * released list; the adapter is detached and released; Glide is cleared only if the image
     * never arrived; unbind comes last because the earlier steps still use the bound views.
     */
    private void releaseData() {
        handler.removeCallbacksAndMessages(null);
        songRecyclerView.clearOnScrollListeners();
        songRecyclerView.setAdapter(null);
        if (backgroundTarget != null)
            Glide.clear(backgroundTarget);
        songAdapter.release();
        songAdapter = null;
        playlistSongsPresenter = null;
        alphaAnimator = null;
        songList.clear();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title goes on the toolbar, and the toolbar and title are handed to the host, which
        // must be a MainActivity for the cast to succeed.
        collapsingToolbar.setTitle(title);
        ((MainActivity) getActivity()).connectMainSongFragment(collapsingToolbar, "" + title);
    }

    @Override
    public void onBackPress() {
        // getActivity is null once the fragment is detached, so a late back press does nothing.
        if (getActivity() != null)
            ((MainActivity) getActivity()).backMainFragment();
    }
}
