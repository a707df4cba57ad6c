package com.talvolio.HDMusicPlayer.setting;

/**
 * Constants shared by the main screen's presenter.
 */
public interface IMusic3DConstants {
}
