package com.talvolio.HDMusicPlayer;

import android.app.Application;

import com.talvolio.HDMusicPlayer.UIMain.ulti.VolleyHelper;
import com.talvolio.HDMusicPlayer.UITheme.manager.LockScreenManager;
import com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager.MyVisualizationPresetManager;
import com.talvolio.HDMusicPlayer.data.MainThemeData;
import com.talvolio.HDMusicPlayer.data.VisualizerData;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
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
        MainThemeData.init(this);
        LockScreenManager.getInstance().loadData(this);
        AudioManager.getInstance().loadPlayingMode(this);
    }

    /**
     * Called by MusicService.onDestroy before it ends the process: the queue and the visualizer
     * are let go.
     */
    public void releaseData() {
        AudioManager.getInstance().releaseData();
        VisualizerData.releaseData();
    }
}
