/*
 * Replaces compressToJpeg with a Java conversion. It reads each pixel of the requested rectangle
 * from the NV21 bytes and hands the RGB result to Bitmap's JPEG compressor.
 */
package com.almera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * YuvImage.compressToJpeg as on a device (Robolectric has no native code for it): the NV21 frame's
 * rectangle turned into RGB and written as a JPEG.
 */
@Implements(YuvImage.class)
public class YuvJpegShadow {
    @RealObject
    private YuvImage image;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        int width = image.getWidth();
        byte[] data = image.getYuvData();
        int[] argb = new int[rect.width() * rect.height()];
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right; x++) {
                int luma = data[y * width + x] & 0xff;
                // NV21 stores a width × height luma plane, then interleaved V,U pairs at half
                // resolution in both directions. For example, with width 4 and height 2, pixel
                // (3,1) has luma at 7 and uv at 8 + 0 + 2 = 10, so V is at 10 and U at 11.
                int uv = width * image.getHeight() + (y / 2) * width + (x & ~1);
                int v = (data[uv] & 0xff) - 128, u = (data[uv + 1] & 0xff) - 128;
                // These are the JFIF YCbCr-to-RGB coefficients, and results outside 0–255 are
                // clamped. For example, luma 200 with v 100 gives red 340.2, stored as 255.
                int r = clamp(luma + 1.402 * v), g = clamp(luma - 0.344 * u - 0.714 * v), b = clamp(luma + 1.772 * u);
                argb[(y - rect.top) * rect.width() + x - rect.left] = 0xff000000 | r << 16 | g << 8 | b;
            }
        }
        return Bitmap.createBitmap(argb, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, value));
    }
}
