/*
 * Keeps one static binding to MusicService for the whole process. bindToService must run before
 * playback calls have any effect. Until onServiceConnected fires, those calls only touch the
 * AudioManager queue or do nothing. The song-change listener is held here so it can be handed over
 * whenever the binding completes. unbindFromService clears the binding so that a later bind can
 * start again.
 */
package com.talvolio.HDMusicPlayer.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.audioeffect.AudioEffect;
import com.talvolio.HDMusicPlayer.music.interfaces.MediaListener;
import com.talvolio.HDMusicPlayer.music.playservice.MusicService;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;

import java.util.List;

/**
 * Static facade the screens use to drive playback: it starts and binds MusicService and passes
 * calls on to it and to the AudioManager queue. While no service is bound, calls do nothing and
 * return false / 0.
 */
public class MusicPlayerRemote {
    /**
     * Null until the binder arrives and again after unbinding; every call below checks it first.
     */
    private static MusicService musicService;
    private static ServiceConnection serviceConnection;
    private static MediaListener.SongChangeListener songChangeListener;

    public static void bindToService(Context context) {
        // A connection that already exists makes this return early, so repeated calls from several
        // screens bind only once.
        if (serviceConnection != null) {
            return;
        }
        // The application context keeps the binding from being tied to one activity's lifetime.
        Context app = context.getApplicationContext();
        Intent intent = new Intent(app, MusicService.class);
        // Starting the service as well as binding it keeps it running after the last unbind.
        app.startService(intent);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Casting to LocalBinder works because the service runs in this process and hands
                // out its own instance.
                musicService = ((MusicService.LocalBinder) binder).getService();
                // A listener set before the binding finished is delivered here.
                if (songChangeListener != null) {
                    musicService.setSongChangeListener(songChangeListener);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the service reference is dropped; the connection object stays, so
                // bindToService still returns early.
                musicService = null;
            }
        };
        app.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public static void unbindFromService(Context context) {
        if (serviceConnection == null) {
            return;
        }
        context.getApplicationContext().unbindService(serviceConnection);
        // Clearing the connection lets a later bindToService bind again.
        serviceConnection = null;
        musicService = null;
    }

    /**
     * The list becomes the queue and the song in it plays.
     */
    public static void playSong(OfflineSong song, List<OfflineSong> list) {
        // The queue is replaced even when no service is bound, so the new list is ready once
        // playback starts.
        AudioManager.getInstance().setCurrentPlayinglist(list, song);
        if (musicService != null) {
            // Plays whichever song AudioManager chose as current after the queue was set, not the
            // argument itself.
            musicService.playSong(AudioManager.getInstance().getCurrentSong(), true);
        }
    }

    /**
     * Plays a song of the current queue; the caller has made it the current song.
     */
    public static void playSong(OfflineSong song) {
        if (musicService != null) {
            musicService.playSong(song, true);
        }
    }

    public static boolean isPlaying() {
        return musicService != null && musicService.isPlaying();
    }

    /**
     * Pauses or resumes. Returns false when playback starts asynchronously (a song not prepared
     * yet), so the caller keeps its progress spinner until the song starts.
     */
    public static boolean toggle() {
        if (musicService == null) {
            return false;
        }
        if (musicService.isPlaying()) {
            musicService.pause();
            // A pause completes at once, so true is returned.
            return true;
        }
        return musicService.play();
    }

    public static void playNextSong() {
        if (musicService != null) {
            musicService.playNextSong();
        }
    }

    public static void playPreviousSong() {
        if (musicService != null) {
            musicService.playPreviousSong();
        }
    }

    public static void seekTo(int millis) {
        if (musicService != null) {
            musicService.seekTo(millis);
        }
    }

    public static int getSongProgressMillis() {
        return musicService == null ? 0 : musicService.getSongProgressMillis();
    }

    public static int getSongDurationMillis() {
        OfflineSong song = AudioManager.getInstance().getCurrentSong();
        // The duration comes from the song's stored metadata rather than from the player, and is 0
        // with no service or no current song.
        return musicService == null || song == null ? 0 : song.getDuration();
    }

    /**
     * Kept and handed to the service once it is bound.
     */
    public static void setSongChangeListener(MediaListener.SongChangeListener listener) {
        // Stored before the null check so onServiceConnected can pass it on later.
        songChangeListener = listener;
        if (musicService != null) {
            musicService.setSongChangeListener(listener);
        }
    }

    public static void changeShuffleMode() {
        if (musicService != null) {
            musicService.changeShuffleMode();
        }
    }

    public static void changeRepeatMode() {
        if (musicService != null) {
            musicService.changeRepeatMode();
        }
    }

    public static void updateShakeSensorState() {
        if (musicService != null) {
            musicService.updateShakeSensorState();
        }
    }

    public static void updateShakeThreshold() {
        if (musicService != null) {
            musicService.updateShakeThreshold();
        }
    }

    public static void reInitVisualizer() {
        if (musicService != null) {
            musicService.reInitVisualizer();
        }
    }

    public static void applyEqualizer(boolean isEqualizerEnabled) {
        if (musicService != null) {
            musicService.applyEqualizer(isEqualizerEnabled);
        }
    }

    public static void applyEqualizerPreset(short position) {
        if (musicService != null) {
            musicService.applyEqualizerPreset(position);
        }
    }

    public static void applyAudioPreset(short position) {
        if (musicService != null) {
            musicService.applyAudioPreset(position);
        }
    }

    public static void setBassboostLevel(short level) {
        if (musicService != null) {
            musicService.setBassboostLevel(level);
        }
    }

    public static void setVirtualizerLevel(short level) {
        if (musicService != null) {
            musicService.setVirtualizerLevel(level);
        }
    }

    public static void setEqualizerBandLevel(short bandNumber, float level) {
        if (musicService != null) {
            musicService.setEqualizerBandLevel(bandNumber, level);
        }
    }

    public static void saveAllToDatabase(String name) {
        if (musicService != null) {
            musicService.saveAllToDatabase(name);
        }
    }

    /**
     * The failure flags read false while no service is bound.
     */
    public static boolean isEqualizerFailed() {
        return musicService != null && musicService.isEqualizerFailed();
    }

    public static boolean isBassBoostFailed() {
        return musicService != null && musicService.isBassBoostFailed();
    }

    public static boolean isVirtualizerFailed() {
        return musicService != null && musicService.isVirtualizerFailed();
    }

    public static void setAudioEffectErrorListener(AudioEffect.AudioEffectFailedListener listener) {
        // Passed on only if a service is bound now; unlike the song listener, it is not kept for a
        // later connection.
        if (musicService != null) {
            musicService.setAudioEffectErrorListener(listener);
        }
    }
}
