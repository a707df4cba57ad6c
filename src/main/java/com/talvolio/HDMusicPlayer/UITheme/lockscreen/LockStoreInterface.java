/*
 * Chained setters for a lock-screen theme's type and path, finished by commit.
 */
package com.talvolio.HDMusicPlayer.UITheme.lockscreen;

interface LockStoreInterface {
    LockStore themeType(int lockscreenType);

    LockStore lockThemePath(String path);

    void commit();
}
