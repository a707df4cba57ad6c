/*
 * Wraps one Android MediaPlayer so the service can play songs asynchronously, and forwards
 * audio-effect calls to an AudioEffect bound to the same audio session. playSong resets the player
 * and starts asynchronous preparation. onPrepared then marks the player initialized, applies any
 * seek requested earlier, starts playback, and notifies the service and EventBus. The
 * isInitialized flag gates position and seek, so a seek made before preparation is stored and
 * replayed in onPrepared. Equalizer sessions are closed and reopened around start, pause, stop and
 * preparation through static MusicService methods.
 */
package com.talvolio.HDMusicPlayer.music.playservice;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.talvolio.HDMusicPlayer.UIMain.even.SongStateChangedEvent;
import com.talvolio.HDMusicPlayer.UIMain.ulti.MyLog;
import com.talvolio.HDMusicPlayer.data.VisualizerData;
import com.talvolio.HDMusicPlayer.data.model.Song;
import com.talvolio.HDMusicPlayer.music.audioeffect.AudioEffect;
import com.talvolio.HDMusicPlayer.music.audioeffect.EqualizerUtil;

import org.greenrobot.eventbus.EventBus;

public class AndroidMediaPlayer implements Playback, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener {
    private MediaPlayer mediaPlayer = null;
    /**
     * Set false in playSong and true in onPrepared; position and seek read it to avoid querying a
     * player that is still preparing.
     */
    private boolean isInitialized = false;
    /**
     * Holds a seek requested before preparation finished, with -1 meaning none; seek(30000) during
     * preparation stores 30000, and onPrepared seeks there and resets it to -1.
     */
    private int posToSeekBeforeInit = -1;
    public static final String TAG = "playbackMulti";

    private AudioEffect audioEffect;

    private MusicService musicService;

