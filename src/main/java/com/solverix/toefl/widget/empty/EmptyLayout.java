/*
 * Overlays a screen with one of several states by toggling four child views inside a centred
 * vertical box. Every public show method goes through show, which sets the visibility of all four
 * children on each call, so no part of an earlier state lingers. showContent only hides the whole
 * overlay and leaves the children as they were.
 */
package com.solverix.toefl.widget.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solverix.toefl.R;

/**
 * An overlay placed over a screen's content that shows loading, empty, error or a custom state.
 * showContent hides it. It starts hidden: screens that want a spinner call showLoading, and the
 * news tab shows its cached list at once.
 */
public class EmptyLayout extends FrameLayout {

    private ProgressBar mProgress;
    private ImageView mImage;
    private TextView mMessage;
    private TextView mRetry;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        // Hidden from construction, so the content underneath shows until a caller picks a state.
        setVisibility(GONE);
    }

    private void initView(Context context) {
        setBackgroundResource(R.color.white);
        // Taps on the overlay must not reach the content below it.
        setClickable(true);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mProgress = new ProgressBar(context);
        box.addView(mProgress);

        mImage = new ImageView(context);
        box.addView(mImage);

        mMessage = new TextView(context);
        mMessage.setTextColor(getResources().getColor(R.color.color_8a9199));
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessage.setGravity(Gravity.CENTER);
        box.addView(mMessage);

        mRetry = new TextView(context);
        mRetry.setText("点击重试");
        mRetry.setTextColor(getResources().getColor(R.color.color_008df2));
        mRetry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 10 dp converted to pixels, for example 30 px at density 3.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        mRetry.setPadding(pad, pad, pad, pad);
        box.addView(mRetry);
    }

    public void showLoading() {
        show(true, 0, null, null);
    }

    public void showEmpty() {
        show(false, R.mipmap.img_kongshuju, "暂无数据", null);
    }

    /**
     * The retry control calls the listener; the caller decides what to show next.
     */
    public void showError(View.OnClickListener retry) {
        show(false, 0, "加载失败", retry);
    }

    /**
     * options must not be null, since its fields are read directly. Unset fields give image 0 and
     * a null message, which leaves only the empty white box.
     */
    public void showCustom(EmptyStateOptions options) {
        show(false, options.image, options.message, null);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    private void show(boolean loading, int image, String message, View.OnClickListener retry) {
        mProgress.setVisibility(loading ? VISIBLE : GONE);
        // A resource id of 0 hides the image rather than loading it.
        if (image != 0) {
            mImage.setImageResource(image);
            mImage.setVisibility(VISIBLE);
        } else {
            mImage.setVisibility(GONE);
        }
        mMessage.setText(message);
        // A null message hides the text, as showLoading does.
        mMessage.setVisibility(message != null ? VISIBLE : GONE);
        // The listener is set even when null, so a listener from an earlier showError is not kept.
        mRetry.setOnClickListener(retry);
        mRetry.setVisibility(retry != null ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }
}
