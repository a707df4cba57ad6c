package com.talvolio.HDMusicPlayer.data;

/**
 * Something that is set up once and tells how that went (VisualizerData: 2 ready, 3 failed).
 */
public interface ManagerState {
    int getState();
}
