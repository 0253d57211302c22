/*
 * Builds the app's on-disk cache layout and hands out path strings inside it. The singleton must
 * get a Context through initialize before any path getter is used, because every path starts from
 * getDiskCacheDir, which reads that Context. initialize creates the four top-level subfolders. The
 * getters only build strings and never touch the disk.
 */
package com.solverix.toefl.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import java.io.File;

@SuppressLint("NewApi")
public class CacheManager {

    private static final String TAG = "CacheManager";
    public static CacheManager mCacheManager;
    private Context mContext;

    public static CacheManager getInstance() {
        if (mCacheManager == null) {
            mCacheManager = new CacheManager();
        }
        return mCacheManager;
    }

    /**
     * Stores the Context first, because each getter below needs it, then creates any of the four
     * folders that are missing. mkdirs also creates missing parents, and its result is not
     * checked.
     */
    public void initialize(Context pContext) {
        mContext = pContext;

        File vollyCacheFolder = new File(getVollyCachePath());
        if (!vollyCacheFolder.exists()) {
            vollyCacheFolder.mkdirs();
        }

        File fileCacheFolder = new File(getFileCachePath());
        if (!fileCacheFolder.exists()) {
            fileCacheFolder.mkdirs();
        }

        File recordCacheFolder = new File(getRecordCachePath());
        if (!recordCacheFolder.exists()) {
            recordCacheFolder.mkdirs();
        }

        File imageCacheFolder = new File(getImageCachePath());
        if (!imageCacheFolder.exists()) {
            imageCacheFolder.mkdirs();
        }

    }

    /**
     * Each folder getter appends a fixed subfolder name to the base dir, so its result moves if
     * the base dir changes between storage states.
     */
    public String getVollyCachePath() {
        return getDiskCacheDir() + "/volly";
    }

    public String getFileCachePath() {

        return getDiskCacheDir() + "/material";
    }

    public String getRecordCachePath() {

        return getDiskCacheDir() + "/record";
    }

    public String getImageCachePath() {

        return getDiskCacheDir() + "/image";
    }

    /**
     * Joins the caller's name onto the folder with a slash and does no checking, so fileName may
     * itself hold subfolders.
     */
    public String getFileExamCachePathAddName(String fileName) {
        return getDiskCacheDir() + "/material/exam/" + fileName;
    }

    public String getFileCachePathAddName(String fileName) {
        return getDiskCacheDir() + "/material/" + fileName;
    }

    public String getImageCachePathAddName(String fileName) {
        return getDiskCacheDir() + "/image/" + fileName;
    }

    /**
     * Uses the external Downloads files dir when external media is mounted or is not removable,
     * and the internal files dir otherwise. If anything throws, for example mContext still null
     * before initialize, it falls back to the internal dir when possible and returns null
     * otherwise.
     */
    public String getDiskCacheDir() {
        String cachePath = null;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                cachePath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
            } else {
                cachePath = mContext.getFilesDir().getPath();
            }
        } catch (Exception e) {
            if (mContext != null&&mContext.getFilesDir()!=null) {
                cachePath = mContext.getFilesDir().getPath();
            }
            e.printStackTrace();
        }
        return cachePath;
    }

}
