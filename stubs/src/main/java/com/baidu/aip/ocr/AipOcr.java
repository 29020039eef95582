/*
 * Stand-in for the Baidu AIP OCR service (its SDK only calls Baidu's HTTPS host). It cannot read
 * printed text; it reads the card's fields from the text chunks of a PNG (keys 姓名 and
 * 公民身份号码, UTF-8 iTXt or tEXt), and answers in the service's JSON shape: image_status
 * "normal" with words_result for a readable image, "unknown" for a file that is no image.
 */
package com.baidu.aip.ocr;

import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class AipOcr {
    public AipOcr(String appId, String apiKey, String secretKey) {
    }

    public JSONObject idcard(String imagePath, String side, HashMap<String, String> options) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, bounds);
            if (bounds.outWidth <= 0) return new JSONObject().put("log_id", System.nanoTime()).put("image_status", "unknown");
            JSONObject words = new JSONObject();
            for (String[] field : pngText(imagePath)) {
                words.put(field[0], new JSONObject().put("words", field[1]));
            }
            return new JSONObject().put("log_id", System.nanoTime()).put("image_status", "normal")
                    .put("words_result_num", words.length()).put("words_result", words);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static java.util.List<String[]> pngText(String path) {
        java.util.List<String[]> out = new java.util.ArrayList<>();
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            if (in.readLong() != 0x89504E470D0A1A0AL) return out;
            while (true) {
                int len = in.readInt();
                byte[] type = new byte[4];
                in.readFully(type);
                byte[] data = new byte[len];
                in.readFully(data);
                in.readInt();
                String t = new String(type, StandardCharsets.US_ASCII);
                if (t.equals("IEND")) break;
                if (t.equals("tEXt") || t.equals("iTXt")) {
                    int zero = 0;
                    while (zero < data.length && data[zero] != 0) zero++;
                    String key = new String(data, 0, zero, StandardCharsets.UTF_8);
                    int start = zero + 1;
                    if (t.equals("iTXt")) {
                        start += 2;
                        for (int k = 0; k < 2; k++) {
                            while (start < data.length && data[start] != 0) start++;
                            start++;
                        }
                    }
                    if (start <= data.length) out.add(new String[]{key, new String(data, start, data.length - start, StandardCharsets.UTF_8)});
                }
            }
        } catch (IOException e) {
            return out;
        }
        return out;
    }
}
