/*
 * Lazily creates one instance bound to the application context. On request it turns the launcher
 * icon into a PNG in the cache dir and reuses that file on every later call.
 */
package com.solverix.toefl.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solverix.toefl.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Gives the share SDK a local image file: the app icon, written once into the app's cache.
 */
public class ResourcesManager {

    private static final String ICON_FILE = "share_icon.png";
    private static ResourcesManager sInstance;
    private final Context mContext;

    private ResourcesManager(Context context) {
        // The application context is kept so the singleton never holds on to the screen that first
        // asked for it.
        mContext = context.getApplicationContext();
    }

    public static synchronized ResourcesManager getInstace(Context context) {
        if (sInstance == null) {
            sInstance = new ResourcesManager(context);
        }
        return sInstance;
    }

    /**
     * Returns the path of the icon file, writing it first if it is not there yet. Returns null
     * if it cannot be written.
     */
    public String getImagePath() {
        File file = new File(mContext.getCacheDir(), ICON_FILE);
        // Once written, the file is never rewritten; if the cache is cleared, it is recreated on
        // the next call.
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
        if (icon == null) {
            return null;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 is ignored.
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            // A half-written file is removed so that the exists check above does not hand it out
            // next time.
            file.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
