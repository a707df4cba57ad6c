/*
 * Composes endpoint URLs as plain strings by joining a host-based prefix from
 * BlackHoleStudioApiConstants, a resource segment and a query or path suffix; nothing is sent from
 * here.
 */
package com.talvolio.HDMusicPlayer.blackholeApi;

import static com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleStudioApiConstants.API_URL;
import static com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleStudioApiConstants.BIG_API_URL;
import static com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleStudioApiConstants.FORMAT_ACTION;
import static com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleStudioApiConstants.FORMAT_APPNAME;
import static com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleStudioApiConstants.REDIRECT;

/**
 *  Builds the server API URLs.
 */

public class BlackHoleAPI {

    public static final String LOCK_SCREEN_THEME = "locktheme";

    public static final String VISUALIZER_THEME = "visualizerTheme";
 public static final String APP_NAME = "hdmusic";

    /**
     * With APP_NAME filled into FORMAT_APPNAME this gives BIG_API_URL +
     * "redirect?appname=hdmusic"; BlackHoleUtils requests it.
     */
    public static String getRedirectUrl() {
        return BIG_API_URL + REDIRECT + String.format(FORMAT_APPNAME, APP_NAME);
    }

    public static String getAllVisualizerThemeUrl() {
        return API_URL + VISUALIZER_THEME + String.format(FORMAT_ACTION, "all");
    }

    public static String getNewestVisualizerThemeUrl() {
        return API_URL + VISUALIZER_THEME + String.format(FORMAT_ACTION, "newest");
    }

    /**
     * The id goes into the path, not the query: id 7 gives API_URL + "visualizerTheme/7/download".
     * The download service requests this once per theme before fetching its files.
     */
    public static String getAddDownloadVisualizerThemeUrl(int id) {
        return API_URL + VISUALIZER_THEME + "/" + id + "/download";
    }

    public static String getAddDownloadLockScreenThemeUrl(int id) {
        return API_URL + LOCK_SCREEN_THEME + "/" + id + "/download";
    }

    /**
     * Same pattern with the "locktheme" segment, giving API_URL + "locktheme?action=newest".
     */
    public static String getNewestLockScreenThemeUrl() {
        return API_URL + LOCK_SCREEN_THEME + String.format(FORMAT_ACTION, "newest");
    }
}
