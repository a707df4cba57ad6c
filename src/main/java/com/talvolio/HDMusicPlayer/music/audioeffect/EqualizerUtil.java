package com.talvolio.HDMusicPlayer.music.audioeffect;

/**
 * Equalizer band levels: the screen's normalized scale (0 lowest, 1 highest) against millibels in
 * the standard equalizer range, and the presets' levels for the five bands, in the order of
 * R.array.equalizer_presets.
 */
public class EqualizerUtil {
    public static final short MIN_LEVEL = -1500;
    public static final short MAX_LEVEL = 1500;

    public static final short[][] PRESETS = {
            {0, 0, 0, 0, 0},
            {300, 0, 0, 0, 300},
            {500, 300, -200, 400, 400},
            {600, 0, 200, 400, 100},
            {300, 0, 0, 200, -100},
            {400, 100, 900, 300, 0},
            {500, 300, 0, 100, 300},
            {400, 200, -200, 200, 500},
            {-100, 200, 500, 100, -200},
            {500, 300, -100, 300, 500}};

    public static short denormalize(float level) {
        return (short) Math.round(MIN_LEVEL + level * (MAX_LEVEL - MIN_LEVEL));
    }

    public static float normalize(int level) {
        return (level - MIN_LEVEL) / (float) (MAX_LEVEL - MIN_LEVEL);
    }
}
