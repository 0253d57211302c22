/*
 * Three stand-alone bitmap helpers share one size limit. They render a drawable into a new bitmap,
 * shrink a decoded bitmap to MAX_SIDE, and decode a file already reduced to near that limit.
 */
package com.solverix.toefl.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers for the avatar upload and the share thumbnail.
 */
public class BimpUtils {

    /**
     * Longest side, in pixels, of an avatar before it is uploaded.
     */
    private static final int MAX_SIDE = 800;

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size in ARGB_8888, four bytes per pixel with
        // alpha.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Scales the bitmap down so its longest side is at most MAX_SIDE; a smaller one is returned
     * as it is.
     */
    public static Bitmap imageZoom(Bitmap bitmap) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        // For 1600 x 1200 the scale is 0.5, giving 800 x 600; for 1000 x 333 it is 0.8, giving 800
        // x 266 after rounding.
        float scale = (float) MAX_SIDE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * Decodes a photo file at a power-of-two reduction, so a camera-sized picture is never held
     * in memory at full size. Returns null when the file does not decode as an image.
     */
    public static Bitmap revitionImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the width and height are read and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // For a 3000 x 4000 photo the sample size doubles 1, 2, 4, 8 and stops at 8, where 375 x
        // 500 fits within 800, so each side is decoded at an eighth.
        while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
