/*
 * Returns the path of the app's private files folder, which getFilesDir creates when it is
 * missing.
 */
package com.solverix.toefl.utils;

import android.content.Context;

/**
 * The app's private files folder. Its parent holds the databases/ folder.
 */
public class StorageUtil {

    public static String getStorageFilePath(Context context) {
        return context.getFilesDir().getPath();
    }
}
