package com.daasuu.ei;

import android.view.animation.Interpolator;

/**
 * STAND-IN for the EasingInterpolator library's interpolator (see Ease): the curve of an Ease.
 */
public class EasingInterpolator implements Interpolator {
    private final Ease ease;

    public EasingInterpolator(Ease ease) {
        this.ease = ease;
    }

    @Override
    public float getInterpolation(float input) {
        switch (ease) {
            case QUART_OUT:
            default:
                return 1 - (float) Math.pow(1 - input, 4);
        }
    }
}
