/*
 * Two independent static helpers: one fetches an image over HTTP and decodes it, the other
 * stretches a bitmap to a fixed size.
 */
package com.solverix.toefl.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap helpers for the share screen. Both tolerate failure and return null instead of
 * throwing, since they run on a worker thread with no one to catch.
 */
public class Util {

    /**
     * Downloads and decodes an image. Must not run on the main thread. Returns null when the
     * address is empty, the download fails or the data is not an image.
     */
    public static Bitmap getBitmapFromUrl(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each to connect and to read, so a stalled server ends in a null rather
            // than a hung thread.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                // The stream is closed before the connection is released in the outer finally.
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Scales the bitmap to exactly w x h. A null bitmap gives null.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int w, int h) {
        if (bitmap == null) {
            return null;
        }
        // Width and height are set independently, so the aspect ratio is not kept; true turns on
        // filtering for a smoother result.
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
