/*
 * Converts dp to whole pixels; the Context goes unused, since UIUtils works on the application
 * context.
 */
package com.solverix.toefl.utils;

import android.content.Context;

public class FrameUtil {

    /**
     * Same conversion as UIUtils.dip2px, kept under this name for the option adapters.
     */
    public static int dpToPixel(Context context, int dp) {
        return UIUtils.dip2px(dp);
    }
}
