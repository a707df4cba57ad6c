/*
 * Names the surface preferences file and the fixed keys for the theme type, the change time and
 * the configured state.
 */
package com.talvolio.HDMusicPlayer.store.surface;

public interface SurfaceStorePrefKeys {

    public final String CONFIG_PREFS_KEY_DEFAULT = "[[surface-theme-helper]]";
    public final String KEY_THEME_TYPE = "theme_type";
    public final String VALUES_CHANGED = "values_changed";
    public final String IS_CONFIGURED_KEY = "is_configured";
    public static final String IS_CONFIGURED_VERSION_KEY = "is_configured_version";

}
