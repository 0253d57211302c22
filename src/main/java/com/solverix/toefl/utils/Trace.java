/*
 * Writes debug and error log lines, gated on UrlConstants.isDebug.
 */
package com.solverix.toefl.utils;

import android.util.Log;

/**
 * Debug log of request URLs and responses. It logs only when UrlConstants.isDebug is true, i.e.
 * against the test host.
 */
public class Trace {

    public static void d(String tag, String msg) {
        if (UrlConstants.isDebug) {
            // String.valueOf turns a null message into the text "null" instead of handing null to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (UrlConstants.isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
