/*
 * Declares two callback contracts: one for song start, error, play/pause state and track change,
 * one for playback position against total duration.
 */
package com.talvolio.HDMusicPlayer.music.interfaces;

public class MediaListener {
    public interface SongChangeListener {
        void onSongStarted();

        void onSongError();

        void onSongStateChange(boolean isPlaying);

        void onSongChange();
    }


    public interface SongProgressChange {
        void progressChange(int currentProgress, int totalDuration);
    }

}
