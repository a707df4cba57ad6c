/*
 * Static fields shared across the app: three last-opened tab indices, each starting at -1, and an
 * offline search key.
 */
package com.talvolio.HDMusicPlayer.UIMain.ulti;

public class StaticVariables {
    public static int lastOpenOfflineTab = -1;
    public static int lastOpenPlaylistTab = -1;
    public static int lastOpenFolderTab = -1;
    public static String offlineSearchKey;
}
