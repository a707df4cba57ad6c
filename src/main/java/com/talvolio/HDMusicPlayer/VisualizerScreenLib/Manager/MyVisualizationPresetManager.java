/*
 * Keeps an in-memory copy of every row of the preset table, loaded once when init builds the
 * singleton. Each later install goes to both the table and this list, so no reader touches the
 * database. The current preset is held in memory and its id in AppPreferents; on load, that id is
 * looked up among the rows. The synchronized methods guard the list and the current preset.
 * getInstance returns null until init has run.
 */
package com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.data.database.DatabaseConstants;
import com.talvolio.HDMusicPlayer.data.database.DatabaseHelper;
import com.talvolio.HDMusicPlayer.data.model.theme.VisualizerTheme;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The installed visualizer presets (rows of the preset table) and the current one, whose id is
 * kept in the preferences.
 */
public class MyVisualizationPresetManager implements DatabaseConstants {
    /**
     * AppPreferents key holding only the current preset's id, not the preset itself.
     */
    private static final String KEY_CURRENT_PRESET = "visualizerPreset";
    /**
     * Replaced on each init call and null before the first one.
     */
    private static MyVisualizationPresetManager instance;

    private DatabaseHelper databaseHelper;
    /**
     * Starts in the table's row order; each install adds its preset at the end.
     */
    private List<VisualizationPreset> presets = new ArrayList<>();
    private VisualizationPreset currentPreset;

    /**
     * Reads every row and column on the calling thread, so init blocks until the whole table is
     * loaded.
     */
    private MyVisualizationPresetManager(Context context) {
        databaseHelper = new DatabaseHelper(context);
        Cursor cursor = databaseHelper.getReadableDatabase().query(TABLE_VISUALIZER_PRESET, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            presets.add(new VisualizationPreset(
                    cursor.getInt(cursor.getColumnIndex(VisualizerPresetColumns.ID)),
                    cursor.getString(cursor.getColumnIndex(VisualizerPresetColumns.NAME)),
                    cursor.getString(cursor.getColumnIndex(VisualizerPresetColumns.BASE_PATH)),
                    cursor.getInt(cursor.getColumnIndex(VisualizerPresetColumns.THEME_VERSION)),
                    cursor.getInt(cursor.getColumnIndex(VisualizerPresetColumns.THEME_SIZE)),
                    cursor.getString(cursor.getColumnIndex(VisualizerPresetColumns.JSON_CONFIG)),
                    cursor.getString(cursor.getColumnIndex(VisualizerPresetColumns.PREVIEW_IMAGE)),
                    cursor.getString(cursor.getColumnIndex(VisualizerPresetColumns.PREVIEW_THUMB_IMAGE))));
        }
        cursor.close();
        // -1 is the fallback when no preset was ever chosen. If no loaded row has the stored id,
        // getPreset returns null and no preset is current.
        currentPreset = getPreset(AppPreferents.getInstance(context).getInt(KEY_CURRENT_PRESET, -1));
    }

    public static void init(Context context) {
        // Uses the application context, so the singleton holds no Activity. Calling it again
        // reloads everything from the table.
        instance = new MyVisualizationPresetManager(context.getApplicationContext());
    }

    public static MyVisualizationPresetManager getInstance() {
        return instance;
    }

    /**
     * Linear scan that returns the first preset with that id, or null.
     */
    private synchronized VisualizationPreset getPreset(int id) {
        for (VisualizationPreset preset : presets) {
            if (preset.getId() == id) return preset;
        }
        return null;
    }

    /**
     * Not synchronized itself, but the lookup it calls takes the lock.
     */
    public boolean haveId(int id) {
        return getPreset(id) != null;
    }

    /**
     * The installed presets as themes (marked downloaded, previews from their folders).
     */
    public synchronized List<VisualizerTheme> getVisualizerThemeList() {
        List<VisualizerTheme> list = new ArrayList<>();
        for (VisualizationPreset preset : presets) {
            VisualizerTheme theme = new VisualizerTheme();
            theme.setId(preset.getId());
            theme.setName(preset.getName());
            String basePath = preset.getBasePath();
            // File.getName drops the parent folders, so a basePath of "/x/themes/t1/" gives the
            // path "t1".
            theme.setPath(new File(basePath).getName());
            theme.setThemeVersion(preset.getThemeVersion());
            theme.setFileSize(preset.getThemeSize());
            theme.setImageName(preset.getPreviewImage());
            theme.setImageThumbName(preset.getPreviewThumbImage());
            // Joined with no separator, so basePath must end with one: "/x/themes/t1/" plus
            // "preview.png" gives "/x/themes/t1/preview.png".
            theme.setImageUrl(basePath + preset.getPreviewImage());
            theme.setImageThumbUrl(basePath + preset.getPreviewThumbImage());
            theme.setDownloaded(true);
            list.add(theme);
        }
        return list;
    }

    /**
     * The installed theme with this id, or null.
     */
    public VisualizerTheme getVisualizerById(int id) {
        // Builds the full list on each call and returns a new object, so changing it has no effect
        // on the manager.
        for (VisualizerTheme theme : getVisualizerThemeList()) {
            if (theme.getId() == id) return theme;
        }
        return null;
    }

    /**
     * Installs a preset; one with the same id (an older version) is replaced.
     */
    public synchronized void addNewPreset(Context context, VisualizationPreset preset) {
        ContentValues values = new ContentValues();
        values.put(VisualizerPresetColumns.ID, preset.getId());
        values.put(VisualizerPresetColumns.NAME, preset.getName());
        values.put(VisualizerPresetColumns.BASE_PATH, preset.getBasePath());
        values.put(VisualizerPresetColumns.THEME_VERSION, preset.getThemeVersion());
        values.put(VisualizerPresetColumns.THEME_SIZE, preset.getThemeSize());
        values.put(VisualizerPresetColumns.JSON_CONFIG, preset.getJsonConfig());
        values.put(VisualizerPresetColumns.PREVIEW_IMAGE, preset.getPreviewImage());
        values.put(VisualizerPresetColumns.PREVIEW_THUMB_IMAGE, preset.getPreviewThumbImage());
        // CONFLICT_REPLACE deletes a clashing row and inserts this one, so reinstalling never
        // fails on a duplicate.
        databaseHelper.getWritableDatabase().insertWithOnConflict(TABLE_VISUALIZER_PRESET, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        // When the id is new, getPreset returns null and removing null changes nothing. Otherwise
        // the old object goes and the new one is added at the end.
        presets.remove(getPreset(preset.getId()));
        presets.add(preset);
    }

    public synchronized void setCurrentPreset(VisualizationPreset preset, Context context) {
        currentPreset = preset;
        // preset must be non-null, because its id is written to the preferences that the next load
        // reads.
        AppPreferents.getInstance(context).setInt(KEY_CURRENT_PRESET, preset.getId());
    }

    /**
     * The preset the visualizer shows, or null while none is installed and chosen.
     */
    public synchronized VisualizationPreset getCurrentPreset() {
        return currentPreset;
    }
}
