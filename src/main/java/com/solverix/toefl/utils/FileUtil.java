/*
 * Returns a folder under the root of shared external storage, calling mkdirs first, and hands back
 * the File even when mkdirs created nothing, for example because the folder already exists.
 */
package com.solverix.toefl.utils;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * A folder on shared external storage, created if missing. The camera writes photos there
     * through a MediaStore DATA path, so it must not be app-private.
     */
    public static File getDir(String relativePath) {
        File dir = new File(Environment.getExternalStorageDirectory(), relativePath);
        dir.mkdirs();
        return dir;
    }
}
