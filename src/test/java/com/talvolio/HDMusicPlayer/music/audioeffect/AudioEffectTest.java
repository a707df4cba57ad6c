/*
 * Checks that AudioEffect applies equalizer bands, presets, bass boost and virtualizer to the
 * platform effects it creates for a MediaPlayer. It also checks that these settings are stored, so
 * a new AudioEffect on a new player starts with them, that they can be saved as a named row of
 * tbAudio, and that a failing effect reaches the listener. The platform Equalizer and BassBoost
 * are read from AudioEffect's private fields by reflection, so assertions see what the session
 * really holds.
 */
package com.talvolio.HDMusicPlayer.music.audioeffect;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;

import com.talvolio.HDMusicPlayer.data.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AudioEffectTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The effect on the session, as the device holds it. */
    private static <T> T effect(AudioEffect audioEffect, String name) {
        return ReflectionHelpers.getField(audioEffect, name);
    }

    /**
     * Reads bands 0 to 4 for comparison with a five-entry preset row.
     */
    private static short[] bandLevels(Equalizer equalizer) {
        short[] levels = new short[5];
        for (short band = 0; band < 5; band++) {
            levels[band] = equalizer.getBandLevel(band);
        }
        return levels;
    }

    @Test
    public void bandAndPresetReachTheSessionAndSurviveARestart() {
        AudioEffect audioEffect = new AudioEffect(context, new MediaPlayer());
        Equalizer equalizer = effect(audioEffect, "equalizer");
        audioEffect.setEnabledEqualizer(true, true);
        // 0.8 on the normalized scale must land as 900 on band 1 of the session's equalizer.
        audioEffect.setEqualizerBandLevel((short) 1, EqualizerUtil.denormalize(0.8f));
        assertEquals(900, equalizer.getBandLevel((short) 1));

        // Applying preset 9 must set all five bands to that preset's row.
        audioEffect.applyEqualizerPreset((short) 9);
        assertArrayEquals(EqualizerUtil.PRESETS[9], bandLevels(equalizer));
        audioEffect.setBassboosterLevel((short) 600);
        // The first instance is released before the second is made; the second must restore the
        // enabled flag, preset 9's bands and bass strength 600 from storage.
        audioEffect.release();

        AudioEffect restarted = new AudioEffect(context, new MediaPlayer());
        equalizer = effect(restarted, "equalizer");
        assertTrue(equalizer.getEnabled());
        assertArrayEquals(EqualizerUtil.PRESETS[9], bandLevels(equalizer));
        assertEquals(600, ((BassBoost) effect(restarted, "bassBoost")).getRoundedStrength());
    }

    @Test
    public void savedSettingIsARowOfTbAudio() {
        AudioEffect audioEffect = new AudioEffect(context, new MediaPlayer());
        audioEffect.applyEqualizerPreset((short) 2);
        audioEffect.setVirtualizerLevel((short) 300);
        // Saves the current settings under the name "Evening"; a fresh DatabaseHelper then reads
        // the row back.
        audioEffect.saveAllToDatabase("Evening");

        Cursor cursor = new DatabaseHelper(context).getReadableDatabase().rawQuery(
                "SELECT equalizerPreset, virtualizer, eBand1, eBand5 FROM tbAudio WHERE name = ?", new String[]{"Evening"});
        assertTrue(cursor.moveToFirst());
        assertEquals(2, cursor.getInt(0));
        assertEquals(300, cursor.getInt(1));
        // Columns eBand1 and eBand5 hold preset 2's entries at indexes 0 and 4, so the column
        // names count bands from 1.
        assertEquals(EqualizerUtil.PRESETS[2][0], cursor.getInt(2));
        assertEquals(EqualizerUtil.PRESETS[2][4], cursor.getInt(3));
        cursor.close();
    }

    @Test
    public void refusedEffectIsReported() {
        AudioEffect audioEffect = new AudioEffect(context, new MediaPlayer());
        // One-element array so the anonymous listener can set the flag.
        final boolean[] reported = {false};
        audioEffect.setAudioEffectFailedListener(new AudioEffect.AudioEffectFailedListener() {
            @Override
            public void onAudioEffectFailed() {
                reported[0] = true;
            }
        });
        ((ShadowAudioEffect) Shadow.extract(effect(audioEffect, "equalizer"))).setErrorCode(android.media.audiofx.AudioEffect.ERROR_NO_INIT);

        audioEffect.setEqualizerBandLevel((short) 0, (short) 300);
        assertTrue(audioEffect.isEqualizerFailed());
        assertTrue(reported[0]);
        assertFalse(audioEffect.isBassBoostFailed());
    }
}
