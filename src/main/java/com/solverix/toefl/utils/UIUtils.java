/*
 * Helpers that reach the application context through ToelfApplication and pass work to the main
 * thread through one shared Handler.
 */
package com.solverix.toefl.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.solverix.toefl.base.ToelfApplication;

/**
 * Small UI helpers on the application context. post and postDelayed run on the main thread, so
 * worker threads hand their view updates to them.
 */
public class UIUtils {

    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the UI
     * thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return ToelfApplication.getContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * A null or empty message (e.g. from a failed request) shows nothing.
     */
    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static int dip2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * density + 0.5f);
    }
}
