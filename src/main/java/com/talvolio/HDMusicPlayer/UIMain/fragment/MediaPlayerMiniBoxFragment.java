/*
 * Drives the collapsed player bar: the current song's title and artist, a thin playback progress
 * bar, a play/pause button that swaps with a spinner while playback is pending, and buttons that
 * expand the player panel or open the queue dialog. Apart from updateCurrentSong, which reads the
 * current song from AudioManager, the public methods show state their callers pass in, and each
 * one just sets bound views, so they must be called between onCreateView and onDestroyView. Theme
 * colors are applied at creation and again in onThemeChanged.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.ulti.MyToast;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.model.Song;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;
import com.talvolio.HDMusicPlayer.music.interfaces.MediaListener;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.kabouzeid.appthemehelper.ThemeStore;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Implementing SongProgressChange lets progressChange receive the position and length to draw on
 * the progress bar.
 */
public class MediaPlayerMiniBoxFragment extends Fragment implements MediaListener.SongProgressChange {

    @BindView(R.id.mini_media_button_toggle)
    protected AppCompatImageView playPauseButton;
    @BindView(R.id.media_box_mini)
    protected RelativeLayout miniLayout;
    @BindView(R.id.mini_playsong_title)
    protected TextView songTitle;
    @BindView(R.id.mini_playsong_artist)
    protected TextView songArtist;
    @BindView(R.id.upButton)
    protected AppCompatImageView upButton;
    @BindView(R.id.queueButton)
    protected AppCompatImageView queueButton;
    @BindView(R.id.music_progress_bar)
    protected MaterialProgressBar musicProgressBar;
    @BindView(R.id.mini_progress)
    protected ProgressBar playPauseProgress;
    private Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_media_player_mini_box,container,false);
        unbinder=ButterKnife.bind(this,view);
        // These colors are repeated in onThemeChanged; a change in one place needs the same change
        // in the other.
        miniLayout.setBackgroundColor(ThemeStore.primaryColor(getContext()));
        upButton.setColorFilter(MyThemeStore.headerTextColor(getContext()));
        songTitle.setTextColor(MyThemeStore.headerTextColor(getContext()));
        songArtist.setTextColor(MyThemeStore.headerTextColor(getContext()));
        queueButton.setColorFilter(MyThemeStore.headerTextColor(getContext()));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The touch listener goes on the bar's container, the panel's drag view. It takes the down
        // event (a tap opens the panel), so a fling anywhere on the bar reaches it and changes track.
        ((View) view.getParent()).setOnTouchListener(new FlingPlayBackController(getContext()));
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button gives way to the spinner before toggling; if toggle returns true they
                // swap back at once, otherwise the spinner stays until a later call such as
                // onSongStarted or onSongError restores the button.
                playPauseButton.setVisibility(View.GONE);
                playPauseProgress.setVisibility(View.VISIBLE);
                if (MusicPlayerRemote.toggle()){
                    playPauseButton.setVisibility(View.VISIBLE);
                    playPauseProgress.setVisibility(View.GONE);
                }
            }
        });

        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).expandPlayerPanel();
            }
        });

        queueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).showSongQueuesDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, so the public update methods must not be called
        // until the view is created again.
        unbinder.unbind();
    }

    @Override
    public void progressChange(int position, int max) {
        Log.d("zorvik","update na na");
        // Max is set before progress because ProgressBar clamps progress to the current max; with
        // max 180000 and position 30000 the bar fills one sixth.
        musicProgressBar.setMax(max);
        musicProgressBar.setProgress(position);
    }

    /**
     * song must not be null. The pause icon is set but the button stays hidden behind the spinner
     * until onSongStarted or onSongError shows it again.
     */
    public  void onSongChange(Song song) {
        songTitle.setText(song.getTitle());
        songArtist.setText(song.getArtist());
        playPauseButton.setImageResource(R.drawable.button_pause_48dp);
        playPauseProgress.setVisibility(View.VISIBLE);
        playPauseButton.setVisibility(View.GONE);
    }
    public  void updateCurrentSong(){
       // With no current song nothing changes, and the bar keeps whatever it showed before.
       Song song= AudioManager.getInstance().getCurrentSong();
       if (song!=null){
           songTitle.setText(song.getTitle());
           songArtist.setText(song.getArtist());
           if (MusicPlayerRemote.isPlaying()) playPauseButton.setImageResource(R.drawable.button_pause_48dp);
           else playPauseButton.setImageResource(R.drawable.button_play_48dp);
       }
    }
    /**
     * Only the icon changes; the button's visibility against the spinner is left as it is.
     */
    public void onSongStateChange(boolean isPlaying){
       if (isPlaying) playPauseButton.setImageResource(R.drawable.button_pause_48dp);
       else playPauseButton.setImageResource(R.drawable.button_play_48dp);
    }

    public void onSongStarted() {
        playPauseButton.setVisibility(View.VISIBLE);
        playPauseProgress.setVisibility(View.GONE);
        playPauseButton.setImageResource(R.drawable.button_pause_48dp);
    }

    public void showProgress() {
        playPauseButton.setVisibility(View.GONE);
        playPauseProgress.setVisibility(View.VISIBLE);
    }

    /**
     * After an error the button comes back with the play icon, so the next tap calls toggle again.
     */
    public void onSongError() {
        playPauseButton.setVisibility(View.VISIBLE);
        playPauseProgress.setVisibility(View.GONE);
        playPauseButton.setImageResource(R.drawable.button_play_48dp);
    }

    public void onThemeChanged() {
       miniLayout.setBackgroundColor(ThemeStore.primaryColor(getContext()));
       upButton.setColorFilter(MyThemeStore.headerTextColor(getContext()));
       songTitle.setTextColor(MyThemeStore.headerTextColor(getContext()));
       songArtist.setTextColor(MyThemeStore.headerTextColor(getContext()));
       queueButton.setColorFilter(MyThemeStore.headerTextColor(getContext()));
    }

    // Horizontal fling on the mini player skips to the next or previous song
    private static class FlingPlayBackController implements View.OnTouchListener {

        /**
         * Built once per listener and fed every touch event in onTouch.
         */
        GestureDetector flingPlayBackController;

        public FlingPlayBackController(Context context) {
            flingPlayBackController = new GestureDetector(context, new GestureDetector.
                    SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    Log.d("zorvik","on flig "+Math.abs(velocityX)+" "+Math.abs(velocityY));
                    // Only mostly horizontal flings count: velocityX -1200 with velocityY 300
                    // plays the next song, 1200 plays the previous one, and velocityX 200 with
                    // velocityY 900 returns false.
                    if (Math.abs(velocityX) > Math.abs(velocityY)) {
                        if (velocityX < 0) {
                            MusicPlayerRemote.playNextSong();
                            MyToast.showShortTimeMessage("play next",context);
                            return true;
                        } else if (velocityX > 0) {
                            MusicPlayerRemote.playPreviousSong();
                            MyToast.showShortTimeMessage("play previous",context);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.d("zorvik","on touch");
            // Returns the detector's result, so the event counts as consumed when the overridden
            // onFling returns true.
            return flingPlayBackController.onTouchEvent(event);
        }
    }
}
