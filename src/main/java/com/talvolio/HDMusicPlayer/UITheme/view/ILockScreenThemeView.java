package com.talvolio.HDMusicPlayer.UITheme.view;

import com.talvolio.HDMusicPlayer.data.model.theme.LockscreenTheme;

import java.util.List;

/**
 * The view of the theme server's lock-screen themes (LockScreenThemeOnlinePresenter).
 */
public interface ILockScreenThemeView {
    void setThemes(List<LockscreenTheme> themes);

    void showServerError();

    void showNetworkError();
}
