/*
 * Stand-in for the Baidu AIP face service (its SDK only calls Baidu's HTTPS host). A plain local
 * comparison: both BASE64 images are decoded and reduced to 16x16 grey; the score is 100 less the
 * mean difference in percent. Answers in the service's JSON shape (error_code, error_msg,
 * result.score / result.face_num).
 */
package com.baidu.aip.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

public class AipFace {
    public AipFace(String appId, String apiKey, String secretKey) {
    }

    public JSONObject match(List<MatchRequest> requests) {
        try {
            if (requests.size() < 2) return error(222001, "image count error");
            int[] a = grey(requests.get(0).image), b = grey(requests.get(1).image);
            if (a == null || b == null) return error(222202, "pic not has face");
            long diff = 0;
            for (int i = 0; i < a.length; i++) diff += Math.abs(a[i] - b[i]);
            double score = 100.0 - 100.0 * diff / (a.length * 255.0);
            JSONObject result = new JSONObject().put("score", score);
            return new JSONObject().put("error_code", 0).put("error_msg", "SUCCESS").put("result", result);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONObject detect(String image, String imageType, HashMap<String, String> options) {
        try {
            if (grey(image) == null) return error(222202, "pic not has face");
            return new JSONObject().put("error_code", 0).put("error_msg", "SUCCESS")
                    .put("result", new JSONObject().put("face_num", 1));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject error(int code, String msg) throws JSONException {
        return new JSONObject().put("error_code", code).put("error_msg", msg);
    }

    private static int[] grey(String base64) {
        if (base64 == null || base64.isEmpty()) return null;
        byte[] bytes;
        try {
            bytes = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return grey(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /** The image reduced to 16x16 grey levels (0-255), or null for no image. */
    public static int[] grey(Bitmap bitmap) {
        if (bitmap == null) return null;
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 16, 16, true);
        int[] px = new int[256];
        small.getPixels(px, 0, 16, 0, 0, 16, 16);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = (((c >> 16) & 0xff) * 30 + ((c >> 8) & 0xff) * 59 + (c & 0xff) * 11) / 100;
        }
        return px;
    }
}
