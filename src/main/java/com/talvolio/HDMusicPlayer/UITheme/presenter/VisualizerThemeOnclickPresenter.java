/*
 * Declares the tap callback that visualizer theme presenters implement.
 */
package com.talvolio.HDMusicPlayer.UITheme.presenter;

import com.talvolio.HDMusicPlayer.data.model.theme.VisualizerTheme;

import java.util.List;

public abstract  class VisualizerThemeOnclickPresenter {
    public abstract void onClick(List<VisualizerTheme> list, int index);
}
