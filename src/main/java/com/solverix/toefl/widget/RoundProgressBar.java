/*
 * Draws a ring sized from the view: the track circle, then on top an arc for progress over max.
 * The setters only store a value and request a redraw, and onDraw works out the geometry again
 * from the current size and padding each time.
 */
package com.solverix.toefl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress grows: a grey track with a blue arc of
 * progress / max of the circle.
 */
public class RoundProgressBar extends View {

    private static final int COLOR_TRACK = 0xFFEBEDF0;
    private static final int COLOR_PROGRESS = 0xFF008DF2;

    private int max = 100;
    private int progress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    /**
     * May be called from any thread, since the redraw is posted.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is a tenth of the shorter content side, at least 2 px. For 200 by 120 content
        // the stroke is 12 and the radius is 60 - 6 = 54, so the stroke stays inside the padding.
        float stroke = Math.max(2f, Math.min(w, h) / 10f);
        float radius = Math.min(w, h) / 2f - stroke / 2f;
        // Nothing is drawn when the content is too small to hold the ring.
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        mPaint.setStrokeWidth(stroke);

        mPaint.setColor(COLOR_TRACK);
        canvas.drawCircle(cx, cy, radius, mPaint);

        // A max of zero or less draws only the track, which also keeps the division below from
        // using zero.
        if (max > 0 && progress > 0) {
            // Progress above max is clamped: 30 of 120 sweeps 90 degrees, and 150 of 100 sweeps a
            // full circle.
            float sweep = 360f * Math.min(progress, max) / max;
            mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            mPaint.setColor(COLOR_PROGRESS);
            canvas.drawArc(mOval, -90, sweep, false, mPaint);
        }
    }
}
