/*
 * Wraps the three system audio effects for one player's audio session. The constructor creates
 * each effect and reapplies the saved settings. Each setter stores its value in the preferences
 * before touching the device, so settings persist even after the effect has failed. Presets come
 * either from the fixed table in EqualizerUtil or from saved rows of the audio preset table.
 * saveAllToDatabase copies the current preference values into a new row.
 */
package com.talvolio.HDMusicPlayer.music.audioeffect;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;

import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.data.database.DatabaseConstants;
import com.talvolio.HDMusicPlayer.data.database.DatabaseHelper;

/**
 * The equalizer, bass boost and virtualizer on one player's audio session. Every setting is kept in
 * AppPreferents and applied again to each new session. An effect the device refuses is dropped,
 * flagged as failed and reported to the AudioEffectFailedListener.
 */
public class AudioEffect {
    /**
     * Band count fixed at five; BAND_COLUMNS, the preset rows and the preference keys all assume
     * it.
     */
    private static final int BAND_COUNT = 5;
    private static final String[] BAND_COLUMNS = {
            DatabaseConstants.AudioPresetColumns.EQUALIZER_BAND_1, DatabaseConstants.AudioPresetColumns.EQUALIZER_BAND_2,
            DatabaseConstants.AudioPresetColumns.EQUALIZER_BAND_3, DatabaseConstants.AudioPresetColumns.EQUALIZER_BAND_4,
            DatabaseConstants.AudioPresetColumns.EQUALIZER_BAND_5};

    private Context context;
    private AppPreferents appPreferents;
    private Equalizer equalizer;
    private BassBoost bassBoost;
    private Virtualizer virtualizer;
    private boolean equalizerFailed;
    private boolean bassBoostFailed;
    private boolean virtualizerFailed;
    private AudioEffectFailedListener audioEffectFailedListener;

    public AudioEffect(Context context, MediaPlayer mediaPlayer) {
        this.context = context;
        appPreferents = AppPreferents.getInstance(context);
        // Binding the effects to this session makes them act only on this player's output.
        int sessionId = mediaPlayer.getAudioSessionId();
        // Each effect is created in its own try block, so a device that refuses one effect still
        // gets the other two.
        try {
            equalizer = new Equalizer(0, sessionId);
        } catch (RuntimeException e) {
            equalizerFailed = true;
        }
        try {
            bassBoost = new BassBoost(0, sessionId);
        } catch (RuntimeException e) {
            bassBoostFailed = true;
        }
        try {
            virtualizer = new Virtualizer(0, sessionId);
        } catch (RuntimeException e) {
            virtualizerFailed = true;
        }
        // Passing false avoids writing back the value that was just read.
        setEnabledEqualizer(appPreferents.getBoolean(AppPreferents.KEY_EQUALIZER, false), false);
        for (short band = 0; band < BAND_COUNT; band++) {
            // Band keys are KEY_EQUALIZER followed by the band index, giving five keys distinct
            // from the on/off key itself.
            setEqualizerBandLevel(band, (short) appPreferents.getInt(AppPreferents.KEY_EQUALIZER + band, 0));
        }
        setBassboosterLevel((short) appPreferents.getInt(AppPreferents.KEY_BASSBOSSTER_VALUE, 0));
        setVirtualizerLevel((short) appPreferents.getInt(AppPreferents.KEY_VIRTUALIZER_VALUE, 0));
    }

    /**
     * isSave false applies a value that came from the preferences.
     */
    public void setEnabledEqualizer(boolean isEnable, boolean isSave) {
        if (isSave) {
            appPreferents.setBoolean(AppPreferents.KEY_EQUALIZER, isEnable);
        }
        if (equalizer != null) {
            equalizer.setEnabled(isEnable);
        }
    }

    /**
     * level in millibels.
     */
    public void setEqualizerBandLevel(short band, short level) {
        // The value is saved first, so it is kept even when the device call fails.
        appPreferents.setInt(AppPreferents.KEY_EQUALIZER + band, level);
        try {
            if (equalizer != null) {
                equalizer.setBandLevel(band, level);
            }
        } catch (RuntimeException e) {
            // After a failure the effect is dropped, so later calls only update the preferences
            // and the listener hears of each effect's failure once.
            equalizer = null;
            equalizerFailed = true;
            notifyFailed();
        }
    }

    /**
     * preset indexes EqualizerUtil.PRESETS.
     */
    public void applyEqualizerPreset(short preset) {
        appPreferents.setInt(AppPreferents.KEY_EQUALIZER_PRESET, preset);
        for (short band = 0; band < BAND_COUNT; band++) {
            // preset must lie within the table's ten rows; for example, index 2 sets the bands to
            // 500, 300, -200, 400 and 400 millibels.
            setEqualizerBandLevel(band, EqualizerUtil.PRESETS[preset][band]);
        }
    }

