package com.talvolio.HDMusicPlayer.store.lockscreen;

interface LockscreenStorePrefKeys {

    /**
     * Name of the preferences file. Renaming it orphans every stored value.
     */
    String CONFIG_PREFS_KEY_DEFAULT = "[[lockscreen-theme-helper]]";
    String KEY_LOCKSCREEN_TYPE = "lockscreentype";
    String VALUES_CHANGED = "values_changed";
    String IS_CONFIGURED_KEY = "is_configured";
    String IS_CONFIGURED_VERSION_KEY = "is_configured_version";

}
