/*
 * Each get call makes a fresh handle on the same folder, so all handles share the same entries by
 * key. Strings are stored as raw UTF-8 bytes and objects with Java serialization, but both kinds
 * go into the same file for a key. The last put of either kind wins, and reading it back as the
 * other kind fails. Failures are printed and swallowed: puts give no signal, and gets return null.
 */
package com.solverix.toefl.utils;

import android.content.Context;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps strings and Serializable objects on disk by key: one file per key in files/ACache, named
 * by the MD5 of the key so any key text (slashes, Chinese tab titles) makes a plain file name.
 * The files dir is used rather than the cache dir because the sync times stored here must survive
 * the system clearing caches.
 */
public class ACache {

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        // Creating the folder on every construction means puts never fail on a missing directory;
        // an existing folder is left as it is.
        mDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getFilesDir(), "ACache"));
    }

    public void put(String key, String value) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file(key));
            // The file is truncated and rewritten, so a put replaces any earlier value for the
            // key.
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    public void put(String key, Serializable value) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * Returns null when there is no entry.
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            // The whole file is read into one buffer sized from its length; readFully throws if
            // the stream ends early, which lands in the catch.
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Returns null when there is no entry, or when it no longer reads back (e.g. the class changed).
     */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // readObject needs the stored class on the classpath in a compatible form; any
            // mismatch ends in the catch below.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private File file(String key) {
        return new File(mDir, MD5.md5_32(key));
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
