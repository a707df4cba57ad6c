/*
 * Checks LockScreenManager's choice of lock-screen theme as read back through LockStore.themeType.
 * Each test clears the manager and LockScreenThemeDao singletons by reflection and reloads data,
 * so the installed themes are what loadData builds on a new application. The built-in themes
 * tested have negative ids: the first installed is -1, and applying -2 stores -2.
 */
package com.talvolio.HDMusicPlayer.UITheme;

import android.content.Context;

import com.talvolio.HDMusicPlayer.UITheme.lockscreen.LockStore;
import com.talvolio.HDMusicPlayer.UITheme.manager.LockScreenManager;
import com.talvolio.HDMusicPlayer.data.database.dao.LockScreenThemeDao;
import com.talvolio.HDMusicPlayer.data.model.theme.LockscreenTheme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** LockScreenManager picks the lock-screen type that LockStore hands to MusicService. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenManagerTest {
    private Context context;
    private LockScreenManager manager;

    /** The manager and the DAO are process singletons; each test starts from a fresh app. */
    static LockScreenManager freshManager(Context context) throws Exception {
        // Both classes hold their singleton in a static field named instance, which is set to null
        // before loadData runs.
        for (Class<?> c : new Class<?>[]{LockScreenManager.class, LockScreenThemeDao.class}) {
            Field field = c.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        LockScreenManager.getInstance().loadData(context);
        return LockScreenManager.getInstance();
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        manager = freshManager(context);
    }

    @Test
    public void applyingABuiltInThemeSetsItsType() {
        // The first installed theme has id -1, the type that the fallback test expects.
        assertEquals(-1, manager.getInstalledLockScreenThemes().get(0).getId());
        assertTrue(manager.setCurrentLockScreenById(-2, context));
        assertEquals(-2, LockStore.themeType(context));
    }

    @Test
    public void aThemeWithoutConfigFallsBackToTheDefault() {
        LockscreenTheme theme = new LockscreenTheme();
        theme.setId(8);
        theme.setType(1);
        // The folder path names a directory that does not exist, so the theme has no config to
        // load.
        theme.setFolderPath(new File(context.getFilesDir(), "missing").getPath() + "/");
        manager.addLockScreen(theme, context);
        // Applying it returns false, and the stored type stays -1.
        assertFalse(manager.setCurrentLockScreenById(8, context));
        assertEquals(-1, LockStore.themeType(context));
    }
}
