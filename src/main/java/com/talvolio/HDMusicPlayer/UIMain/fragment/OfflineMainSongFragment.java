/*
 * Shows the songs of one album or artist in a list under a collapsing toolbar whose backdrop is
 * that album's art. onCreateView reads mode, title and id from the arguments. onViewCreated then
 * builds the art load, presenter and adapter, registers on the EventBus and asks the presenter for
 * songs. Results reach the screen through the IOfflineSongsView methods showProgress, hideProgress
 * and setSong. Bus events either reload through the presenter or only redraw rows, and
 * onDestroyView tears down registration, pending callbacks, animation and image load in order.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.adapter.AlbumSongAdapter;
import com.talvolio.HDMusicPlayer.UIMain.even.SongDeleteEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadedEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongLoadingEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongStateChangedEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongsDeleteEvent;
import com.talvolio.HDMusicPlayer.UIMain.presenter.OfflineSongPresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UIMain.ulti.SharkColorUtils;
import com.talvolio.HDMusicPlayer.UIMain.view.IOfflineSongsView;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;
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

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class OfflineMainSongFragment extends MainFragment implements IOfflineSongsView, Constants.MutilSelectAction {
    /**
     * Values for mode, handed to the presenter; a missing "mode" argument falls back to
     * ARTIST_SONG.
     */
    public static final int ARTIST_SONG = 1;
    public static final int ALBUM_SONG = 2;
    private int mode = ARTIST_SONG;
    /**
     * Default used when the arguments carry no "id"; the same value picks the album art and
     * becomes the presenter's query.
     */
    private int albumId = 1;
    private String title = "Album";
    @BindView(R.id.songsRecycleView)
    protected RecyclerView songRecyclerView;
    @BindView(R.id.toolbarCollapsing)
    protected Toolbar collapsingToolbar;
    @BindView(R.id.toolbarCollapsingLayout)
    protected CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.fast_scroller)
    protected VerticalRecyclerViewFastScroller fastScroller;
    @BindView(R.id.backdrop)
    protected ImageView backdrop;
    @BindView(R.id.progress)
    protected ProgressWheel progressWheel;

    private AlbumSongAdapter songAdapter;
    private OfflineSongPresenter offlineSongPresenter;
    private SimpleTarget<Bitmap> backgroundTarget;

    private static final long ANIMATION_DURATION = 1500;
    private ObjectAnimator alphaAnimator;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_main_songs, container, false);
        ButterKnife.bind(this, view);

        // Arguments are required here: with none set, the getInt call on the next line throws a
        // NullPointerException.
        Bundle bundle = getArguments();
        mode = bundle.getInt("mode", ARTIST_SONG);
        title = bundle.getString("title");
        albumId = bundle.getInt("id", 1);
        // The album list's tapped art is the shared element of the opening transition.
        ViewCompat.setTransitionName(backdrop, bundle.getString("transition_name"));
        // The orange scrim is only the starting color; once the art loads, the target below
        // replaces it with a color taken from the bitmap.
        initialTheme();
        return view;
    }

    private void initialTheme() {
        collapsingToolbarLayout.setContentScrimColor(ContextCompat.getColor(getContext(), R.color.orange_sound_cloud));
        collapsingToolbarLayout.setStatusBarScrimColor(ContextCompat.getColor(getContext(), R.color.orange_sound_cloud));
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SanFranciscoDisplay-Light.otf");
        collapsingToolbarLayout.setExpandedTitleTypeface(typeface);
        collapsingToolbarLayout.setCollapsedTitleTypeface(typeface);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialConfiguration must run first because it creates offlineSongPresenter, which both
        // the event handlers and loadSongs use.
        initialConfiguration();
        initialListener();
        EventBus.getDefault().register(this);
        offlineSongPresenter.loadSongs();
    }

    private void initialConfiguration() {
        // The load target is cleared as soon as the bitmap arrives, so onDestroyView only cancels
        // a load that is still pending.
        backgroundTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                backgroundTarget = null;

                backdrop.setImageBitmap(resource);

                int defaultColor = Color.WHITE;
                // White is passed as the fallback color for the scrims.
                int color = SharkColorUtils.getColor(resource, defaultColor);

                collapsingToolbarLayout.setContentScrimColor(color);
                collapsingToolbarLayout.setStatusBarScrimColor(color);
            }
        };

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The art is decoded at screen width by the backdrop dimension, for example 1080 by that
        // height in pixels, rather than at full size.
        final int width = size.x;

        final int height = getResources().getDimensionPixelSize(R.dimen.playlist_full_image_height);

        // With both memory and disk caches skipped, the art is decoded again each time the view is
        // created.
        Glide.with(this)
                        .load(LocalMusicProvider.getInstance().getAlbumArtOfAlbum(albumId))
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(width, height)
                        .into(backgroundTarget);

        offlineSongPresenter = new OfflineSongPresenter(this, getActivity(), mode);
        // The query is the id as text, so an albumId of 42 becomes "42".
        offlineSongPresenter.setQuery(albumId + "");
        List<OfflineSong> offlineSongs = new ArrayList<>();
        // The adapter starts empty and is filled later by setSong.
        songAdapter = new AlbumSongAdapter((MainActivity) getActivity(), offlineSongs, offlineSongPresenter);
        songRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        songRecyclerView.setLayoutManager(layoutManager);
        songRecyclerView.setAdapter(songAdapter);
        fastScroller.setRecyclerView(songRecyclerView);
        // The scroll to the top is posted 20 ms later on the fragment's handler, whose pending
        // callbacks onDestroyView removes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                 songRecyclerView.scrollToPosition(0);
            }
        }, 20);

        // The scroller starts hidden and fades from alpha 0 to 1 over 3000 ms; hideProgress and
        // setSong later decide whether it is actually visible.
        fastScroller.setVisibility(View.GONE);
        songRecyclerView.addOnScrollListener(fastScroller.getOnScrollListener());
        alphaAnimator = ObjectAnimator.ofFloat(fastScroller, "alpha", 0f, 1f);
        alphaAnimator.setDuration(3000);
        alphaAnimator.start();

    }

    /**
     * Listeners are removed before end() so that jumping the fade to its final alpha notifies no
     * one; this is safe to call when no animator exists.
     */
    public void cancelAnimateScroll(){
        if (alphaAnimator != null) {
            alphaAnimator.removeAllListeners();
            alphaAnimator.end();
            alphaAnimator.cancel();
        }
    }

    /**
     * A playback-state change only redraws the existing rows and does not reload the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongStateChanged(SongStateChangedEvent event) {
        if (songAdapter != null){
            songAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A finished media scan reloads the songs, pairing with onMediaScanning, which shows the
     * progress wheel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaScanned(SongLoadedEvent event) {
        offlineSongPresenter.loadSongs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaScanning(SongLoadingEvent event) {
        showProgress();
    }

    /**
     * Single and bulk deletions both trigger a full reload once the adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongDeleted(SongDeleteEvent event) {
        if (songAdapter != null){
            offlineSongPresenter.loadSongs();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongsDeleted(SongsDeleteEvent event) {
        if (songAdapter != null){
            offlineSongPresenter.loadSongs();
        }
    }

    @Override
    public void showProgress() {
        // While loading, the list and fast scroller are both hidden behind the wheel.
        songRecyclerView.setVisibility(View.GONE);
        fastScroller.setVisibility(View.GONE);
        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        songRecyclerView.setVisibility(View.VISIBLE);
        progressWheel.setVisibility(View.GONE);
        // The scroller is shown here whatever the song count; setSong applies the ten-song rule.
        fastScroller.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSong(List<OfflineSong> list) {
        // Short lists get no fast scroller: 9 songs or a null list hide it, while 10 or more show
        // it.
        if (list != null && list.size() >= 10) {
            fastScroller.setVisibility(View.VISIBLE);
        } else {
            fastScroller.setVisibility(View.GONE);
        }
        songAdapter.updateNewData(list);
    }

    private void initialListener() {
    }

    /**
     * The handler is tied to the looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler();

    @Override
    public void notifySongChange() {
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void collapseSearchView() {

    }

    @Override
    public void onDestroyView() {
        Log.d("appdebugerror", "unregister");
        // Unregistering comes first so that no event can call the presenter after it is set to
        // null below.
        EventBus.getDefault().unregister(this);
        cancelAnimateScroll();
        // Removing all callbacks stops the delayed scroll from running against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        // The adapter is detached from the list before it is released.
        songRecyclerView.setAdapter(null);
        songAdapter.release();
        if (backgroundTarget != null) {
            Glide.clear(backgroundTarget);
        }
        offlineSongPresenter = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is applied once the host exists, and the host must be a MainActivity because
        // of the cast that follows.
        collapsingToolbar.setTitle(title);
        ((MainActivity) getActivity()).connectMainSongFragment(collapsingToolbar, title);
    }

    @Override
    public void onBackPress() {
        // Back is handled by the host activity, and only while the fragment is still attached.
        if (getActivity() != null){
            ((MainActivity) getActivity()).backMainFragment();
        }
    }

}
