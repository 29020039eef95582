package com.solvodor.commonlib.tools;

import android.util.Base64;

/**
 * Images the server sends as Base64 text.
 */
public class BitmapWithStringUtils {
    /** The image bytes of Base64 text (with or without a data: prefix); empty when it is none. */
    public static byte[] convertIconToByte(String base64) {
        if (base64 == null) return new byte[0];
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        try {
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
