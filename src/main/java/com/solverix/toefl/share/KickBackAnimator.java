/*
 * Maps an animation fraction through a back ease-out curve between startValue and endValue.
 */
package com.solverix.toefl.share;

import android.animation.TypeEvaluator;

/**
 * Back ease-out: the value runs a little past the end and settles back on it, which gives the
 * share labels their kick when they slide up.
 */
public class KickBackAnimator implements TypeEvaluator<Float> {

    /**
     * How far the value overshoots; 1.70158 gives an overshoot of about 10%.
     */
    private final float s = 1.70158f;
    private float mDuration = 0f;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        // Because t is divided by d again in calculate, the duration cancels out: any positive
        // duration gives the same curve, and only zero or less changes the result.
        float t = mDuration * fraction;
        float b = startValue;
        float c = endValue - startValue;
        float d = mDuration;
        return calculate(t, b, c, d);
    }

    /**
     * t is the elapsed time, b the start, c the change and d the duration. With no duration set
     * the end value is returned at once.
     */
    private Float calculate(float t, float b, float c, float d) {
        if (d <= 0) {
            return b + c;
        }
        t = t / d - 1;
        // For start 0, end 100 and fraction 0.5, t is -0.5, giving 100 * (0.25 * 0.35079 + 1),
        // about 108.8; fraction 0 gives 0 and fraction 1 gives 100.
        return c * (t * t * ((s + 1) * t + s) + 1) + b;
    }
}
