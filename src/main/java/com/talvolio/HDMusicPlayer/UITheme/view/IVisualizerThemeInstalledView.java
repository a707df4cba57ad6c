package com.talvolio.HDMusicPlayer.UITheme.view;

import com.talvolio.HDMusicPlayer.data.model.theme.VisualizerTheme;

import java.util.List;

/**
 * A screen that lists visualizer themes.
 */
public interface IVisualizerThemeInstalledView {
    void setThemes(List<VisualizerTheme> themes);
}
