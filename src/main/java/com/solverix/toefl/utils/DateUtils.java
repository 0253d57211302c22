/*
 * One conversion helper that parses and reformats using two fresh SimpleDateFormat objects per
 * call, so nothing is shared between callers or threads.
 */
package com.solverix.toefl.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    /**
     * Turns a server time "yyyy-MM-dd HH:mm:ss" (the shape of the content createTime fields) into
     * the date shown on a recommendation card, "yyyy-MM-dd". Text of another shape is shown as it
     * came.
     */
    public static String timeFormate(String time) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(in.parse(time));
        } catch (Exception e) {
            // A null time also throws inside the try, so null comes back as null.
            return time;
        }
    }
}
