/*
 * Whichever setter ran last decides the mode, and thus which list getCurrentList hands out; both
 * lists are kept between calls.
 */
package com.talvolio.HDMusicPlayer.data;

import com.talvolio.HDMusicPlayer.blackholeApi.dowloadfilehepler.DownloadListener;
import com.talvolio.HDMusicPlayer.data.model.theme.LockscreenTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * Static holder of the lock-screen theme list the pager shows (the online catalogue or the
 * installed themes, by mode), the tapped index, and the listener of a running download.
 */
public class LockscreenThemeOnlineData {

    public static final int ONLINE = 0;
    public static final int OFFLINE = 1;

    public static DownloadListener downloadListener;
    private static List<LockscreenTheme> lockscreenThemes = new ArrayList<>();
    private static List<LockscreenTheme> lockscreenInstalledThemes = new ArrayList<>();

    public static int index;
    public static int mode;

    /**
     * Copies the elements into the kept list, so later changes to the caller's list do not show
     * here, while the theme objects themselves are shared.
     */
    public static void setLockscreenThemes(List<LockscreenTheme> themes) {
        mode = ONLINE;
        lockscreenThemes.clear();
        lockscreenThemes.addAll(themes);
    }

    public static void setLockscreenInstalledThemes(List<LockscreenTheme> themes) {
        mode = OFFLINE;
        lockscreenInstalledThemes.clear();
        lockscreenInstalledThemes.addAll(themes);
    }

    /**
     * Only the online list is searched, and only the first theme with that id is marked.
     */
    public static void setDownloaded(int id) {
        for (LockscreenTheme theme : lockscreenThemes) {
            if (id == theme.getId()) {
                theme.setDownloaded(true);
                break;
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public static List<LockscreenTheme> getCurrentList() {
        if (mode == ONLINE)
            return lockscreenThemes;
        return lockscreenInstalledThemes;
    }
}
