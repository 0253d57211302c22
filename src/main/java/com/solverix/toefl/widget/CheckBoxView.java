/*
 * Draws a round check box itself and keeps the checked state in a field. Taps go through
 * performClick, which flips the state, redraws and notifies the listener. setChecked changes and
 * redraws without notifying. onMeasure asks for 20 dp square, and onDraw fits the circle and tick
 * to the padded area.
 */
package com.solverix.toefl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check box. Checked draws a filled blue circle with a white tick, unchecked a grey
 * outline. A tap toggles it and tells the listener; setChecked changes the state silently.
 */
public class CheckBoxView extends View {

    private static final int COLOR_CHECKED = 0xFF008DF2;
    private static final int COLOR_UNCHECKED = 0xFFB0B8BF;
    private static final int DEFAULT_SIZE_DP = 20;

    private boolean mChecked;
    private OnCheckedChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused across draws so that onDraw allocates nothing.
     */
    private final Path mTick = new Path();

    public CheckBoxView(Context context) {
        this(context, null);
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without clickable, taps would not reach performClick and the box would never toggle.
        setClickable(true);
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Does not call the listener: adapters set the state of a recycled row before they attach
     * that row's new listener.
     */
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    /**
     * The toggle lives here rather than in a click listener, so a click listener set by a
     * caller does not replace it.
     */
    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so a caller's click listener already reads
        // the new value from isChecked.
        mChecked = !mChecked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        // resolveSize keeps the 20 dp default under AT_MOST when it fits, and takes the given size
        // under EXACTLY.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is a twelfth of the shorter side, at least 2 px, and the radius leaves a full
        // stroke of room: a 55 px square with no padding gives a stroke of about 4.58 and a radius
        // of about 22.92.
        float stroke = Math.max(2f, Math.min(w, h) / 12f);
        float radius = Math.min(w, h) / 2f - stroke;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // A view too small for any circle, such as 4 px square, gets stroke 2 and radius 0 and
        // draws nothing.
        if (radius <= 0) {
            return;
        }
        mPaint.setStrokeWidth(stroke);
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(COLOR_CHECKED);
            canvas.drawCircle(cx, cy, radius, mPaint);

            mTick.reset();
            // The tick's points scale with the radius: at radius 20 it runs from 10 left of
            // centre, down to 2 left and 8 below, then up to 10 right and 7 above.
            mTick.moveTo(cx - radius * 0.5f, cy);
            mTick.lineTo(cx - radius * 0.1f, cy + radius * 0.4f);
            mTick.lineTo(cx + radius * 0.5f, cy - radius * 0.35f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mTick, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(COLOR_UNCHECKED);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckBoxView view, boolean isChecked);
    }
}
