package com.talvolio.HDMusicPlayer.framework.backgroundsky;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talvolio.HDMusicPlayer.store.surface.SurfaceStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The animated star background of a surface theme. installConfig stores a preset's JSON (the keys
 * of MainThemeData.getDefaultSurfaceTheme) in SurfaceStore under a view id; initConfig reads it
 * back. Each enabled kind of star moves up the screen (down when DIRECTION is negative) at its
 * speed in dp per frame over the FILL colour: far, middle, near and close stars are dots of their
 * size in dp, as many as their base count times AMMOUNT; notes, fire and stars are glyphs, as many
 * as their *_AMOUNT.
 */
public class SkyNoteBackgroundView extends View {
    private static final String[] KINDS = {"STAR_FAR", "STAR_MIDDLE", "STAR_NEAR", "STAR_CLOSE",
            "STAR_NOTE1", "STAR_NOTE2", "STAR_NOTE3", "STAR_FIRE", "STAR_STAR"};
    private static final String[] GLYPHS = {null, null, null, null, "\u266A", "\u266B", "\u266C", "\u2739", "\u2605"};
    private static final int[] COUNTS = {60, 40, 20, 2, 50, 50, 50, 50, 50};
    private static final int CLOSE = 3;

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Each star is {x, y, kind}. */
    private final List<float[]> stars = new ArrayList<>();
    private final int[] counts = new int[KINDS.length];
    private final float[] sizes = new float[KINDS.length];
    private final float[] speeds = new float[KINDS.length];
    private int starColor;
    private int closeColor;
    private int fillColor;
    private int direction = 1;
    private boolean firstTime = true;

    public SkyNoteBackgroundView(Context context) {
        super(context);
    }

    public SkyNoteBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the preset for the view id: booleans as they are, every other value as a number.
     */
    public static void installConfig(int id, Context context, JSONObject config) throws JSONException {
        SurfaceStore store = SurfaceStore.editTheme(context);
        Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = config.get(key);
            if (value instanceof Boolean) {
                store.putBoolean(id, key, (Boolean) value);
            } else {
                store.putFloat(id, key, (float) config.getDouble(key));
            }
        }
        store.commit();
    }

    /**
     * Reads the preset stored for the view id; nothing is drawn for a kind never enabled.
     */
    public void initConfig(Context context, int id) {
        float amount = SurfaceStore.getFloat(context, id, "AMMOUNT", 1f);
        direction = SurfaceStore.getFloat(context, id, "DIRECTION", 1f) < 0 ? -1 : 1;
        starColor = color(context, id, "STAR_COLOR", 255);
        closeColor = color(context, id, "STAR_CLOSE_COLOR", 255);
        fillColor = color(context, id, "FILL_COLOR", 0);
        for (int i = 0; i < KINDS.length; i++) {
            boolean glyph = GLYPHS[i] != null;
            sizes[i] = SurfaceStore.getFloat(context, id, KINDS[i] + "_SIZE", glyph ? 14f : 2f);
            speeds[i] = SurfaceStore.getFloat(context, id, KINDS[i] + "_SPEED", 1f);
            counts[i] = !SurfaceStore.getBoolean(context, id, KINDS[i] + "_ENABLE", false) ? 0
                    : glyph ? Math.round(SurfaceStore.getFloat(context, id, KINDS[i] + "_AMOUNT", COUNTS[i]))
                    : Math.round(COUNTS[i] * amount);
        }
        firstTime = true;
        invalidate();
    }

    /**
     * True scatters the stars anew on the next frame.
     */
    public void setFirstTime(boolean firstTime) {
        this.firstTime = firstTime;
    }

    private static int color(Context context, int id, String prefix, int defaultValue) {
        return Color.argb(Math.round(SurfaceStore.getFloat(context, id, prefix + "_ALPHA", defaultValue)),
                Math.round(SurfaceStore.getFloat(context, id, prefix + "_RED", defaultValue)),
                Math.round(SurfaceStore.getFloat(context, id, prefix + "_GREEN", defaultValue)),
                Math.round(SurfaceStore.getFloat(context, id, prefix + "_BLUE", defaultValue)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (firstTime && getWidth() > 0) {
            stars.clear();
            for (int kind = 0; kind < KINDS.length; kind++) {
                for (int n = 0; n < counts[kind]; n++) {
                    stars.add(new float[]{random.nextFloat() * getWidth(), random.nextFloat() * getHeight(), kind});
                }
            }
            firstTime = false;
        }
        canvas.drawColor(fillColor);
        for (float[] star : stars) {
            int kind = (int) star[2];
            float size = sizes[kind] * density;
            float span = getHeight() + 2 * size;
            // Moves the star and wraps it around from one edge to the other.
            star[1] = ((star[1] + size - direction * speeds[kind] * density) % span + span) % span - size;
            paint.setColor(kind == CLOSE ? closeColor : starColor);
            if (GLYPHS[kind] == null) {
                canvas.drawCircle(star[0], star[1], size / 2, paint);
            } else {
                paint.setTextSize(size);
                canvas.drawText(GLYPHS[kind], star[0], star[1], paint);
            }
        }
        postInvalidateOnAnimation();
    }
}
