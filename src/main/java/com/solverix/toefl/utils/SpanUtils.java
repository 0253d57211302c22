/*
 * Builds spannable text by appending parts and colouring the latest one; create returns the live
 * builder, not a copy.
 */
package com.solverix.toefl.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text part by part: a style call applies to the part appended last.
 */
public class SpanUtils {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mLastStart;

    public SpanUtils append(CharSequence text) {
        mLastStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        // For append("Score: ") then append("28").setForegroundColor(c), the span covers 7 to 9,
        // only "28"; EXCLUSIVE_EXCLUSIVE keeps later appends uncoloured.
        mBuilder.setSpan(new ForegroundColorSpan(color), mLastStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        return mBuilder;
    }
}
