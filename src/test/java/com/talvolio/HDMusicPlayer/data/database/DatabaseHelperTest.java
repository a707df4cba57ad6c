/*
 * Checks that DatabaseHelper.onUpgrade empties its tables: a row goes into the hide-folder table
 * through a writable database, the upgrade from version 1 to 2 is run by hand on that same
 * database, and the row count must then be zero.
 */
package com.talvolio.HDMusicPlayer.data.database;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void anUpgradeRebuildsEveryTableEmpty() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("INSERT INTO " + DatabaseConstants.TABLE_HIDE_FOLDER + " DEFAULT VALUES");
        // onUpgrade is called directly rather than by reopening at a higher version, so it acts on
        // the database that already holds the row.
        helper.onUpgrade(database, 1, 2);
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(database, DatabaseConstants.TABLE_HIDE_FOLDER));
        helper.close();
    }
}
