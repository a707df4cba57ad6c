package com.talvolio.HDMusicPlayer.UITheme.view;

import com.talvolio.HDMusicPlayer.IView;
import com.talvolio.HDMusicPlayer.data.model.theme.LockscreenTheme;

import java.util.List;

/**
 * The view of the installed lock-screen themes (LockscreenThemeInstalledPresenter).
 */
public interface ILockscreenThemeInstalledView extends IView {
    void setThemes(List<LockscreenTheme> themes);
}
