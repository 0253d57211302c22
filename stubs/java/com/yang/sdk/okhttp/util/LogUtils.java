// Stand-in for the okhttp helper module's log utility: logs through android.util.Log.
package com.yang.sdk.okhttp.util;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
