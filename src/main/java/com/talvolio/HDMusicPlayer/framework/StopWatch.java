package com.talvolio.HDMusicPlayer.framework;

import android.os.SystemClock;

/**
 * Counts how long something ran, in milliseconds, across pauses: start() resumes, pause() stops
 * the count, reset() clears it and stops.
 */
public class StopWatch {
    private long startTime;
    private long previousElapsedTime;
    private boolean isRunning;

    public void start() {
        if (!isRunning) {
            startTime = SystemClock.elapsedRealtime();
            isRunning = true;
        }
    }

    public void pause() {
        if (isRunning) {
            previousElapsedTime += SystemClock.elapsedRealtime() - startTime;
            isRunning = false;
        }
    }

    public void reset() {
        previousElapsedTime = 0;
        isRunning = false;
    }

    public long getElapsedTime() {
        return previousElapsedTime + (isRunning ? SystemClock.elapsedRealtime() - startTime : 0);
    }
}
