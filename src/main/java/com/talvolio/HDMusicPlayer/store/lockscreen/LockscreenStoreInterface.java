package com.talvolio.HDMusicPlayer.store.lockscreen;

/**
 * Setters return the store so calls can be chained before commit.
 */
interface LockscreenStoreInterface {
    LockscreenStore lockscreenType(int lockscreenType);

    void commit();
}
