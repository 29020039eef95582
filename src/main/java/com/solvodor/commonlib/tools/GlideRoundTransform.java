/*
 * Converts the radius from dp to pixels once, using the system display density. It then rounds
 * each bitmap Glide passes in through TransformationUtils.roundedCorners, which takes its output
 * bitmap from Glide's pool.
 */
package com.solvodor.commonlib.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of an image (radius in dp, 4 by default).
 */
public class GlideRoundTransform extends BitmapTransformation {
    private final int radiusPx;

    public GlideRoundTransform() {
        this(4);
    }

    public GlideRoundTransform(int dp) {
        // For example, 4 dp at density 2.75 gives 11 px after rounding.
        radiusPx = Math.round(Resources.getSystem().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key includes the pixel radius, so results cached with different radii stay apart in
        // Glide's disk cache.
        messageDigest.update(("GlideRoundTransform" + radiusPx).getBytes(Charset.forName("UTF-8")));
    }
}
