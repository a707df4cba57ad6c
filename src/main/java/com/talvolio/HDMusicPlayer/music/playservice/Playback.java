/*
 * Declares the operations the music service drives on a player: loading a song, transport control,
 * position and seeking, audio session access, and equalizer, bass boost, virtualizer, preset and
 * visualizer control, plus failure checks for each effect. AndroidMediaPlayer implements it on top
 * of the Android MediaPlayer.
 */
package com.talvolio.HDMusicPlayer.music.playservice;

import com.talvolio.HDMusicPlayer.data.model.Song;
import com.talvolio.HDMusicPlayer.music.audioeffect.AudioEffect;

public interface Playback {
    void playSong(Song song);


    boolean isInitialized();


    boolean start();


    boolean pause();


    void stop();


    int position();


    boolean isPlaying();


    int seek(int pos);


    int getAudioSessionId();


    void release();

    void applyEqualizer(boolean isEnable);

    void setEqualizerBandLevel(short equalizerBand, float level);

    void applyEqualizerPreset(short preset);

    void applyAudioPreset(short preset);

    void setBassboostLevel(short level);

    void setVirtualizerLevel(short level);

    void saveAllToDatabase(String name);

    boolean isEqualizerFailed();

    boolean isBassBoostFailed();

    boolean isVirtualizerFailed();

    void setAudioEffectErrorListener(AudioEffect.AudioEffectFailedListener audioEffectErrorListener);

    void reInitVisualizer();
}
