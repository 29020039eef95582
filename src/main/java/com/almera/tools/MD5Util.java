/*
 * Hashes strings: md5 returns the lowercase hex MD5 digest and encrypt returns the Base64 digest
 * for any named algorithm. Both return an empty string for null or empty input and on failure.
 */
package com.almera.tools;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    @NonNull
    public static String md5(String mystring) {
        if (TextUtils.isEmpty(mystring)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes with no charset uses the platform default, so non-ASCII text may hash
            // differently here than in encrypt, which uses UTF-8.
            byte[] hash = md.digest(mystring.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking turns a negative byte such as -1 into 255, giving "ff"; a byte of 5
                // gives "5", padded to "05", so a successful result is 32 characters.
                int i = (b & 0xFF);
                String hex = Integer.toHexString(i);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    @NonNull
    public static String encrypt(String signmessage, String sign_type) {
        try {
            if (TextUtils.isEmpty(signmessage)) {
                return "";
            }
            MessageDigest md;
            byte[] bts;
            md = MessageDigest.getInstance(sign_type);// 参数为签名类型，例如MD5
            bts = signmessage.getBytes("UTF-8");
            bts = md.digest(bts);
            // DEFAULT mode ends the output with a newline, which trim removes.
            return Base64.encodeToString(bts, Base64.DEFAULT).trim();
        } catch (Exception e) {
            return "";
        }
    }
}
