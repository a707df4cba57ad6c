/*
 * STAND-IN for the 3D visualizer renderer's view (not rebuilt): shows the current preset's name
 * and draws VisualizerData's spectrum as bars (MainActivity resumes and pauses VisualizerData).
 */
package com.talvolio.HDMusicPlayer.VisualizerScreenLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager.MyVisualizationPresetManager;
import com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager.VisualizationPreset;
import com.talvolio.HDMusicPlayer.data.VisualizerData;

/**
 * The visualizer screen's view: the current preset's name over 64 spectrum bars, redrawn about
 * 25 times a second while shown.
 */
public class VisualizerSurfaceView extends TextView {
    private final Paint paint = new Paint();

    public VisualizerSurfaceView(Context context) {
        this(context, null);
    }

    public VisualizerSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setTextColor(Color.WHITE);
        paint.setColor(Color.rgb(255, 136, 0));
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (isShown()) {
            showPresetName();
            invalidate();
        }
    }

    private void showPresetName() {
        VisualizationPreset preset = MyVisualizationPresetManager.getInstance().getCurrentPreset();
        String name = preset == null ? "" : preset.getName();
        if (!name.contentEquals(getText())) setText(name);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        showPresetName();
        super.onDraw(canvas);
        float barWidth = getWidth() / (float) VisualizerData.spectrum_length;
        for (int i = 0; i < VisualizerData.spectrum_length; i++) {
            float height = Math.min(getHeight(), VisualizerData.spectrum[i] * getHeight() / 256f);
            canvas.drawRect(i * barWidth, getHeight() - height, (i + 1) * barWidth - 1, getHeight(), paint);
        }
        if (isShown()) postInvalidateDelayed(40);
    }
}
