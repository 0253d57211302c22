/*
 * Reads and writes boolean flags through ToelfPreferences behind a single shared instance.
 */
package com.solverix.toefl.utils;

import android.content.Context;

/**
 * Boolean flags (guide screens) kept in the app's preferences. It delegates to ToelfPreferences,
 * which must be initialised first (ApplicationInitConfig does it).
 */
public class PreferenceUtil {

    private static final PreferenceUtil mPreferenceUtil = new PreferenceUtil();

    /**
     * The context is ignored; every caller gets the same instance, which holds no state of its
     * own.
     */
    public static PreferenceUtil getPreference(Context context) {
        return mPreferenceUtil;
    }

    /**
     * Returns false for a key that was never stored.
     */
    public boolean getBoolean(String key) {
        return ToelfPreferences.getInstance().getBoolean(key);
    }

    public void put(String key, boolean value) {
        ToelfPreferences.getInstance().putBoolean(key, value);
    }
}
