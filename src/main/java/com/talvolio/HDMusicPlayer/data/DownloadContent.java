/*
 * Plain holder: the constructor fixes the theme, while progress starts at 0 and changes only
 * through setProgress, which accepts any int.
 */
package com.talvolio.HDMusicPlayer.data;

import com.talvolio.HDMusicPlayer.data.model.theme.VisualizerTheme;

/**
 * A visualizer theme being downloaded and its progress in percent.
 */
public class DownloadContent {
    private VisualizerTheme visualizerTheme;
    private int progress;

    public DownloadContent(VisualizerTheme visualizerTheme) {
        this.visualizerTheme = visualizerTheme;
    }

    public VisualizerTheme getVisualizerTheme() {
        return visualizerTheme;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
