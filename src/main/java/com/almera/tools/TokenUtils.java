package com.almera.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.SortedMap;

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
     * The sign of a request: getToken over its fields in key order as "k1=v1&k2=v2...", leaving out
     * "sign" itself and empty values.
     */
    public static String getToken(SortedMap<?, ?> fields) {
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<?, ?> e : fields.entrySet()) {
            if ("sign".equals(e.getKey()) || e.getValue() == null || "".equals(e.getValue().toString())) continue;
            if (joined.length() > 0) joined.append('&');
            joined.append(e.getKey()).append('=').append(e.getValue());
        }
        return getToken(joined.toString(), "");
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
