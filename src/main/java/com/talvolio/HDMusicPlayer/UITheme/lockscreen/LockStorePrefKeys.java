/*
 * Names the preferences file and the keys that the lock screen store reads and writes.
 */
package com.talvolio.HDMusicPlayer.UITheme.lockscreen;

interface LockStorePrefKeys {

    String CONFIG_PREFS_KEY_DEFAULT = "[[lockscreen-theme-helper]]";
    String KEY_LOCKSCREEN_TYPE = "lockscreentype";
    String KEY_LOCK_THEME_PATH = "lockthemepath";
    String VALUES_CHANGED = "values_changed";
    String IS_CONFIGURED_KEY = "is_configured";
    String IS_CONFIGURED_VERSION_KEY = "is_configured_version";

}
