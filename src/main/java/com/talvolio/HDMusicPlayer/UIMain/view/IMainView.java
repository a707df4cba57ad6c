/*
 * Declares the calls a main screen exposes. These cover wiring the navigation and back listeners,
 * loading the about, folder, settings, audio-effect settings, offline and theme screens, opening
 * and closing the drawer, and supplying search suggestions as a list of strings.
 */
package com.talvolio.HDMusicPlayer.UIMain.view;

import java.util.List;

public interface IMainView {

    void setNavigationButtonlistener();

    void loadAboutView();

    void loadFolderView();

    void loadSettingView();

    void loadAESettingView();

    void loadOfflineView();

    void loadThemesView();

    void setBackButtonlistener();

    void setQuerySearch();

    void closeNavigationDrawer();

    void showNavigationDrawer();

    void setSuggestion(List<String> suggestionsList);
}
