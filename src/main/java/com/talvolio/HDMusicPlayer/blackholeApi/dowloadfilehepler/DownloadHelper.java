package com.talvolio.HDMusicPlayer.blackholeApi.dowloadfilehepler;

import android.content.Context;
import android.content.Intent;

import com.talvolio.HDMusicPlayer.data.model.theme.LockscreenTheme;
import com.talvolio.HDMusicPlayer.data.model.theme.VisualizerTheme;

public class DownloadHelper {
    private Context contextWrapper;

    private DownloadHelper (Context contextWrapper){
        this.contextWrapper = contextWrapper;
    }
    public static synchronized DownloadHelper with(Context context) {
        return new DownloadHelper( context);
    }

    /**
     * Download the files of a Visualizer Theme
     * @param visualizerTheme theme whose files are downloaded
     */
    public void dowloadFiles(VisualizerTheme visualizerTheme){
        Intent i = new Intent(contextWrapper, DownloadFilesSevice.class);
        i.putExtra(ConstantsVariable.VISUALIZER_THEME, visualizerTheme);
        contextWrapper.startService(i);

    }
    /**
     * Download the files of a Lock Theme
     * @param lockTheme theme whose files are downloaded
     * */
    public void dowloadFiles(LockscreenTheme lockTheme){
        Intent i = new Intent(contextWrapper, DownloadLockFilesSevice.class);
        i.putExtra(ConstantsVariable.LOCK_SCREEN_THEME, lockTheme);
        contextWrapper.startService(i);
    }


}
