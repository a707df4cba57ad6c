/*
 * Passes a tapped visualization preset to the shared MyVisualizationPresetManager, together with
 * the Context given at construction.
 */
package com.talvolio.HDMusicPlayer.UITheme.presenter;

import android.content.Context;

import com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager.MyVisualizationPresetManager;
import com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager.VisualizationPreset;

public class VisualizerPresetPresenter {
    private Context context;

    public VisualizerPresetPresenter(Context context) {
        this.context = context;
    }

    public void onClick(VisualizationPreset preset) {
        MyVisualizationPresetManager.getInstance().setCurrentPreset(preset, context);
    }
}
