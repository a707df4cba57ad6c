/*
 * Base of the lock screens. onCreate sets the window flags, inflates the layout a subclass picks
 * through getLayoutId, binds the views and sends the four buttons to onClick. Between onStart and
 * onStop the activity listens on the default EventBus. Each start, and each song or state event,
 * reloads title, artist and play icon from AudioManager and MusicPlayerRemote. Subclasses extend
 * onCreate or onResume after calling super, once the views are bound.
 */
package com.talvolio.HDMusicPlayer.UITheme.lockscreen.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.even.SongChangeEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongStateChangedEvent;
import com.talvolio.HDMusicPlayer.data.model.Song;
import com.talvolio.HDMusicPlayer.framework.backgroundsky.SkyNoteBackgroundView;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the five lock screens. Shown over the keyguard (turning the screen on), it shows the song
 * AudioManager holds and drives playback through MusicPlayerRemote; unlock closes it.
 */
public abstract class LockscreenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Subclasses may move it. The change-position screen casts its layout params to FrameLayout's,
     * so the layout must put it in a FrameLayout.
     */
    @BindView(R.id.lockPanel)
    protected LinearLayout panel;
    @BindView(R.id.lockSongTitle)
    protected TextView songTitle;
    @BindView(R.id.lockSongArtist)
    protected TextView songArtist;
    @BindView(R.id.lockSeekBar)
    protected SeekBar seekBar;
    @BindView(R.id.lockPlayPause)
    protected ImageView playPauseButton;
    @BindView(R.id.lockNext)
    protected ImageView nextButton;
    @BindView(R.id.lockPrevious)
    protected ImageView previousButton;
    @BindView(R.id.lockUnlock)
    protected View unlockButton;
    /** Only in activity_lockscreen_sky. */
    @Nullable
    @BindView(R.id.skyBackgroundView)
    protected SkyNoteBackgroundView skyBackgroundView;
    /**
     * Set in onCreate and released in onDestroy, which nulls every bound field again.
     */
    private Unbinder unbinder;

    /**
     * Read once in onCreate, before binding, so an override must name a layout that holds every
     * required id.
     */
    protected int getLayoutId() {
        return R.layout.activity_lockscreen;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the activity show above the keyguard and turns the screen on when it opens.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(getLayoutId());
        // Must follow setContentView, because the binding searches the window's views. Any
        // required id that is missing makes it throw.
        unbinder = ButterKnife.bind(this);
        // The seek bar and panel get no listener here; a subclass wires the seek bar itself.
        playPauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        unlockButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events only reach a started activity. The
        // refresh right after catches any song change made while it was stopped.
        EventBus.getDefault().register(this);
        updateCurrentSong();
    }

    @Override
    protected void onStop() {
        // Unregistering before onDestroy unbinds the views keeps a late event from touching nulled
        // fields.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * MAIN delivery runs the handler on the UI thread, where the text and image views may be
     * changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongChange(SongChangeEvent event) {
        updateCurrentSong();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongStateChange(SongStateChangedEvent event) {
        updateCurrentSong();
    }

    protected void updateCurrentSong() {
        Song song = AudioManager.getInstance().getCurrentSong();
        // With no current song, the title and artist keep their last text. The play icon is still
        // refreshed below.
        if (song != null) {
            songTitle.setText(song.getTitle());
            songArtist.setText(song.getArtist());
        }
        // Shows pause while playing and play while paused, so the icon names the action a tap will
        // take.
        playPauseButton.setImageResource(MusicPlayerRemote.isPlaying()
                ? R.drawable.button_pause_48dp : R.drawable.button_play_48dp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lockPlayPause:
                MusicPlayerRemote.toggle();
                break;
            case R.id.lockNext:
                MusicPlayerRemote.playNextSong();
                break;
            case R.id.lockPrevious:
                MusicPlayerRemote.playPreviousSong();
                break;
            case R.id.lockUnlock:
                // Closing the activity is the only unlock action here; nothing else is dismissed.
                finish();
                break;
        }
    }
}
