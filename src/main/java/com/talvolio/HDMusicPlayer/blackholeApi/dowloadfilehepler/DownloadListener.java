/*
 * Receives per-theme download progress, completion and failure, each keyed by theme id.
 */
package com.talvolio.HDMusicPlayer.blackholeApi.dowloadfilehepler;

public interface DownloadListener {
    void onDownloaded(int themeId);

    void onFailed(int themeId, Exception e);

    void onDownloadingProgress(int themeId, int progress);
}