    /**
     * Applies the settings saved at this position (in saving order) in tbAudio.
     */
    public void applyAudioPreset(short preset) {
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        // Rows are ordered by ID, so the position matches the order in which the presets were
        // saved.
        Cursor cursor = db.query(DatabaseConstants.TABLE_AUDIO_EFFECT, null, null, null, null, null,
                DatabaseConstants.AudioPresetColumns.ID);
        // A position past the last row leaves every setting and preference unchanged.
        if (cursor.moveToPosition(preset)) {
            appPreferents.setInt(AppPreferents.KEY_AUDIO_EFFECT_PRESET, preset);
            // The stored equalizer preset index is only recorded here; the band levels come from
            // the row's own columns.
            appPreferents.setInt(AppPreferents.KEY_EQUALIZER_PRESET,
                    cursor.getInt(cursor.getColumnIndex(DatabaseConstants.AudioPresetColumns.EQUALIZER_PRESET)));
            for (short band = 0; band < BAND_COUNT; band++) {
                // Going through the setters saves each value to the preferences and applies it to
                // the device.
                setEqualizerBandLevel(band, cursor.getShort(cursor.getColumnIndex(BAND_COLUMNS[band])));
            }
            setBassboosterLevel(cursor.getShort(cursor.getColumnIndex(DatabaseConstants.AudioPresetColumns.BASSBOOST)));
            setVirtualizerLevel(cursor.getShort(cursor.getColumnIndex(DatabaseConstants.AudioPresetColumns.VIRTUALIZER)));
        }
        cursor.close();
        db.close();
    }

    /**
     * level is the strength, 0 (off) to 1000.
     */
    public void setBassboosterLevel(short level) {
        appPreferents.setInt(AppPreferents.KEY_BASSBOSSTER_VALUE, level);
        try {
            if (bassBoost != null) {
                // A level of 0 turns the effect off instead of enabling it at zero strength.
                bassBoost.setEnabled(level > 0);
                bassBoost.setStrength(level);
            }
        } catch (RuntimeException e) {
            bassBoost = null;
            bassBoostFailed = true;
            notifyFailed();
        }
    }

    /**
     * level is the strength, 0 (off) to 1000.
     */
    public void setVirtualizerLevel(short level) {
        appPreferents.setInt(AppPreferents.KEY_VIRTUALIZER_VALUE, level);
        try {
            if (virtualizer != null) {
                virtualizer.setEnabled(level > 0);
                virtualizer.setStrength(level);
            }
        } catch (RuntimeException e) {
            virtualizer = null;
            virtualizerFailed = true;
            notifyFailed();
        }
    }

    /**
     * Saves the current settings as a row of tbAudio under name.
     */
    public void saveAllToDatabase(String name) {
        ContentValues values = new ContentValues();
        values.put(DatabaseConstants.AudioPresetColumns.NAME, name);
        // Values are read from the preferences rather than from the device, so a row can still be
        // saved after an effect has failed.
        values.put(DatabaseConstants.AudioPresetColumns.EQUALIZER_PRESET, appPreferents.getInt(AppPreferents.KEY_EQUALIZER_PRESET, 0));
        values.put(DatabaseConstants.AudioPresetColumns.BASSBOOST, appPreferents.getInt(AppPreferents.KEY_BASSBOSSTER_VALUE, 0));
        values.put(DatabaseConstants.AudioPresetColumns.VIRTUALIZER, appPreferents.getInt(AppPreferents.KEY_VIRTUALIZER_VALUE, 0));
        for (int band = 0; band < BAND_COUNT; band++) {
            values.put(BAND_COLUMNS[band], appPreferents.getInt(AppPreferents.KEY_EQUALIZER + band, 0));
        }
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        db.insert(DatabaseConstants.TABLE_AUDIO_EFFECT, null, values);
        db.close();
    }

    public boolean isEqualizerFailed() {
        return equalizerFailed;
    }

    public boolean isBassBoostFailed() {
        return bassBoostFailed;
    }

    public boolean isVirtualizerFailed() {
        return virtualizerFailed;
    }

    public void setAudioEffectFailedListener(AudioEffectFailedListener audioEffectFailedListener) {
        this.audioEffectFailedListener = audioEffectFailedListener;
    }

    private void notifyFailed() {
        if (audioEffectFailedListener != null) {
            audioEffectFailedListener.onAudioEffectFailed();
        }
    }

    public void release() {
        // Only effects still held are released; any that failed were already dropped.
        if (equalizer != null) {
            equalizer.release();
        }
        if (bassBoost != null) {
            bassBoost.release();
        }
        if (virtualizer != null) {
            virtualizer.release();
        }
    }

    /**
     * Told when the device refuses an effect; the failed flags say which.
     */
    public interface AudioEffectFailedListener {
        void onAudioEffectFailed();
    }
}
