/*
 * Copies the named asset byte by byte into a databases folder derived from the storage path, once
 * per install. An existing file stops the copy, so a newer asset never replaces a database already
 * on disk.
 */
package com.solverix.toefl.utils;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a database shipped in assets to the databases/ folder, where SourceDbManager and
 * VocabularyDbManager open it.
 */
public class DBMoveUtil {

    /**
     * An existing database file is kept as it is.
     */
    public static void copyAssetsToDB(Context context, String name) {
        // The folder sits under the storage folder's parent, the same place DownloadUtil opens
        // app.db from.
        File dir = new File(new File(StorageUtil.getStorageFilePath(context)).getParent() + "/databases/");
        File dbFile = new File(dir, name);
        if (dbFile.exists()) {
            return;
        }
        dir.mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(name);
            out = new FileOutputStream(dbFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A partial copy would be taken as a database on the next start.
            dbFile.delete();
        } finally {
            // Both streams are closed whatever happened, the input first; close failures are only
            // printed.
            close(in);
            close(out);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
