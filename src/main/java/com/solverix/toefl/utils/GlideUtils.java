/*
 * Loads images into ImageViews through Glide, either as a circle or centre-cropped with rounded
 * corners. The rounded overloads share one options builder that runs CenterCrop before a private
 * transformation. That transformation bases equals, hashCode and its disk cache key on radius and
 * margin only, so Glide caches each radius and margin pair separately.
 */
package com.solverix.toefl.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Image loads of the lists and avatars. The placeholder also stands in while loading and when a
 * load fails.
 */
public class GlideUtils {

    /**
     * Avatars are cropped to a circle.
     */
    public static void loadCircle(Context context, String url, int placeholderRes, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholderRes)).into(imageView);
    }

    public static void loadCircle(Context context, int res, int placeholderRes, ImageView imageView) {
        Glide.with(context).load(res).apply(RequestOptions.circleCropTransform().placeholder(placeholderRes)).into(imageView);
    }

    /**
     * Centre-cropped, with corners of radius px rounded inside a transparent border of margin px.
     */
    public static void loadRoundedCorners(Context context, String url, int placeholderRes, ImageView imageView, int radius, int margin) {
        Glide.with(context).load(url).apply(roundedOptions(placeholderRes, radius, margin)).into(imageView);
    }

    public static void loadRoundedCorners(Context context, int res, int placeholderRes, ImageView imageView, int radius, int margin) {
        Glide.with(context).load(res).apply(roundedOptions(placeholderRes, radius, margin)).into(imageView);
    }

    /**
     * Order matters: transforms runs CenterCrop first, so RoundedCornersTransformation receives a
     * bitmap already cropped to the target and draws its rectangle on that.
     */
    private static RequestOptions roundedOptions(int placeholderRes, int radius, int margin) {
        return new RequestOptions().placeholder(placeholderRes)
                .transforms(new CenterCrop(), new RoundedCornersTransformation(radius, margin));
    }

    private static class RoundedCornersTransformation extends BitmapTransformation {

        /**
         * Fixed prefix of the hash and the disk cache key; changing it stops earlier cached
         * results from matching.
         */
        private static final String ID = "com.solverix.toefl.utils.GlideUtils.RoundedCornersTransformation";

        private final int radius;
        private final int margin;

        RoundedCornersTransformation(int radius, int margin) {
            this.radius = radius;
            this.margin = margin;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // The output keeps the input's size and ignores outWidth and outHeight; ARGB_8888 is
            // needed for transparent corners, and setHasAlpha keeps them when the bitmap is drawn.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            result.setHasAlpha(true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // With CLAMP the shader takes each pixel from the same spot in the source, so the
            // rectangle clips the image instead of scaling it: for a 100 by 100 bitmap with margin
            // 4 and radius 10, pixels 4 to 96 show, with corners of radius 10 and a 4 px ring left
            // undrawn.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof RoundedCornersTransformation
                    && ((RoundedCornersTransformation) o).radius == radius
                    && ((RoundedCornersTransformation) o).margin == margin;
        }

        @Override
        public int hashCode() {
            // Equal transformations always get equal hashes, since both depend only on radius and
            // margin: radius 8 and margin 2 give ID.hashCode() + 8002.
            return ID.hashCode() + radius * 1000 + margin;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The comma keeps apart pairs whose digits would otherwise run together: radius 1 with
            // margin 12 gives "1,12", while radius 11 with margin 2 gives "11,2".
            messageDigest.update((ID + radius + "," + margin).getBytes(Charset.forName("UTF-8")));
        }
    }
}
