package com.almera.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * @Description: 获取token
 */
public class TokenUtils {

    public static String secret = "YOUR_TOKEN_SECRET";

    /**
     * @param msg
     * @param timestamp
     * @Title: getToken
     * @Description: 获取token 算法为md5(md5(msg+timestamp)+secret)
     */
    public static String getToken(String msg, String timestamp) {
        return MD5Util.md5(MD5Util.md5(msg + timestamp) + secret);
    }

    /**
     * @param msg
     * @param timestamp
     * @param token
     * @Title: isSuccessToken
     * @Description: 算法是否满足
     */
    public static boolean isSuccessToken(String msg, String timestamp,
                                         String token) {
        if (MessageDigest.isEqual(token.getBytes(StandardCharsets.UTF_8),
                getToken(msg, timestamp).getBytes(StandardCharsets.UTF_8))) {
            return true;
        } else {
            return false;
        }
    }

}
