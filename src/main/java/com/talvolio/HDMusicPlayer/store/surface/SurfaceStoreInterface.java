/*
 * The chainable write operations of the surface store, with the theme type setter, the per-theme
 * typed setters and commit().
 */
package com.talvolio.HDMusicPlayer.store.surface;

interface SurfaceStoreInterface {
    SurfaceStore themeType(int themeType);

    SurfaceStore putInt(int screenThemeId, String valueKey, int value);
    SurfaceStore putFloat(int screenThemeId, String valueKey, float value);
    SurfaceStore putString(int screenThemeId, String valueKey, String value);
    SurfaceStore putBoolean(int screenThemeId, String valueKey, Boolean value);

    void commit();
}