    /**
     * Completion and error callbacks go to the service, while prepared, buffering, seek and info
     * callbacks come here; the audio effect and visualizer are attached to this player's session
     * id.
     */
    public AndroidMediaPlayer(MusicService musicService) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A send level of 1.0 routes the full signal to any auxiliary effect attached to the
            // player.
            mediaPlayer.setAuxEffectSendLevel(1.0f);
            // Keeps the CPU awake during playback with the screen off, which needs the WAKE_LOCK
            // permission.
            mediaPlayer.setWakeMode(musicService, PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(musicService);
            mediaPlayer.setOnErrorListener(musicService);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.reset();
        } catch (Exception e) {

        }
        Log.d(TAG, " Audio Session Id:" + mediaPlayer.getAudioSessionId());
        audioEffect = new AudioEffect(musicService.getApplicationContext(), mediaPlayer);
        VisualizerData.init(musicService, mediaPlayer.getAudioSessionId());
        this.musicService = musicService;
    }

    @Override
    public void playSong(Song song) {
        MyLog.d(TAG, "play song");
        // Cleared before reset so that any position or seek call made while the new song prepares
        // takes the uninitialized path.
        isInitialized = false;
        mediaPlayer.reset();

        MusicService.closeEqualizerSessions(musicService.getApplicationContext(), mediaPlayer.getAudioSessionId());

        try {
            mediaPlayer.setDataSource(song.getUrl());
            // Returns at once; playback begins only when onPrepared fires.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // On failure no preparation runs, so onPrepared never fires, the flag stays false, and
            // only a toast reports the problem.
            MyLog.d(TAG, "loi");
            Toast.makeText(musicService, "Music file error!Play song", Toast.LENGTH_SHORT).show();
            MyLog.d(TAG, "Error setting data source" + e);
        }
    }

    @Override
    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public boolean start() {
        // Closing before opening pairs each open of this session id with a preceding close across
        // repeated start calls.
        MusicService.closeEqualizerSessions(musicService.getApplicationContext(), mediaPlayer.getAudioSessionId());
        MusicService.openEqualizerSessions(musicService.getApplicationContext(), mediaPlayer.getAudioSessionId());
        try {
            mediaPlayer.start();
            return true;
        } catch (IllegalStateException e) {
            MyLog.d(TAG, "start IllegalStateException");
            return false;
        }
    }

    @Override
    public boolean pause() {
        MusicService.closeEqualizerSessions(musicService.getApplicationContext(), mediaPlayer.getAudioSessionId());
        try {
            mediaPlayer.pause();
            return true;
        } catch (IllegalStateException e) {
            MyLog.d(TAG, "pause IllegalStateException");
            return false;
        }
    }

    @Override
    public void stop() {
        MusicService.closeEqualizerSessions(musicService.getApplicationContext(), mediaPlayer.getAudioSessionId());
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            MyLog.d(TAG, "pause IllegalStateException");
        }
    }

    @Override
    public int position() {
        // Reports 0 until preparation finishes rather than reading a position from an unprepared
        // player.
        if (!isInitialized) {
            return 0;
        }
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public int seek(int pos) {
        // Returns pos on success; returns -1 both when the seek is deferred and when it fails, so
        // callers cannot tell the two apart.
        if (isInitialized) {
            try {
                mediaPlayer.seekTo(pos);
                return pos;
            } catch (IllegalStateException e) {
                return -1;
            }
        } else {
            posToSeekBeforeInit = pos;
            return -1;
        }
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    @Override
    public void release() {
        // After this call neither the effect nor the player can be used again.
        audioEffect.release();
        mediaPlayer.release();
    }

    @Override
    public void applyEqualizer(boolean isEnable) {
        audioEffect.setEnabledEqualizer(isEnable, true);
        MyLog.d(TAG, "applymulti"+isEnable);
    }

    @Override
    public void setEqualizerBandLevel(short equalizerBand, float level) {
        // The caller's float level goes through EqualizerUtil.denormalize before reaching the
        // effect.
        audioEffect.setEqualizerBandLevel(equalizerBand, EqualizerUtil.denormalize(level));
    }

    @Override
    public void applyEqualizerPreset(short preset) {
        audioEffect.applyEqualizerPreset(preset);
    }

    @Override
    public void applyAudioPreset(short preset) {
        audioEffect.applyAudioPreset(preset);
    }

    @Override
    public void setBassboostLevel(short level) {
        audioEffect.setBassboosterLevel(level);
    }

    @Override
    public void setVirtualizerLevel(short level) {
        audioEffect.setVirtualizerLevel(level);
    }

    @Override
    public void saveAllToDatabase(String name) {
        audioEffect.saveAllToDatabase(name);
    }

    @Override
    public boolean isEqualizerFailed() {
        return audioEffect.isEqualizerFailed();
    }

    @Override
    public boolean isBassBoostFailed() {
        return audioEffect.isBassBoostFailed();
    }

    @Override
    public boolean isVirtualizerFailed() {
        return audioEffect.isVirtualizerFailed();
    }

    @Override
    public void setAudioEffectErrorListener(AudioEffect.AudioEffectFailedListener audioEffectErrorListener) {
        audioEffect.setAudioEffectFailedListener(audioEffectErrorListener);
    }

    @Override
    public void reInitVisualizer() {
        // Drops the current visualizer data and rebuilds it on the player's current session id.
        VisualizerData.releaseData();
        VisualizerData.init(musicService, mediaPlayer.getAudioSessionId());
    }

    @Override
    public boolean onError(MediaPlayer playerMP, int what, int extra) {
        MyLog.d(TAG, "error" + what + "  " + extra);
        Toast.makeText(musicService, "Network error", Toast.LENGTH_LONG).show();
        // Returning false tells MediaPlayer the error was not handled, which makes it call the
        // completion listener next.
        return false;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        MusicService.openEqualizerSessions(musicService.getApplicationContext(), mediaPlayer.getAudioSessionId());
        MyLog.d(TAG, "on prepared|");
        isInitialized = true;
        if (posToSeekBeforeInit != -1) {
            MyLog.d(TAG, "on prepared|,seek");
            // Playback must wait for the seek, so a one-shot listener starts it and then
            // reinstalls this object as the seek listener.
            mp.seekTo(posToSeekBeforeInit);
            posToSeekBeforeInit = -1;
            // Start playback only once the pending seek has finished, then restore the default listener
            mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    mp.start();
                    musicService.onSongStarted();
                    EventBus.getDefault().post(new SongStateChangedEvent());
                    mp.setOnSeekCompleteListener(AndroidMediaPlayer.this);
                }
            });
        } else {
            // With no pending seek, playback starts at once and the service and EventBus
            // subscribers are told the song started.
            mp.start();
            musicService.onSongStarted();
            EventBus.getDefault().post(new SongStateChangedEvent());
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    /**
     * Returning false marks the info event as not handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
