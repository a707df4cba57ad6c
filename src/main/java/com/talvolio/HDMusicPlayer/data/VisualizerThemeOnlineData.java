/*
 * Keeps two in-memory theme lists and a mode flag that picks which one is current. One list comes
 * from the server and the other holds installed themes. setVisualizerThemes switches mode to
 * ONLINE and loadVisualizerInstalledThemes switches it to OFFLINE, each refilling its own list in
 * place. needUpdate, getOnlineItem and setDownloaded search only the online list. A separate map
 * tracks download entries by integer key.
 */
package com.talvolio.HDMusicPlayer.data;

import com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager.MyVisualizationPresetManager;
import com.talvolio.HDMusicPlayer.blackholeApi.dowloadfilehepler.DownloadListener;
import com.talvolio.HDMusicPlayer.data.model.theme.VisualizerTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VisualizerThemeOnlineData {

    public static final int ONLINE = 0;
    public static final int OFFLINE = 1;

    public static DownloadListener downloadListener;
    private static List<VisualizerTheme> visualizerThemes = new ArrayList<>();
    private static List<VisualizerTheme> visualizerInstalledThemes = new ArrayList<>();
    private static HashMap<Integer, DownloadContent> downloadContentMap = new HashMap<>();

    public static int index;

    public static DownloadContent getDownloadContent(int key) {
        return downloadContentMap.get(key);
    }

    public static int getDownloadContentMapSize() {
        return downloadContentMap.size();
    }

    public static void removeDownloadContent(int key) {
        downloadContentMap.remove(key);
    }

    public static void putdownloadContent(int key, DownloadContent downloadContent) {
        downloadContentMap.put(key, downloadContent);
    }



    /**
     * Left unset it is 0, which equals ONLINE, so getCurrentList returns the online list until
     * either loader runs.
     */
    public static int mode;


    public static boolean containDownloadContentKey(int key) {
        return downloadContentMap.containsKey(key);
    }

    public static void setVisualizerThemes(List<VisualizerTheme> visualizerThemes) {
        mode = ONLINE;
        // The list object is cleared and refilled rather than replaced, so references already
        // returned by getCurrentList see the new contents.
        VisualizerThemeOnlineData.visualizerThemes.clear();
        VisualizerThemeOnlineData.visualizerThemes.addAll(visualizerThemes);
    }


    public static void loadVisualizerInstalledThemes() {
        mode = OFFLINE;
        VisualizerThemeOnlineData.visualizerInstalledThemes.clear();
        VisualizerThemeOnlineData.visualizerInstalledThemes.addAll(MyVisualizationPresetManager.getInstance().getVisualizerThemeList());
    }

    /**
     * Marks only the first online theme with a matching id; an id absent from the online list
     * changes nothing.
     */
    public static void setDownloaded(int id) {
        for (VisualizerTheme theme : visualizerThemes) {
            if (id == theme.getId()) {
                theme.setDownloaded(true);
                break;
            }
        }
    }

    public static List<VisualizerTheme> getCurrentList() {
        if( mode == ONLINE )
            return visualizerThemes;
        return visualizerInstalledThemes;
    }

    /**
     * Returns a fresh list, so later refills of the backing lists do not change what the caller
     * holds, though the theme objects themselves are shared.
     */
    public static List<VisualizerTheme> getCurrentListClone() {
        List<VisualizerTheme> list = new ArrayList<>();
        if( mode == ONLINE )
            list.addAll(visualizerThemes);
        else
            list.addAll(visualizerInstalledThemes);
        return list;
    }


    /**
     * True only when the theme is installed, also present online, and the online themeVersion is
     * strictly greater: installed 2 with online 3 gives true, while equal versions give false.
     */
    public static boolean needUpdate(int visualizerId) {
        VisualizerTheme visualizerTheme = MyVisualizationPresetManager.getInstance().getVisualizerById(visualizerId);
        if( visualizerTheme == null ) return false;
        for (VisualizerTheme theme : visualizerThemes) {
            if (visualizerTheme.getId() == theme.getId()) {
                if( theme.getThemeVersion() > visualizerTheme.getThemeVersion() )
                    return true;
                else
                    return false;
            }
        }
        return false;
    }

    /**
     * Returns null when no online theme has this id.
     */
    public static VisualizerTheme getOnlineItem(int id) {
        for (VisualizerTheme theme : visualizerThemes) {
            if (id == theme.getId()) {
                return theme;
            }
        }
        return null;
    }

}
