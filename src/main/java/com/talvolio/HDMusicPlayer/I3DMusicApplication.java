package com.talvolio.HDMusicPlayer;

import android.app.Application;

import com.talvolio.HDMusicPlayer.UIMain.ulti.VolleyHelper;
import com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager.MyVisualizationPresetManager;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

/**
 * The app: it prepares the shared parts at start and frees them when the playback service ends.
 */
public class I3DMusicApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LocalMusicProvider.init(this);
        VolleyHelper.init(this);
        MyVisualizationPresetManager.init(this);
    }

    /**
     * Called by MusicService.onDestroy before it ends the process.
     */
    public void releaseData() {
    }
}
