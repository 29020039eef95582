package com.almera.tools.hanvon;

/**
 * Pixel conversions for the face engine.
 */
public class StringUtil {
    /** Fills grey (width*height bytes) with the luminance of the ARGB pixels. */
    public static void getGrayDataFromRgb32(int[] rgb, int width, int height, byte[] grey) {
        for (int i = 0; i < width * height; i++) {
            int c = rgb[i];
            grey[i] = (byte) ((((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000);
        }
    }
}
