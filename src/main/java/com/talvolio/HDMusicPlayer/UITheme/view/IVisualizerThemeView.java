package com.talvolio.HDMusicPlayer.UITheme.view;

/**
 * A screen that lists the visualizer themes of the theme server and tells why they could not be
 * loaded.
 */
public interface IVisualizerThemeView extends IVisualizerThemeInstalledView {
    void showServerError();

    void showNetworkError();
}
