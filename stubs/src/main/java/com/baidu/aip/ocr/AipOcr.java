/*
 * Stand-in for the Baidu AIP OCR service (its SDK only calls Baidu's HTTPS host). It cannot read
 * printed text: it recognises the ID cards enrolled in it (enroll), by comparing the photo with
 * each enrolled card reduced to 16x16 grey, and answers in the service's JSON shape: image_status
 * "normal" with words_result (姓名, 公民身份号码) for a known card, "normal" without words for an
 * unknown one, "unknown" for a file that is no image.
 */
package com.baidu.aip.ocr;

import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.baidu.aip.face.AipFace.grey;

public class AipOcr {
    private static final List<Object[]> CARDS = new ArrayList<>();

    public AipOcr(String appId, String apiKey, String secretKey) {
    }

    /** Makes the card in the image known, with the name and ID number printed on it. */
    public static synchronized void enroll(byte[] image, String name, String idNumber) {
        CARDS.add(new Object[]{grey(BitmapFactory.decodeByteArray(image, 0, image.length)), name, idNumber});
    }

    public JSONObject idcard(String imagePath, String side, HashMap<String, String> options) {
        try {
            int[] photo = grey(BitmapFactory.decodeFile(imagePath));
            JSONObject answer = new JSONObject().put("log_id", System.nanoTime());
            if (photo == null) return answer.put("image_status", "unknown");
            JSONObject words = new JSONObject();
            synchronized (AipOcr.class) {
                for (Object[] card : CARDS) {
                    if (difference(photo, (int[]) card[0]) < 12) {
                        words.put("姓名", new JSONObject().put("words", card[1]));
                        words.put("公民身份号码", new JSONObject().put("words", card[2]));
                        break;
                    }
                }
            }
            return answer.put("image_status", "normal").put("words_result_num", words.length()).put("words_result", words);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int difference(int[] a, int[] b) {
        long sum = 0;
        for (int i = 0; i < a.length; i++) sum += Math.abs(a[i] - b[i]);
        return (int) (sum / a.length);
    }
}
